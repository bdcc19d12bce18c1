/*
 * Suspending wrapper that calls the runner's execute with a null argument.
 */
package unnamed

class SuspendActionCoroutine(val action: ActionQueueRunner, val kind: Int) {
    suspend fun run(): Unit {
        action.execute(null)
    }
}
