/*
 * Runs one of two refresh suspend lambdas for RefreshController, picked by mode. Mode 0 collects a
 * ticker flow built from intervalMillis into a collector bound to the controller. Mode 1 waits
 * intervalMillis once and then calls RefreshController.refresh once. The constructor used sets
 * mode, and create keeps that choice, so each invoke runs a fresh instance from label 0.
 */
package unnamed

class RetryLoopSuspend : BaseSuspendLambda, TwoArgFunction {
    /**
     * Resume point: mode 0 uses 0 and 1; mode 1 uses 0, then 1 after the delay, then 2 after
     * refresh.
     */
    @JvmField
    var label = 0

    @JvmField
    val mode: Int

    @JvmField
    val intervalMillis: Long

    @JvmField
    val controller: RefreshController

    /**
     * Parameter order alone picks the mode: interval first gives mode 1, controller first gives
     * mode 0.
     */
    constructor(intervalMillis: Long, controller: RefreshController, completion: ContinuationHandle?) : super(2, completion) {
        mode = 1
        this.intervalMillis = intervalMillis
        this.controller = controller
    }

    constructor(controller: RefreshController, intervalMillis: Long, completion: ContinuationHandle?) : super(2, completion) {
        mode = 0
        this.controller = controller
        this.intervalMillis = intervalMillis
    }

    override fun create(value: Any?, completion: ContinuationHandle?): ContinuationHandle {
        return when (mode) {
            // Each branch calls the constructor with the matching argument order, so the copy
            // keeps the mode; swapping the order would switch the behaviour.
            0 -> RetryLoopSuspend(controller, intervalMillis, completion)
            else -> RetryLoopSuspend(intervalMillis, controller, completion)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val unit = UnitValue.instance
        val typedScope = scope as ScopeHandle?
        val typedCompletion = completion as ContinuationHandle?
        return when (mode) {
            0 -> (create(typedScope, typedCompletion) as RetryLoopSuspend).invokeSuspend(unit)
            else -> (create(typedScope, typedCompletion) as RetryLoopSuspend).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = UnitValue.instance
        val suspended = SuspendSignal.COROUTINE_SUSPENDED
        when (mode) {
            0 -> {
                // Collect the ticker flow into the controller
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        // Resuming here means collection ended; a failure result is rethrown,
                        // otherwise Unit is returned.
                        CoroutineUtils.throwOnFailure(result)
                    } else {
                        ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    label = 1
                    val ticker = TickerBlock(intervalMillis, null)
                    val collected = FlowSource(ticker, 4).collect(ValueCollector(controller, 23), this)
                    // outcome becomes COROUTINE_SUSPENDED only when collect suspended; a collect
                    // that returned directly leaves Unit.
                    if ((if (collected !== suspended) outcome else collected) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                // Wait for the interval, then refresh
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            CoroutineUtils.throwOnFailure(result)
                            return outcome
                        }
                        ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineUtils.throwOnFailure(result)
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    label = 1
                    // If the delay finishes without suspending, control falls straight through to
                    // refresh in the same call.
                    if (DelayHelper.delay(intervalMillis, this) === suspended) {
                        return suspended
                    }
                }
                // Set before refresh so that a suspended refresh resumes into the state-2 branch,
                // which only checks for failure.
                label = 2
                if (RefreshController.refresh(controller, this) !== suspended) {
                    return outcome
                }
                return suspended
            }
        }
    }
}
