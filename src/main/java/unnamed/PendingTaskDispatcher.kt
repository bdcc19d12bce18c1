/*
 * Keeps at most one pending ItemAdded and pairs it with an ItemRemoved when it goes away.
 * createPending dispatches and stores a new item only when none is held. removePending and
 * flushPending dispatch the matching removal and clear the field, so repeated calls dispatch
 * nothing extra. release, detach, stop and reset all end in flushPending. action is lateinit, so
 * it must be set before createPending runs or before any flush that holds an item.
 */
package unnamed

internal class PendingTaskDispatcher : PlaybackBase(), Playback {
    var pendingItem: ItemAdded? = null

    lateinit var action: PendingAction

    override fun release() {
        stop()
    }

    override fun detach() {
        flushPending()
    }

    fun flushPending() {
        var itemAdded: ItemAdded? = pendingItem
        if (itemAdded != null) {
            action.dispatchNow(ItemRemoved(itemAdded))
            pendingItem = null
        }
    }

    override fun stop() {
        flushPending()
    }

    override fun pause() {}

    // Only events of the main pass are handled; types 4 and 5 each start their own coroutine.
    override fun seekTo(
        event: DispatchEvent,
        pass: DispatchPass,
        positionMs: Long,
    ) {
        if (pass == DispatchPass.Main) {
            val type = event.type
            // Type 4 launches ParkingLoadAction with 0 and type 5 with 1; any other type does
            // nothing.
            if (type == 4) {
                CoroutineLauncher.launch(
                    nodeScope(),
                    null,
                    null,
                    ParkingLoadAction(this@PendingTaskDispatcher, null, 0),
                    3
                )
                return
            }
            if (type == 5) {
                CoroutineLauncher.launch(
                    nodeScope(),
                    null,
                    null,
                    ParkingLoadAction(this@PendingTaskDispatcher, null, 1),
                    3
                )
            }
        }
    }

    override fun reset() {
        stop()
    }

    /**
     * Always false, and pause is likewise a no-op.
     */
    override fun isReady(): kotlin.Boolean {
        return false
    }

    override fun getPosition(): kotlin.Long {
        return Analytics.DEFAULT_VALUE
    }

    suspend fun createPending() {
        if (pendingItem == null) {
            var itemAdded = ItemAdded()
            action.dispatch(itemAdded)
            pendingItem = itemAdded
        }
    }

    suspend fun removePending() {
        val itemAdded: ItemAdded? = pendingItem
        if (itemAdded != null) {
            action.dispatch(ItemRemoved(itemAdded))
            pendingItem = null
        }
    }
}
