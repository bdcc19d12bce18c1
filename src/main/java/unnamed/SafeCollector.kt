/*
 * Wraps a collector in one of two modes set by the constructor used. Mode 0 drops values equal to
 * the last one stored in holder. Any other mode forwards all values and stores a downstream
 * Throwable in holder.
 */
package unnamed

class SafeCollector private constructor(
    val mode: Int,
    val delegate: Collector<Any?>,
    val holder: ValueHolder
) : Collector<Any?> {

    // Forwards only values that differ from the last one held.
    constructor(owner: DistinctFlow, holder: ValueHolder, delegate: Collector<Any?>) : this(0, delegate, holder)

    // Forwards every value and records a failure thrown downstream.
    constructor(delegate: Collector<Any?>, holder: ValueHolder) : this(1, delegate, holder)

    override suspend fun emit(value: Any?) {
        if (mode != 0) {
            emitGuarded(value)
            return
        }
        val last = holder.value
        // The UNSET sentinel makes the first value always pass, even a null one.
        if (last === ObjectsUtil.UNSET) {
            holder.value = value
            delegate.emit(value)
            return
        }
        if (ObjectsUtil.areEqual(last, value)) {
            return
        }
        holder.value = value
        delegate.emit(value)
    }

    private suspend fun emitGuarded(value: Any?) {
        try {
            delegate.emit(value)
        } catch (t: Throwable) {
            holder.value = t
            // Rethrown so the caller still sees the failure after it is recorded.
            throw t
        }
    }
}
