/*
 * Wraps a Function0 as a suspendable two-argument block. invoke builds a fresh copy bound to the
 * given continuation and runs it at once. invokeSuspend passes the incoming value to
 * CoroutineUtils.throwOnFailure and then calls the block. kind is copied into every new instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class InvokeBlock extends o2a implements p64 {
    public final int kind;
    public final Function0 block;

    public InvokeBlock(Function0 function0, hv1 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.block = function0;
    }

    @Override
    public final hv1 create(Object obj, hv1 continuation) {
        // Each copy gets the same block and kind; only the continuation differs, and both branches
        // build the same shape.
        switch (this.kind) {
            case 0:
                return new InvokeBlock(this.block, continuation, 0);
            default:
                return new InvokeBlock(this.block, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        gma unit = gma.a;
        int i = this.kind;
        fx1 scope = (fx1) obj;
        hv1 continuation = (hv1) obj2;
        switch (i) {
            case 0:
                // A new instance is run for every call, so this instance is never resumed
                // directly; whatever invokeSuspend returns is ignored, and gma.a is returned.
                InvokeBlock create = (InvokeBlock) create(scope, continuation);
                create.invokeSuspend(unit);
                break;
            default:
                InvokeBlock create2 = (InvokeBlock) create(scope, continuation);
                create2.invokeSuspend(unit);
                break;
        }
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gma unit = gma.a;
        int i = this.kind;
        Function0 function0 = this.block;
        switch (i) {
            case 0:
                // The incoming value is checked before the block runs; the block's own return
                // value is dropped, and gma.a is returned.
                CoroutineUtils.throwOnFailure(obj);
                function0.invoke();
                break;
            default:
                CoroutineUtils.throwOnFailure(obj);
                function0.invoke();
                break;
        }
        return unit;
    }
}
