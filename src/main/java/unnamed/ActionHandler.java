/*
 * Adapts two functions to ActionCallback. handle passes its argument to the one-argument callback.
 * invokeWithScope passes the scope and the argument to the two-argument action. Each returns that
 * result unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ActionHandler implements ActionCallback {

    @Override
    public final Object handle(Object arg) {
        return this.callback.invoke(arg);
    }

    @Override
    public final Object invokeWithScope(ActionScope scope, Object arg) {
        return this.action.invoke(scope, arg);
    }

    public final BinaryFunction action;
    public final Function1 callback;

    public ActionHandler(BinaryFunction action, Function1 callback) {
        this.action = action;
        this.callback = callback;
    }
}
