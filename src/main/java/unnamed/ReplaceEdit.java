/*
 * One-shot transition listener that swaps item lists on up to two targets through the owner's
 * replaceItems.
 */
package unnamed;

import java.util.ArrayList;

public final class ReplaceEdit extends TransitionListenerBase {
    public final TransitionSupport owner;
    public final Object oldValue;
    public final ArrayList oldItems;
    public final Object newValue;
    public final ArrayList newItems;

    public ReplaceEdit(TransitionSupport owner, Object oldValue, ArrayList oldItems, Object newValue, ArrayList newItems) {
        this.owner = owner;
        this.oldValue = oldValue;
        this.oldItems = oldItems;
        this.newValue = newValue;
        this.newItems = newItems;
    }

    @Override // unnamed.TransitionListenerBase
    public final void accept(TransitionNode transition) {
        // Removes itself from the transition, so it receives no further events from it.
        transition.removeListener(this);
    }

    @Override // unnamed.TransitionListenerBase
    public final void apply(TransitionNode transition) {
        // The old target gets oldItems first, then the new target gets newItems. A null target
        // skips its call, so when both are null nothing happens.
        Object obj = this.oldValue;
        TransitionSupport owner = this.owner;
        if (obj != null) {
            owner.replaceItems(obj, this.oldItems, null);
        }
        Object obj2 = this.newValue;
        if (obj2 != null) {
            owner.replaceItems(obj2, this.newItems, null);
        }
    }
}
