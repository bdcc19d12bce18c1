/*
 * Updates a VisibilityTarget's current index when visibility changes. A visible state selects this
 * callback's index; a hidden state sets -1 only when resetWhenHidden is true and otherwise leaves
 * the index alone. A null state throws before anything changes.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class VisibilityCallback2 implements Function1 {
    public final int index;
    public final boolean resetWhenHidden;
    public final VisibilityTarget target;

    public VisibilityCallback2(int index, boolean resetWhenHidden, VisibilityTarget target) {
        this.index = index;
        this.resetWhenHidden = resetWhenHidden;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        VisibilityState visibilityState = (VisibilityState) obj;
        visibilityState.getClass();
        if (visibilityState.isVisible()) {
            this.target.setCurrentIndex(this.index);
        } else if (!visibilityState.isVisible() && this.resetWhenHidden) {
            this.target.setCurrentIndex(-1);
        }
        return UnitResult.INSTANCE;
    }
}
