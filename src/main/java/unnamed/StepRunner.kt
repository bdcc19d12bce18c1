/*
 * Runs a single suspend step by calling its run directly.
 */
package unnamed

internal suspend fun runStep(step: SuspendStep) {
    step.run()
}
