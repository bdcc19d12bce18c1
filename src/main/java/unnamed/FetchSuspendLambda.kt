/*
 * Runs one of two suspend bodies, chosen by kind, with first, second and third holding that body's
 * untyped inputs. Kind 0 pushes second into a StateController and then starts observing it through
 * a task bound to a StateHandler. Any other kind sends a ConfirmRequest to the executor's inner
 * RequestExecutor. It wraps the request's params, the options and the progress values in an
 * ExecutionBlock whose last argument depends on the request subtype.
 */
package unnamed

class FetchSuspendLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        when (kind) {
            0 -> {
                val controller = first as StateController
                // The update runs before observe is called, so the controller already holds second
                // when observation starts.
                controller.update(second)
                StateFlows.observe(
                    ControllerSnapshot(controller, 1),
                    ControllerTask(third as StateHandler, controller, null, 4)
                )
                return Unit
            }
            else -> {
                val executor = second as RequestExecutor
                // The when has no else branch, so these two subtypes must cover every
                // ConfirmRequest. The branches differ only in the final ExecutionBlock argument: 2
                // for a primary request and 1 for a secondary one.
                return when (val cvt = first as ConfirmRequest) {
                    is PrimaryConfirmRequest -> {
                        // The call goes to executor.inner, not to executor itself, and that inner
                        // executor is also passed as the block's first argument.
                        val inner = executor.inner as RequestExecutor
                        val progress = cvt.progress
                        val progressTotal = cvt.progressTotal

                        // The execute result is cast to IntentResult, so a result of any other
                        // type throws ClassCastException here.
                        inner.execute(
                            ExecutionBlock(
                                inner,
                                cvt.params,
                                third as RequestOptions,
                                progress,
                                progressTotal,
                                2
                            )
                        ) as IntentResult
                    }
                    is SecondaryConfirmRequest -> {
                        val inner = executor.inner as RequestExecutor
                        val progress = cvt.progress
                        val progressTotal = cvt.progressTotal

                        inner.execute(
                            ExecutionBlock(
                                inner,
                                cvt.params,
                                third as RequestOptions,
                                progress,
                                progressTotal,
                                1
                            )
                        ) as IntentResult
                    }
                }
            }
        }
    }
}
