/*
 * Two-argument suspend lambda that reads the current value of a state holder and passes it to a
 * stored function. The kind code is carried through create, so each copy keeps the same code, and
 * both codes run the same steps.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SuspendBlockInvoker extends SuspendLambda implements BinaryFunction {
    public final int kind;
    public final Function1 block;
    public final MutableBoolState state;

    public SuspendBlockInvoker(Function1 function1, MutableBoolState state, Continuation2 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.block = function1;
        this.state = state;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        switch (this.kind) {
            case 0:
                return new SuspendBlockInvoker(this.block, this.state, continuation, 0);
            default:
                return new SuspendBlockInvoker(this.block, this.state, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ((SuspendBlockInvoker) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(unit);
                return unit;
            default:
                ((SuspendBlockInvoker) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        ValueState valueState = this.state;
        Function1 function1 = this.block;
        switch (this.kind) {
            case 0:
                // If the resumed value carries a failure, it is rethrown here before the block
                // runs.
                CoroutineUtils.throwOnFailure(obj);
                // The state's value is cast to StateSnapshot, so the state must hold one, or a
                // ClassCastException is thrown before the block is called.
                function1.invoke((StateSnapshot) valueState.getValue());
                return unit;
            default:
                CoroutineUtils.throwOnFailure(obj);
                function1.invoke((StateSnapshot) valueState.getValue());
                return unit;
        }
    }
}
