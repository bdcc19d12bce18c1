/*
 * Pointer input node that forwards each incoming pointer event to suspended handler scopes and
 * runs the handler block in a coroutine started on the first event. seekTo records the event time,
 * launches the job if none exists, and resumes every scope waiting on that pass through
 * dispatchToAwaiters. It then keeps the event as lastEvent while any pointer is not released.
 * awaitPointerEventScope registers new scopes under the shared lock, stop sends a synthetic
 * release through all three passes, and reset, onPointerInputReset and onViewDetached cancel the
 * job so the next event starts a new one.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputResetException;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class SuspendingPointerInputNode extends PointerInputNodeBase implements PointerInputModifier, Measurable, Playback {
    public PointerInputEventHandler pointerInputHandler;
    /**
     * Holds every registered handler scope. It also serves as the lock, since awaitingHandlers
     * refers to this same list.
     */
    public final PurchaseFlow pointerHandlers;
    /**
     * Last event that still had a pointer not released, or null; stop uses it to build the release
     * event.
     */
    public SnapshotResult lastEvent;
    public SnapshotResult currentEvent;
    /**
     * Scratch copy filled and cleared within each dispatch, so handlers added or removed while one
     * is resumed do not change the list being walked.
     */
    public final PurchaseFlow removedHandlers;
    public final PurchaseFlow awaitingHandlers;
    public Object key1;
    public Object key2;
    /**
     * Job running the handler block; null until the first seekTo and again after
     * cancelPointerInput.
     */
    public Job pointerInputJob;
    /**
     * Time passed to the latest seekTo; getSize returns it.
     */
    public long lastEventTime;
    public BinaryFunction pointerInputScope;

    public SuspendingPointerInputNode(Object obj, Object obj2, PointerInputEventHandler pointerInputEventHandler) {
        this.key1 = obj;
        this.key2 = obj2;
        this.pointerInputHandler = pointerInputEventHandler;
        this.currentEvent = PointerEventDefaults.EMPTY_EVENT;
        this.pointerHandlers = new PurchaseFlow(new PointerEventTimeoutScope[16]);
        this.awaitingHandlers = this.pointerHandlers;
        this.removedHandlers = new PurchaseFlow(new PointerEventTimeoutScope[16]);
        this.lastEventTime = 0L;
    }

    /**
     * Copies the handler list under the lock, then, outside the lock, resumes each scope whose
     * pass equals scanMode and that has a pending continuation. The continuation is cleared before
     * resuming so the resumed code can install a new one. Ordinal 1 walks the copy from last to
     * first, ordinals 0 and 2 walk it from first to last, and any other ordinal throws
     * NoWhenBranchMatchedException.
     */
    public final void dispatchToAwaiters(SnapshotResult snapshotResult, ScanMode scanMode) {
        synchronized (this.awaitingHandlers) {
            PurchaseFlow purchaseFlow = this.removedHandlers;
            purchaseFlow.addAll(purchaseFlow.size, this.pointerHandlers);
        }
        try {
            int ordinal = scanMode.ordinal();
            int i = 0;
            if (ordinal == 0 || ordinal == 2) {
                PurchaseFlow purchaseFlow2 = this.removedHandlers;
                Object[] objArr = purchaseFlow2.content;
                int i2 = purchaseFlow2.size;
                while (i < i2) {
                    PointerEventTimeoutScope pointerEventTimeoutScope = (PointerEventTimeoutScope) objArr[i];
                    if (scanMode == pointerEventTimeoutScope.pass) {
                        CancellableContinuation cancellableContinuation = pointerEventTimeoutScope.pendingContinuation;
                        if (cancellableContinuation != null) {
                            pointerEventTimeoutScope.pendingContinuation = null;
                            cancellableContinuation.resumeWith(snapshotResult);
                        }
                    }
                    i++;
                }
                return;
            }
            if (ordinal == 1) {
                // Main pass is delivered in reverse order
                PurchaseFlow purchaseFlow3 = this.removedHandlers;
                // With no handlers, i3 is -1 and the loop does not run.
                int i3 = purchaseFlow3.size - 1;
                Object[] objArr2 = purchaseFlow3.content;
                if (i3 < objArr2.length) {
                    while (i3 >= 0) {
                        PointerEventTimeoutScope pointerEventTimeoutScope2 = (PointerEventTimeoutScope) objArr2[i3];
                        if (scanMode == pointerEventTimeoutScope2.pass) {
                            CancellableContinuation cancellableContinuation2 = pointerEventTimeoutScope2.pendingContinuation;
                            if (cancellableContinuation2 != null) {
                                pointerEventTimeoutScope2.pendingContinuation = null;
                                cancellableContinuation2.resumeWith(snapshotResult);
                            }
                        }
                        i3--;
                    }
                }
                return;
            }
            throw new NoWhenBranchMatchedException();
        } finally {
            // The copy is cleared even when a resumed continuation throws, so the next dispatch
            // starts from an empty list.
            this.removedHandlers.clear();
        }
    }

    public final void cancelPointerInput() {
        BaseJob job = this.pointerInputJob;
        if (job == null) {
            return;
        }
        // Cancelled with PointerInputResetException and dropped, so the next seekTo launches a new
        // job.
        job.cancel(new PointerInputResetException());
        this.pointerInputJob = null;
    }

    @Override
    public final void pause() {
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void reset() {
        cancelPointerInput();
    }

    @Override
    public final void stop() {
        // Acts only when lastEvent has a pressed pointer. For example, with two pointers of which
        // one is pressed, both are copied as not pressed at their old time and position, with the
        // old pressed flag carried along, and sent through Initial, Main and Final. Clearing
        // lastEvent stops a second call from sending the release again.
        SnapshotResult snapshotResult = this.lastEvent;
        if (snapshotResult != null) {
            List list = snapshotResult.changes;
            int size = list.size();
            int i = 0;
            int i2 = 0;
            while (true) {
                if (i2 >= size) {
                    break;
                }
                if (((ItemState) list.get(i2)).pressed) {
                    // Synthesize a release event for every pointer of the last event
                    ArrayList arrayList = new ArrayList(list.size());
                    int size2 = list.size();
                    while (i < size2) {
                        ItemState itemState = (ItemState) list.get(i);
                        boolean z = itemState.pressed;
                        arrayList.add(new ItemState(itemState.id, itemState.uptimeMillis, itemState.position, false, itemState.pressure, itemState.uptimeMillis, itemState.position, z, z, itemState.type, 0L));
                        i++;
                    }
                    SnapshotResult snapshotResult2 = new SnapshotResult(arrayList, null);
                    this.currentEvent = snapshotResult2;
                    dispatchToAwaiters(snapshotResult2, ScanMode.Initial);
                    dispatchToAwaiters(snapshotResult2, ScanMode.Main);
                    dispatchToAwaiters(snapshotResult2, ScanMode.Final);
                    this.lastEvent = null;
                    return;
                } else {
                    i2++;
                }
            }
        }
    }

    @Override
    public final long pxToSp(float f) {
        return dpToSp(toDp(f));
    }

    @Override
    public final float intToDp(int i) {
        return i / getDensity();
    }

    @Override
    public final float toDp(float f) {
        // Pixels to dp by dividing by the density; for example, 30 px at density 2 gives 15 dp.
        // toPx multiplies instead.
        return f / getDensity();
    }

    @Override
    public final float toPx(float f) {
        return getDensity() * f;
    }

    @Override
    public final int roundToPx(float f) {
        return DensityDefaults.roundToPx(this, f);
    }

    @Override
    public final long toSize(long l) {
        return DensityDefaults.toSize(l, this);
    }

    @Override
    public final float textUnitToPx(long l) {
        return DensityDefaults.textUnitToPx(l, this);
    }

    @Override
    public final long getSize() {
        return this.lastEventTime;
    }

    @Override
    public final long dpToSp(float f) {
        return DensityDefaults.dpToSp(this, f);
    }

    @Override
    public final long toDpSize(long l) {
        return DensityDefaults.toDpSize(l, this);
    }

    @Override
    public final float textUnitToDp(long l) {
        return DensityDefaults.textUnitToDp(l, this);
    }

    @Override
    public final void onPointerInputReset() {
        cancelPointerInput();
    }

    @Override
    public final void seekTo(SnapshotResult snapshotResult, ScanMode scanMode, long j) {
        boolean released;
        this.lastEventTime = j;
        // Only the Initial pass replaces currentEvent, so it keeps one event across all passes of
        // a round.
        if (scanMode == ScanMode.Initial) {
            this.currentEvent = snapshotResult;
        }
        if (this.pointerInputJob == null) {
            CoroutineScope scope = getCoroutineScope();
            CoroutineContext coroutineContext = null;
            int i = 15;
            PointerInputBlock pointerInputBlock = new PointerInputBlock(this, coroutineContext, i);
            // UNDISPATCHED runs the block in the current thread up to its first suspension, before
            // the dispatch below.
            this.pointerInputJob = ComposerUtils.launch(scope, coroutineContext, CoroutineStart.UNDISPATCHED, pointerInputBlock, 1);
        }
        dispatchToAwaiters(snapshotResult, scanMode);
        List list = snapshotResult.changes;
        int size = list.size();
        int i2 = 0;
        // lastEvent keeps the event if any pointer is not released and becomes null when all are.
        // For example, an event whose only pointer was just lifted leaves nothing for stop to
        // release.
        while (true) {
            if (i2 >= size) {
                snapshotResult = null;
                break;
            }
            released = CoroutineUtils.isReleased((ItemState) list.get(i2));
            if (!released) {
                break;
            }
            i2++;
        }
        this.lastEvent = snapshotResult;
    }

    @Override
    public final void onViewDetached() {
        cancelPointerInput();
    }

    @Override
    public final int getOffsetForPosition(long j) {
        throw null;
    }

    @Override
    public final float getDensity() {
        // Read from the layout node on every call, so conversions follow the node's current
        // density.
        return NodeUtils.requireLayoutNode(this).density.getDensity();
    }

    @Override
    public final float getFontScale() {
        return NodeUtils.requireLayoutNode(this).density.getFontScale();
    }

    /**
     * Wraps the caller's continuation in a cancellable one held by a new scope. Under the lock, it
     * adds the scope to the handler list and resumes the block's coroutine, created with the scope
     * as receiver and completion, so dispatch cannot copy the list midway. getResult then returns
     * either a finished value or the suspension marker.
     */
    public final Object awaitPointerEventScope(BinaryFunction binaryFunction, Continuation2 continuation2) {
        CancellableContinuation cancellableContinuation = new CancellableContinuation(1, CoroutineUtils.intercepted(continuation2));
        cancellableContinuation.initCancellability();
        PointerEventTimeoutScope pointerEventTimeoutScope = new PointerEventTimeoutScope(this, cancellableContinuation);
        synchronized (this.awaitingHandlers) {
            this.pointerHandlers.add(pointerEventTimeoutScope);
            new ContinuationWrapper(CoroutineUtils.intercepted(CoroutineUtils.createCoroutineUnintercepted(pointerEventTimeoutScope, pointerEventTimeoutScope, binaryFunction)), CoroutineSingletons.COROUTINE_SUSPENDED).resumeWith(Unit.INSTANCE);
        }
        cancellableContinuation.invokeOnCancellation(new CancelHandler(pointerEventTimeoutScope, 21));
        return cancellableContinuation.getResult();
    }
}
