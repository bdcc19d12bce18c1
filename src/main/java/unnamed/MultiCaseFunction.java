/*
 * One-argument function whose behavior depends on kind. Kinds 0 and 2 fetch the element at index
 * value from an ItemSource, and kind 1 tests whether a View's id equals value. Any other kind
 * treats the argument as a Scope and works with the current Session from AndroidUtils.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class MultiCaseFunction extends BaseLambda implements Function1 {
    public final int kind;
    public final int value;

    /**
     * This form fixes kind at 3, which reaches the default branch.
     */
    public MultiCaseFunction(CaseSource source, int i) {
        super(1);
        this.kind = 3;
        this.value = i;
    }

    /**
     * The first int is the value and the second is the kind, so MultiCaseFunction(5, 1) matches
     * views whose id is 5.
     */
    public MultiCaseFunction(int i, int i2) {
        super(1);
        this.kind = i2;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ItemSource) obj).elementAt(this.value);
            case 1:
                return Boolean.valueOf(((View) obj).getId() == this.value);
            case 2:
                return ((ItemSource) obj).elementAt(this.value);
            default:
                Scope scope = (Scope) obj;
                Session session = AndroidUtils.currentOrNull();
                Function1 observer = session != null ? session.readObserver() : null;
                AndroidUtils.restore(session, AndroidUtils.makeCurrent(session), observer);
                scope.getClass();
                long start = ClockSource.origin;
                throw null;
        }
    }
}
