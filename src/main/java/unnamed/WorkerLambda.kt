/*
 * Runs one of four background jobs for a repository owner as a two-argument suspending lambda,
 * with kind choosing the job. Each invocation first creates a fresh instance bound to the given
 * continuation and then runs that instance's body, so every start has its own state.
 */
package unnamed

internal class WorkerLambda(
    private val owner: Repository,
    completion: Continuation?,
    // Selects which of the four coroutine bodies this instance runs.
    private val kind: Int
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation, Any?> {

    override fun create(value: Any?, completion: Continuation): Continuation {
        // Any kind outside 0 to 2 becomes 3, which matches the else branch of the body.
        return when (kind) {
            0 -> WorkerLambda(owner, completion, 0)
            1 -> WorkerLambda(owner, completion, 1)
            2 -> WorkerLambda(owner, completion, 2)
            else -> WorkerLambda(owner, completion, 3)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation
        return when (kind) {
            0 -> (create(scope, continuation) as WorkerLambda).invokeSuspend(Unit)
            1 -> (create(scope, continuation) as WorkerLambda).invokeSuspend(Unit)
            2 -> (create(scope, continuation) as WorkerLambda).invokeSuspend(Unit)
            else -> (create(scope, continuation) as WorkerLambda).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(value: Any?): Any? {
        return when (kind) {
            0 -> {
                owner.refresh()
                Unit
            }
            1 -> {
                // Resource attachment runs on the configured work dispatcher instead of the
                // caller's context.
                runOn(owner.config.workDispatcher) {
                    owner.attachResource()
                }
                Unit
            }
            // Only this branch returns a value, the gateway's fetch result; every other branch
            // returns Unit.
            2 -> {
                val plan = owner.fetchPlan
                val gateway = owner.gateway
                val url = plan.url
                val query = QueryParams(plan.query)
                val headers = RequestHeaders(owner.config.headerValue, plan.headers)
                gateway.fetch(url, query, headers)
            }
            else -> {
                owner.refresher.refresh(Unit)
                Unit
            }
        }
    }
}
