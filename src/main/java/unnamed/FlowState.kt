/*
 * Lets a suspending pointer handler wait for events of a chosen pass, with optional timeouts,
 * while acting as the continuation that completes the handler's outer coroutine. Unit conversions
 * are answered by the node it serves. awaitPointerEvent records the pass and parks its
 * continuation in pendingContinuation, and the timeout helpers fail that same parked continuation
 * when time runs out. On completion it removes itself from the node's handler list under
 * handlersLock, then resumes the outer continuation.
 */
package unnamed

import androidx.compose.ui.input.pointer.CancelTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class FlowState(
        val node: SuspendingPointerInputNode,
        val continuation: CancellableContinuation<Any?>
) : PointerFlowScope, Continuation<Any?> {
    /**
     * The node itself supplies every density and font-scale answer for this scope.
     */
    @JvmField
    val density = node

    override fun dpToSp(dp: Float) = density.dpToSp(dp)

    override fun toDp(dp: Int) = density.toDp(dp)

    /**
     * Divides pixels by the density, so with a density of 2.5, 25 px becomes 10 dp.
     */
    override fun toDp(px: Float) = px / density.getDensity()

    override fun getFontScale() = density.getFontScale()

    override fun toPx(dp: Float) = density.getDensity() * dp

    override fun getDensity() = density.getDensity()

    override fun roundToPx(sp: Float) = density.roundToPx(sp)

    override fun toSize(dpSize: Long) = density.toSize(dpSize)

    override fun toPx(dp: Long) = density.toPx(dp)

    override fun toSp(px: Float) = density.toSp(px)

    override fun toDpSize(size: Long) = density.toDpSize(size)

    override fun toDp(px: Long) = density.toDp(px)

    /**
     * The pass the handler is currently waiting on, set by each awaitPointerEvent call.
     */
    var pass = PointerScanMode.Main

    override val context: CoroutineContext = EmptyCoroutineContext

    // Half of the amount by which the minimum touch target exceeds the measured size, packed as two floats.
    fun computeCenterOffset(): Long {
        val minimumSize = node.toSize(LayoutNodes.requireLayoutNode(node).viewConfiguration.minimumTouchTargetSize())
        val size = node.measuredSize
        // The measured size holds whole numbers, with width in the high 32 bits, while the minimum
        // holds float bits; a 48 by 48 minimum over 40 by 30 gives 4 and 9, and any dimension
        // already at or above the minimum clamps to 0.
        val horizontal = max(0.0f, Float.fromBits((minimumSize shr 32).toInt()) - (size shr 32).toInt()) / 2.0f
        val vertical = max(0.0f, Float.fromBits((minimumSize and 0xffffffffL).toInt()) - (size and 0xffffffffL).toInt()) / 2.0f
        return (horizontal.toRawBits().toLong() shl 32) or (vertical.toRawBits().toLong() and 0xffffffffL)
    }

    fun getCoordinates(): PointerViewConfiguration = LayoutNodes.requireLayoutNode(node).viewConfiguration

    /**
     * Suspends until the node resumes the stored continuation with an event, or a timeout fails it
     * with an exception.
     */
    suspend fun awaitPointerEvent(pass: PointerScanMode): Any? {
        return suspendCancellableCoroutine {
            this@FlowState.pass = pass
            pendingContinuation = it
        }
    }

    suspend fun <T : Any?> withTimeout(timeoutInMs: Long, block: suspend FlowState.() -> T): T {
        // Time out immediately if the time is out.
        if (timeoutInMs <= 0L) {
            pendingContinuation?.resumeWithException(PointerEventTimeoutCancellationException(timeoutInMs))
        }
        // Launch a timeout canceler.
        val canceler = node.coroutineScope.launch {
            // Runs in the node's scope, so it fires even while the block is suspended waiting for
            // an event.
            delay(timeoutInMs)
            pendingContinuation?.resumeWithException(PointerEventTimeoutCancellationException(timeoutInMs))
        }
        return try {
            // Run the block.
            block()
        } finally {
            // Stops the canceler once the block ends by any path, so a finished block cannot later
            // have its next wait failed by a stale timeout.
            canceler.cancel(CancelTimeoutCancellationException)
        }
    }

    suspend fun <T : Any?> withTimeoutOrNull(timeoutInMs: Long, block: suspend FlowState.() -> T): T? {
        return try {
            withTimeout(timeoutInMs, block)
        } catch (e: PointerEventTimeoutCancellationException) {
            // Only the pointer timeout becomes null; other exceptions, including ordinary
            // cancellation, still propagate.
            null
        }
    }

    override fun resumeWith(result: Result<Any?>) {
        synchronized(node.handlersLock) {
            // Deregistering before resuming keeps the node from dispatching further events to a
            // finished handler.
            node.handlers.remove(this)
        }
        continuation.resumeWith(result)
    }

    /**
     * Null until the first awaitPointerEvent call, so a timeout firing before then has nothing to
     * fail.
     */
    var pendingContinuation: CancellableContinuation<Any?>? = null
}
