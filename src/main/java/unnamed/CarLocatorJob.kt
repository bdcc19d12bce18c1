/*
 * Collects one of the tracker's streams, picked by the integer: 0 collects events with collector
 * mode 0, and any other value collects states with collector mode 1.
 */
package unnamed

class CarLocatorJob(private val tracker: CarLocatorTracker, private val videoId: Int) {
    suspend operator fun invoke() {
        when (videoId) {
            0 -> {
                (tracker.events as EventStream).collect(TrackerCollector(tracker, 0))
            }
            else -> {
                (tracker.states as StateStream).collect(TrackerCollector(tracker, 1))
                ErrorUtils.unreachable()
            }
        }
    }
}
