/*
 * Suspendable two-argument callback run in a LaunchScope that checks an entry state and, when the
 * state is in the primary-field input stage with a non-null value, calls update(true) on the
 * controller and then notifies an optional completion listener. create builds a fresh instance
 * bound to a new continuation, invoke calls create and then runs invokeSuspend on that new
 * instance at once, and invokeSuspend does the check. Both variant branches run the same logic.
 */
package unnamed;

public final class ActionSuspendLambda extends SuspendLambdaBase implements BinaryFunction {
    public final CompletionListener $callback;
    /**
     * Chooses the switch branch in create, invoke and invokeSuspend; variant 0 and every other
     * value take branches with the same effect.
     */
    public final int variant;
    public final EntryController $viewModel;
    public final MutableStateSource firstOperand;

    public ActionSuspendLambda(EntryController viewModel, CompletionListener callback, MutableStateSource state, CoroutineContinuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.$viewModel = viewModel;
        this.$callback = callback;
        this.firstOperand = state;
    }

    @Override
    public final CoroutineContinuation create(Object obj, CoroutineContinuation continuation) {
        // Copies every captured field into the new instance; the variant becomes 0 or 1, so any
        // non-zero value is rebuilt as 1.
        switch (this.variant) {
            case 0:
                MutableStateSource state = this.firstOperand;
                return new ActionSuspendLambda(this.$viewModel, this.$callback, state, continuation, 0);
            default:
                MutableStateSource state2 = this.firstOperand;
                return new ActionSuspendLambda(this.$viewModel, this.$callback, state2, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Whatever invokeSuspend returns is discarded and Unit is returned, so callers of invoke
        // never see a suspension marker.
        int i = this.variant;
        VoidResult unit = VoidResult.INSTANCE;
        switch (i) {
            case 0:
                ((ActionSuspendLambda) create((LaunchScope) obj, (CoroutineContinuation) obj2)).invokeSuspend(unit);
                return unit;
            default:
                ((ActionSuspendLambda) create((LaunchScope) obj, (CoroutineContinuation) obj2)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        VoidResult unit = VoidResult.INSTANCE;
        CompletionListener callback = this.$callback;
        EntryController viewModel = this.$viewModel;
        EntryStage stage = EntryStage.InputtingPrimaryField;
        StateSource state = this.firstOperand;
        switch (i) {
            case 0:
                // Rethrows a failure carried by the resumed value before any state is read.
                CoroutineUtils.throwOnFailure(obj);
                // The state value is read twice, and both reads must show the primary-field stage
                // and a non-null value; otherwise nothing is updated and the listener is not
                // called.
                if (((EntryState) state.getValue()).stage == stage && ((EntryState) state.getValue()).value != null) {
                    ((DefaultEntryController) viewModel).update(true);
                    // A null listener is allowed; update(true) has already run by this point.
                    if (callback != null) {
                        ((SimpleCompletionListener) callback).onComplete();
                    }
                }
                return unit;
            default:
                CoroutineUtils.throwOnFailure(obj);
                if (((EntryState) state.getValue()).stage == stage && ((EntryState) state.getValue()).value != null) {
                    ((DefaultEntryController) viewModel).update(true);
                    if (callback != null) {
                        ((SimpleCompletionListener) callback).onComplete();
                    }
                }
                return unit;
        }
    }
}
