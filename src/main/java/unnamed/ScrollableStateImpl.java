/*
 * Keeps a scroll position as observable int state, starting at the constructor value with bounds 0
 * and Integer.MAX_VALUE. It forwards deltas, scroll calls and in-progress checks to a
 * DefaultScrollableState, whose ScrollCallback is built around this instance. canScrollForward and
 * canScrollBackward are derived states computed by CanScrollFunction from this object, so they
 * update when the observed states change.
 */
package unnamed;

public final class ScrollableStateImpl implements ScrollableState {
    public static final SpringSpec DEFAULT_SPRING = new SpringSpec(12, MergeFunction.INSTANCE, ThresholdSpec.DEFAULT);
    public final DerivedState canScrollBackward$delegate;
    public final DerivedState canScrollForward$delegate;
    public float lastDelta;
    public final MutableIntState maxValue$delegate;
    public final MutableIntState minValue$delegate;
    public final Mutex mutex;
    public final DefaultScrollableState scrollableState;
    public final MutableIntState value$delegate;

    public ScrollableStateImpl(int i) {
        this.value$delegate = new MutableIntState(i);
        this.minValue$delegate = new MutableIntState(0);
        this.mutex = new Mutex();
        this.maxValue$delegate = new MutableIntState(Integer.MAX_VALUE);
        // The callback holds this instance, so deltas sent to scrollableState reach this object's
        // state.
        this.scrollableState = new DefaultScrollableState(new ScrollCallback(this, 13));
        this.canScrollForward$delegate = Dialogs.derivedStateOf(new CanScrollFunction(this, 1));
        this.canScrollBackward$delegate = Dialogs.derivedStateOf(new CanScrollFunction(this, 0));
    }

    @Override // unnamed.ScrollableState
    public final float dispatchRawDelta(float f) {
        return this.scrollableState.dispatchRawDelta(f);
    }

    @Override // unnamed.ScrollableState
    public final boolean isScrollInProgress() {
        return this.scrollableState.isScrollInProgress();
    }

    @Override // unnamed.ScrollableState
    public final Object scroll(MutatePriority mutatePriority, BinaryFunction binaryFunction, Continuation3 continuation3) {
        Object scroll = this.scrollableState.scroll(mutatePriority, binaryFunction, continuation3);
        // Follows the coroutine convention: the suspension marker is passed through so the caller
        // can suspend, and otherwise the call completes with Unit.
        return scroll == CoroutineSingletons.COROUTINE_SUSPENDED ? scroll : Unit.INSTANCE;
    }

    @Override // unnamed.ScrollableState
    public final boolean getCanScrollBackward() {
        // Reading the derived state computes or returns the cached Boolean, which is then unboxed.
        return (Boolean) this.canScrollBackward$delegate.getValue();
    }

    @Override // unnamed.ScrollableState
    public final boolean getCanScrollForward() {
        return (Boolean) this.canScrollForward$delegate.getValue();
    }
}
