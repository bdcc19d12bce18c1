/*
 * Abstract transition built from a layout and layout id; subclasses implement applyTransition.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class AnimationTransition extends BaseTransition {

    public abstract void applyTransition(TransitionState transitionState);

    public AnimationTransition(ViewGroup transitionLayout, int layoutId) {
        super(transitionLayout, layoutId);
    }
}
