/*
 * Two suspend steps over a data store reached through PaymentSheetController. updateIndex loads
 * the data and its version into Ref holders owned by the caller, and rewrites the data when
 * reading hits corruption. update runs the transform on the given dispatcher, checks that the
 * stored value was not changed in place, and writes only when the result differs.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import kotlin.jvm.internal.Ref

class DataStoreUpdate() {
    suspend fun updateIndex(dataRef: Ref.ObjectRef<Any?>, dataStore: PaymentSheetController, versionRef: Ref.IntRef) {
        try {
            // If readData throws CorruptionException, dataRef keeps its earlier element, and that
            // element is what the catch block writes back.
            dataRef.element = dataStore.readData()
            versionRef.element = dataStore.versionCoordinator().getVersion()
        } catch (_: CorruptionException) {
            // The version after recovery comes from writeData's return value, not from
            // versionCoordinator.
            versionRef.element = dataStore.writeData(dataRef.element, true)
        }
    }
    
    suspend fun update(dispatcher: IoDispatcher, dataStore: PaymentSheetController, transform: BinaryFunction): Any? {
        val currentData = dataStore.readCurrentData(true)
        val newData = ComposerUtils.runInContext(dispatcher, DataTransformBlock(transform, currentData, null, 7))
        // A changed hash means the stored object was mutated in place
        if ((currentData.value?.hashCode() ?: 0) == currentData.valueHashCode) {
            // An equal result skips the write, but the new data is still returned.
            if (currentData.value != newData) {
                dataStore.writeData(newData, true)
            }
            return newData
        }
        throw IllegalStateException(
            "Data in DataStore was mutated but DataStore is only compatible with Immutable types.",
        )
    }
}
