/*
 * Runs as a two-argument suspend lambda. It reads the alert's position, wraps it in a PackedOffset
 * and passes it with the session to the invoker. If the invoker suspends, it suspends too. invoke
 * always builds a fresh copy through create, so each run starts at label 0.
 */
package unnamed

class DelayedActionLambda(val invoker: SuspendHelper, val session: PressScope, val alert: InputChange, completion: Continuation2?, val variant: Int) : CoroutineLambda(2, completion), BinaryFunction {
    var label = 0

    override fun create(obj: Any?, completion: Continuation2?): Continuation2 {
        return DelayedActionLambda(invoker, session, alert, completion, variant)
    }

    override fun invoke(scopeArg: Any?, completionArg: Any?): Any? {
        return (create(scopeArg, completionArg as Continuation2?) as DelayedActionLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(obj: Any?): Any? {
        var outcome: Any? = Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state == 1) {
                ErrorMapper.throwOnFailure(obj)
            } else {
                ErrorLog.illegalState("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        } else {
            ErrorMapper.throwOnFailure(obj)
            val position = alert.position
            val offset = PackedOffset(position)
            // label is set before the call so that a resume only rethrows a failure and returns
            // Unit.
            label = 1
            if (invoker.invoke(session, offset, this) == suspended) {
                outcome = suspended
            }
        }
        return outcome
    }
}
