/*
 * Runs a two-argument suspend lambda around a CoroutineWorker as a resumable state machine, and
 * kind selects one of two bodies. create builds a fresh instance with the same worker and kind,
 * invoke builds one and runs it from the start, and invokeSuspend advances by the label field.
 * Kind 1 starts the worker's suspending method with this object as its continuation, so a
 * suspension is handed back to the caller and the result arrives later through invokeSuspend.
 */
package unnamed

import androidx.work.CoroutineWorker
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class WorkerSuspendLambda(
    val worker: CoroutineWorker,
    completion: Continuation2?,
    val kind: Int
) : ContinuationLambda(
    2,
    completion
), BinaryFunction<Any?, Any?, Any?> {
    /**
     * 0 before the body first runs and 1 once it has started. Resuming with any other value is
     * rejected as illegal state.
     */
    var label: Int = 0

    /**
     * Each invocation gets a new instance, so label state is never shared between calls.
     */
    override fun create(value: Any?, completion: Continuation2?): Continuation2 {
        return when (kind) {
            0 -> WorkerSuspendLambda(worker, completion, 0)
            else -> WorkerSuspendLambda(worker, completion, 1)
        }
    }

    /**
     * Kind 0 discards the body's result and returns Unit. Other kinds return it as is, which may
     * be the suspension marker.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val completion = p1 as Continuation2
        when (kind) {
            0 -> {
                (create(p0, completion) as WorkerSuspendLambda).invokeSuspend(Unit)
                return Unit
            }

            else -> return (create(p0, completion) as WorkerSuspendLambda).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        when (kind) {
            0 -> {
                if (label != 0) {
                    if (label == 1) {
                        CoroutineHelpers.throwOnFailure(outcome)
                        return outcome
                    }
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                } else {
                    CoroutineHelpers.throwOnFailure(outcome)
                    label = 1
                    Failures.illegalState("Not implemented")
                }
                outcome = null
                return outcome
            }

            else -> {
                if (label != 0) {
                    if (label == 1) {
                        // On resume, a failed result is rethrown; otherwise the delivered value
                        // becomes the lambda's result.
                        CoroutineHelpers.throwOnFailure(outcome)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(outcome)
                    // label is set before the worker method starts, so a later resume takes the
                    // label 1 path.
                    label = 1
                    // Runs the worker's suspending method with this lambda as its continuation
                    val work: suspend CoroutineWorker.() -> Any? = CoroutineWorker::a
                    @Suppress("UNCHECKED_CAST")
                    outcome = work.startCoroutineUninterceptedOrReturn(
                        worker,
                        this as Continuation<Any?>
                    )
                    // When the worker suspends, the marker is returned so the caller waits for the
                    // resume.
                    if (outcome === COROUTINE_SUSPENDED) {
                        outcome = COROUTINE_SUSPENDED
                    }
                }
                return outcome
            }
        }
    }
}
