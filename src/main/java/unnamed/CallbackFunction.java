/*
 * A one-argument Kotlin function that forwards its argument to an EventTarget. Kind 0 passes an
 * Event's value to onValue. Any other kind converts an ItemState with ResponseConverter, hands the
 * result to onItem, then releases the state.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CallbackFunction extends LambdaBase implements Function1 {
    // Selects which of the two callbacks invoke() runs.
    public final int kind;
    public final EventTarget handler;

    public CallbackFunction(EventTarget eventTarget, int kind) {
        super(1);
        this.kind = kind;
        this.handler = eventTarget;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        EventTarget target = this.handler;
        switch (i) {
        case 0:
            target.onValue(((Event)obj).value);
            return unit;
        default:
            ItemState itemState = (ItemState)obj;
            target.onItem(ResponseConverter.convert(itemState, false));
            // Release runs only after onItem returns, so if onItem throws, the state is not
            // released.
            itemState.release();
            return unit;
        }
    }
}
