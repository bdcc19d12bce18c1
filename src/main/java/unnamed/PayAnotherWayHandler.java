/*
 * Function reference whose invoke converts its receiver's source to SelectionParams with
 * SelectionMapper and emits a SheetAction. With caseIndex 0 the receiver is cast to Sheet, and its
 * callback receives a PayAnotherWay action. With any other index the receiver is cast to MapSync,
 * and the action goes to its sync method. A receiver of the wrong type for the chosen case fails
 * the cast.
 */
package unnamed;

public final class PayAnotherWayHandler extends unnamed.FunctionRefBase implements kotlin.jvm.functions.Function0 {
    public final int caseIndex;

    public PayAnotherWayHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int caseIndex) {
        // The super call takes flags second and receiver fourth, an order unlike this
        // constructor's parameters.
        super(arity, flags, owner, receiver, name, signature);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:

                unnamed.Sheet sheet = (unnamed.Sheet)this.receiver;
                kotlin.jvm.functions.Function1 callback = sheet.callback;
                unnamed.SelectionParams selectionParams = unnamed.SelectionMapper.map(sheet.source);
                callback.invoke(new unnamed.SheetAction(unnamed.ActionType.PayAnotherWay, selectionParams));
                return unnamed.UnitValue.INSTANCE;
            default:

                unnamed.MapSync sync = (unnamed.MapSync)this.receiver;
                unnamed.SelectionParams syncParams = unnamed.SelectionMapper.map(sync.source);
                sync.sync(new unnamed.SheetAction(syncParams));
                return unnamed.UnitValue.INSTANCE;
        }
    }
}
