/*
 * Runs one suspending call built from scope and dataSource, chosen by caseIndex, and then returns
 * Unit. Variant 0 hands a ScopedBlock to Analytics.runInScope. Variant 1 hands a
 * FlowRetrySuspendLambda to Preconditions3.runWith. Variant 2 builds drag gesture callbacks from
 * dataSource and runs a DragGestureBlock through Preconditions3.runWith. In each variant, label 0
 * starts the call and label 1 finishes it after a resume, where only a failed result is rethrown.
 */
package unnamed

class SuspendWorkerJob(
    val scope: FlowState,
    val dataSource: GestureTarget,
    continuation: CoroutineContinuation?,
    val caseIndex: Int
) : CoroutineLambda(2, continuation), BinaryFunction {
    var label = 0

    override fun create(value: Any?, continuation: CoroutineContinuation): CoroutineContinuation {
        // create keeps scope, dataSource and the variant; any index other than 0 or 1 becomes 2.
        return when (caseIndex) {
            0 -> SuspendWorkerJob(scope, dataSource, continuation, 0)
            1 -> SuspendWorkerJob(scope, dataSource, continuation, 1)
            else -> SuspendWorkerJob(scope, dataSource, continuation, 2)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as LaunchScope?, p2 as CoroutineContinuation) as SuspendWorkerJob)
            .invokeSuspend(UnitResult.VALUE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (caseIndex) {
            0 -> {
                when (label) {
                    0 -> {
                        ErrorMapper.throwIfFailure(result)
                        // label is set before the call because a suspended call later resumes this
                        // same object.
                        label = 1
                        if (Analytics.runInScope(ScopedBlock(scope, dataSource, null, 8), this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ErrorMapper.throwIfFailure(result)
                    }
                    else -> {
                        ErrorLog.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return UnitResult.VALUE
            }
            1 -> {
                when (label) {
                    0 -> {
                        ErrorMapper.throwIfFailure(result)
                        label = 1
                        if (Preconditions3.runWith(scope, FlowRetrySuspendLambda(dataSource, null), this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ErrorMapper.throwIfFailure(result)
                    }
                    else -> {
                        ErrorLog.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return UnitResult.VALUE
            }
            else -> {
                when (label) {
                    0 -> {
                        ErrorMapper.throwIfFailure(result)

                        label = 1
                        // Each callback wraps dataSource and is told apart by its index:
                        // DragCallback 0 is trigger, DragValueCallback 0 is stopWhen,
                        // DragValueCallback 1 is track, and IndexedAction 11 is delay.
                        val trigger = DragCallback(dataSource, 0)
                        val stopWhen = DragValueCallback(dataSource, 0)
                        val track = DragValueCallback(dataSource, 1)
                        val delay = IndexedAction(dataSource, 11)
                        val stopOn = DefaultBlockActionBurst.threshold
                        val triggerAdapter = CallbackAdapter(trigger, 2)
                        val stopWrapper = CallbackWrapper(stopWhen, 19)
                        // A new GestureTracker is made on every run of this branch; trigger and
                        // stopWhen reach the block only through CallbackAdapter with kind 2 and
                        // CallbackWrapper with kind 19.
                        val tracker = GestureTracker()
                        // DragGestureBlock gets Defaults.GESTURE, the tracker, the wrapped
                        // trigger, delay, track and the wrapped stopWhen, with null in its third
                        // and last places.
                        val outcome = Preconditions3.runWith(
                            scope,
                            DragGestureBlock(Defaults.GESTURE, tracker, null, triggerAdapter, delay, track, stopWrapper, null),
                            this
                        )
                        if (outcome == suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        ErrorMapper.throwIfFailure(result)
                    }
                    else -> {
                        ErrorLog.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return UnitResult.VALUE
            }
        }
    }
}
