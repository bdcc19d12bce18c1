/*
 * Adapts a route supplier and a route consumer to a four-argument callback that receives a scope,
 * a navigator, a composer and a boxed integer. The supplier is read again on every call. A null
 * route sends the fallback route straight to the consumer. A non-null route goes through the
 * single-route or multi-route navigation helper, as chosen by kind.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BlockLambda implements QuadFunction {
    public final int kind;
    public final Function0 fallback;
    public final Function1 action;

    public BlockLambda(Function0 function, Function1 function2, int i) {
        this.kind = i;
        this.fallback = function;
        this.action = function2;
    }

    @Override // unnamed.QuadFunction
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Function1 function1 = this.action;
        Function0 function0 = this.fallback;
        // The casts throw ClassCastException if the caller passes other types, and the fourth
        // argument is only unboxed.
        BlockScope blockScope = (BlockScope) obj;
        Navigator navigator = (Navigator) obj2;
        Composer composer = (Composer) obj3;
        ((Number) obj4).intValue();
        // Kind 0 navigates with the single-route helper, and every other kind uses the multi-route
        // helper, with the same null fallback in both branches.
        switch (i) {
            case 0:
                // The getClass() calls act as non-null checks: a null scope or navigator throws
                // NullPointerException before the supplier runs.
                blockScope.getClass();
                navigator.getClass();
                Route route = (Route) function0.invoke();
                if (route == null) {
                    function1.invoke(DrawableUtils.fallbackRoute());
                } else {
                    DrawableUtils.navigateSingle(route, function1, composer, 0);
                }
                return unit;
            default:
                blockScope.getClass();
                navigator.getClass();
                Route route2 = (Route) function0.invoke();
                if (route2 == null) {
                    function1.invoke(DrawableUtils.fallbackRoute());
                } else {
                    DrawableUtils.navigateMulti(route2, function1, composer, 0);
                }
                return unit;
        }
    }
}
