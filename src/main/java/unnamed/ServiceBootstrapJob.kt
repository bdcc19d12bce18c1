/*
 * A two-variant coroutine body that runs one suspending task of owner.host and then returns Unit.
 * caseIndex 0 awaits primaryTask, and any other index runs secondaryTask. Both variants follow the
 * same steps: label 0 starts the task, and if it suspends, the resume enters label 1, which only
 * rethrows a failed result.
 */
package unnamed

class ServiceBootstrapJob(
    val owner: SessionBootstrap,
    continuation: CoroutineContinuation?,
    val caseIndex: Int
) : CoroutineLambda(2, continuation), BinaryFunction {
    var label = 0

    override fun create(value: Any?, continuation: CoroutineContinuation): CoroutineContinuation {
        // The new instance keeps the variant; any non-zero index becomes 1, which invokeSuspend
        // handles the same as other non-zero values.
        return when (caseIndex) {
            0 -> ServiceBootstrapJob(owner, continuation, 0)
            else -> ServiceBootstrapJob(owner, continuation, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as LaunchScope?, p2 as CoroutineContinuation) as ServiceBootstrapJob)
            .invokeSuspend(UnitResult.VALUE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (caseIndex) {
            0 -> {
                when (label) {
                    0 -> {
                        ErrorMapper.throwIfFailure(result)
                        val host = owner.host
                        // label is set before the call because a suspended task resumes this same
                        // object, which must then find label 1.
                        label = 1
                        if (host.primaryTask.await(this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> ErrorMapper.throwIfFailure(result)
                    else -> {
                        // Any other label means the job was resumed without being started;
                        // ErrorLog reports an illegal state and null is returned.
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
                        val host = owner.host
                        label = 1
                        if (host.secondaryTask.run(this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> ErrorMapper.throwIfFailure(result)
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
