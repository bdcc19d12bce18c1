/*
 * Runs one of five suspending steps against a SyncManager as a resumable state machine, chosen by
 * caseIndex and advanced by label. invoke builds a fresh instance bound to the given continuation
 * and starts it with Unit; invokeSuspend either finishes at once or returns the suspension marker
 * and is later resumed with the step's outcome. Cases 1 to 3 move work onto the manager's io or
 * main context, case 0 delegates to SyncManager.runSync, and the remaining case fetches the
 * manager's request through its client and returns the result in a ResultBox.
 */
package unnamed

class SuspendBlockLambda(
    scope: SyncManager,
    continuation: Continuation2<*>?,
    caseIndex: Int
) : SuspendBody(2, continuation), BinaryFunction<Any?, Any?, Any?> {

    /**
     * 0 means not started and 1 means waiting on the suspending call; it is set to 1 before that
     * call so that a resume lands in the finishing branch.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    val caseIndex: Int = caseIndex

    @JvmField
    val scope: SyncManager = scope

    /**
     * Ignores value and copies scope and caseIndex into a new instance, so each start gets its own
     * label; any index other than 0 to 3 becomes 4, which takes the same catch-all branch in
     * invokeSuspend.
     */
    override fun create(value: Any?, continuation: Continuation2<*>): Continuation2<*> {
        return when(caseIndex) {
            0 -> SuspendBlockLambda(scope, continuation, 0)
            1 -> SuspendBlockLambda(scope, continuation, 1)
            2 -> SuspendBlockLambda(scope, continuation, 2)
            3 -> SuspendBlockLambda(scope, continuation, 3)
            else -> SuspendBlockLambda(scope, continuation, 4)
        }
    }

    /**
     * continuation must be a Continuation2; the new instance runs, not this one, so this object's
     * label is left untouched.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (create(value, continuation as Continuation2<*>) as SuspendBlockLambda)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val a1 = UnitValue.INSTANCE
        val c = scope
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED

        when(caseIndex) {
            3-> {
                val self = c
                when (label) {
                    0 -> {
                        ErrorMapper.throwOnFailure(result)

                        val cr = self.mainContext
                        // Cases 3 and 1 both run a SyncStepLambda, with index 1 here on the main
                        // context and index 0 in case 1 on the io context.
                        val y = SyncStepLambda(self, null, 1)

                        label = 1

                        // When withContext completes without suspending, the step ends here with
                        // Unit and the value it produced is not returned.
                        if (ErrorMapper.withContext(cr, y, this) === suspended) return suspended

                        return a1
                    }

                    1 -> {
                        ErrorMapper.throwOnFailure(result)
                        return a1
                    }

                    else -> {
                        // A label other than 0 or 1 means resume arrived without a valid start;
                        // fail is called and null returned.
                        ErrorLog.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            2 -> {
                val self = c
                when (label) {
                    0 -> {
                        ErrorMapper.throwOnFailure(result)

                        val cr = self.mainContext
                        // Case 2 uses a MainStepLambda with index 2 rather than a SyncStepLambda,
                        // still on the main context.
                        val ow = MainStepLambda(self, null, 2)
                        label = 1

                        if (ErrorMapper.withContext(cr, ow, this) === suspended) return suspended

                        return a1
                    }

                    1 -> {
                        ErrorMapper.throwOnFailure(result)
                        return a1
                    }

                    else -> {
                        ErrorLog.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            1 -> {
                val self = c
                when (label) {
                    0 -> {
                        ErrorMapper.throwOnFailure(result)

                        val eu = self.ioContext
                        val y = SyncStepLambda(self, null, 0)

                        this.label = 1

                        if (ErrorMapper.withContext(eu, y, this) === suspended) return suspended

                        return a1
                    }

                    1 -> {
                        ErrorMapper.throwOnFailure(result)
                        return a1
                    }

                    else -> {
                        ErrorLog.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            0 -> {
                val self = c
                when (label) {
                    0 -> {
                        ErrorMapper.throwOnFailure(result)

                        label = 1

                        // Case 0 switches no context; runSync receives this object as its
                        // continuation and may suspend.
                        if (SyncManager.runSync(self, this) === suspended) return suspended

                        return a1
                    }
                    1 -> {
                        ErrorMapper.throwOnFailure(result)
                        return a1
                    }
                    else -> {
                        ErrorLog.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            else -> {
                when (label) {
                    0 -> {

                        ErrorMapper.throwOnFailure(result)

                        val s = scope.client
                        val d = scope.request
                        this.label = 1

                        // If fetch completes without suspending, its raw value is wrapped in a
                        // ResultBox below.
                        val b = s.fetch(d, this)

                        if (b === suspended) return suspended

                        return ResultBox(b)
                    }

                    1 -> {
                        // Resumed with the boxed outcome of the fetch
                        ErrorMapper.throwOnFailure(result)
                        // Rewrapping gives the resumed path the same ResultBox shape that the
                        // immediate path returns.
                        val value = (result as ResultBox).value
                        return ResultBox(value)
                    }

                    else -> {
                        ErrorLog.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
        }
    }
}
