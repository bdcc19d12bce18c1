/*
 * Runs one of three suspend lambdas for QueryViewModel, picked by mode. Mode 0 feeds each value of
 * the query's textFlow into a collector bound to the view model. Mode 1 emits a ResetEvent to
 * viewModel.events, and mode 2 emits a QueryEvent built from the current query text. Each invoke
 * starts a fresh copy from create, so label begins at 0.
 */
package unnamed

class SettingsRefreshSuspend(
    @JvmField val viewModel: QueryViewModel,
    completion: ContinuationHandle?,
    @JvmField val mode: Int
) : BaseSuspendLambda(2, completion), TwoArgFunction {
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: ContinuationHandle?): ContinuationHandle {
        return when (mode) {
            // create keeps modes 0 and 1 and maps every other mode to 2, which runs the same else
            // branch.
            0 -> SettingsRefreshSuspend(viewModel, completion, 0)
            1 -> SettingsRefreshSuspend(viewModel, completion, 1)
            else -> SettingsRefreshSuspend(viewModel, completion, 2)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val unit = UnitValue.instance
        val typedScope = scope as ScopeHandle?
        val typedCompletion = completion as ContinuationHandle?
        when (mode) {
            0 -> {
                (create(typedScope, typedCompletion) as SettingsRefreshSuspend).invokeSuspend(unit)
                // For mode 0 the caller gets COROUTINE_SUSPENDED whatever invokeSuspend returned.
                return SuspendSignal.COROUTINE_SUSPENDED
            }
            1 -> return (create(typedScope, typedCompletion) as SettingsRefreshSuspend).invokeSuspend(unit)
            else -> return (create(typedScope, typedCompletion) as SettingsRefreshSuspend).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = UnitValue.instance
        var suspended: Any? = SuspendSignal.COROUTINE_SUSPENDED
        when (mode) {
            0 -> {
                // Collects the query text forever, so this never completes normally
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        // Resuming at label 1 never returns normally; it throws the exception
                        // SuspendHelper.resumeError gives for result.
                        throw SuspendHelper.resumeError(result)
                    }
                    ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                    suspended = null
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    val query = viewModel.query
                    val collector = ValueCollector(viewModel, 2)
                    label = 1
                    // The return value of collect is ignored; after starting collection the method
                    // returns COROUTINE_SUSPENDED.
                    query.textFlow.collect(collector, this)
                }
                return suspended
            }
            1 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        CoroutineUtils.throwOnFailure(result)
                    } else {
                        ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    val events = viewModel.events
                    val event = ResetEvent(null)
                    label = 1
                    // outcome is COROUTINE_SUSPENDED only when emit suspended; otherwise Unit is
                    // returned at once.
                    if (events.emit(event, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val query = viewModel.query
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        CoroutineUtils.throwOnFailure(result)
                    } else {
                        ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    val events = viewModel.events
                    val event = QueryEvent(
                        if (!TextChecks.isBlank(query.textFlow.getValue() as CharSequence)) {
                            SearchParams(null, null, query.textFlow.getValue() as String, null, null, null)
                        } else {
                            null
                        }
                    )
                    // Suspend handling is the same as in mode 1.
                    label = 1
                    if (events.emit(event, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
