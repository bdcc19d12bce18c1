package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class SuspendingGate : ChainElement {
    var cancelled = false
    var continuation: Continuation<Unit>? = null

    override fun all(predicate: (ChainElement) -> Boolean): Boolean = predicate(this)

    override fun foldIn(initial: Any?, operation: FoldOperation): Any? = operation.invoke(initial, this)

    // Suspends until resumed through [continuation]; once resumed, resumes the caller that was waiting before.
    suspend fun runSuspending() {
        // Once cancelled, this returns at once: it neither suspends nor resumes the earlier
        // waiter.
        if (cancelled) return
        val previous = continuation
        suspendCoroutine<Unit> { continuation = it }
        previous?.resume(Unit)
    }
}
