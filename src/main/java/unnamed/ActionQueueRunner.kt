/*
 * Runs every queued action element in index order against the given target, reading the queue's
 * backing array and current size each time it is called.
 */
package unnamed

class ActionQueueRunner {
    val queue = PurchaseFlow(arrayOfNulls<ActionQueueElement>(16))

    suspend fun run(hRenderingListener: ActionTarget) {
        val data = queue.items
        val size = queue.size
        for (i in 0 until size) {
            (data[i] as ActionQueueElement).run(hRenderingListener)
        }
    }
}
