/*
 * Runs one of two suspend steps on the dispatcher, chosen by the setter code.
 */
package unnamed

class ParkingLoadAction(
    val dispatcher: PendingTaskDispatcher,
    val setter: Int
) {
    suspend operator fun invoke() {
        when (setter) {
            0 -> dispatcher.createPendingSuspend()
            else -> dispatcher.flushPendingSuspend()
        }
    }
}
