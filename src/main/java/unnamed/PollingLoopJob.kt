/*
 * Waits for pointer events until one arrives at least 40 ms after the source event's uptime, then
 * returns that event. It is a suspend lambda run as a hand-written state machine. Label 0 computes
 * the target time, and label 1 handles an event that arrives on resume. The deadline and scope
 * fields keep the loop's state across suspensions.
 */
package unnamed

class PollingLoopJob(
    val source: ItemState,
    continuation: CoroutineContinuation?
) : SuspendLambdaBase(2, continuation), BinaryFunction {
    var deadline = 0L
    var label = 0
    var scope: Any? = null

    override fun create(value: Any?, continuation: CoroutineContinuation): CoroutineContinuation {
        val job = PollingLoopJob(source, continuation)
        job.scope = value
        return job
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as PointerAwaitScope?, p2 as CoroutineContinuation) as PollingLoopJob)
            .invokeSuspend(UnitResult.VALUE)
    }

    override fun invokeSuspend(result: Any?): Any? {

        var pointerScope: PointerAwaitScope
        var target: Long
        var event: ItemState
        when (label) {
            0 -> {
                ErrorMapper.throwIfFailure(result)
                pointerScope = scope as PointerAwaitScope
                val start = this.source.uptimeMillis
                pointerScope.configuration()
                // For a source at uptime 1000, the target is 1040, so events at 1039 or earlier
                // are skipped.
                target = 40L + start
            }
            1 -> {
                target = deadline
                pointerScope = scope as PointerAwaitScope
                ErrorMapper.throwIfFailure(result)
                event = result as ItemState
                // On resume the awaited event is checked first; an early event falls into the loop
                // to await the next one.
                if (event.uptimeMillis >= target) {
                    return event
                }
            }
            else -> {
                ErrorLog.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Wait for events until one reaches the target time
        do {
            // State is saved before each await so that a resume lands in label 1 with the same
            // scope and target.
            scope = pointerScope
            deadline = target
            label = 1
            val next = SuspendHelper.awaitEvent(pointerScope, this, 3)
            if (next == CoroutineState.COROUTINE_SUSPENDED) {
                return CoroutineState.COROUTINE_SUSPENDED
            }
            event = next as ItemState
        } while (event.uptimeMillis < target)
        return event
    }
}
