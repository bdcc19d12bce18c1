/*
 * Function0 wrapper that calls onStop or onCancel on a StopCancelCallback, chosen by an index
 * fixed at construction, and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LifecycleCallbackAction extends LambdaBase implements Function0 {
    public final int index;
    public final StopCancelCallback target;

    public LifecycleCallbackAction(StopCancelCallback callback, int i) {
        super(0);
        this.index = i;
        this.target = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        StopCancelCallback callback = this.target;
        // Index 0 means onStop; every other value, not only 1, means onCancel.
        switch (i) {
            case 0:
                callback.onStop();
                return unit;
            default:
                callback.onCancel();
                return unit;
        }
    }
}
