/*
 * Adds or removes an animation update listener on a ThreadSafeAnimator when invoked. It keeps the
 * animator's own listener set and, through the bridge calls, the underlying side in step. The
 * order of the constructor arguments picks the mode: animator first adds, listener first removes.
 */
package unnamed;

import android.animation.ValueAnimator;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function0;

/**
 * Helper lambda for toggling animation update listeners on a {@link ThreadSafeAnimator}.
 *
 * Mode 0: Add listener (also bridged while a dispatcher is set)
 * Mode 1: Remove listener (bridge cleanup unless the listener is the dispatcher)
 */
public final class ListenerToggleAction extends LambdaBase implements Function0 {
    public final ThreadSafeAnimator model;
    public final ValueAnimator.AnimatorUpdateListener listener;
    /**
     * 0 adds; any other value is handled as removal.
     */
    public final int mode;

    public ListenerToggleAction(ThreadSafeAnimator model, ValueAnimator.AnimatorUpdateListener listener) {
        super(0);
        this.mode = 0;
        this.model = model;
        this.listener = listener;
    }

    public ListenerToggleAction(ValueAnimator.AnimatorUpdateListener listener, ThreadSafeAnimator model) {
        super(0);
        this.mode = 1;
        this.listener = listener;
        this.model = model;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.a;
        ThreadSafeAnimator model = this.model;
        ValueAnimator.AnimatorUpdateListener listener = this.listener;

        switch (mode) {
            case 0:
                // add
                if (model.updateListener != null) {
                    // Bridged only while the animator has an updateListener dispatcher; the set is
                    // updated in either case, and a CopyOnWriteArraySet ignores a listener already
                    // present.
                    ThreadSafeAnimator.bridgeAddUpdateListener(model, listener);
                }
                model.updateListeners.add(listener);
                return unit;

            default: {
                // remove
                AnimationUpdateDispatcher dispatcher = model.updateListener;
                CopyOnWriteArraySet updateListeners = model.updateListeners;

                // A listener equal to the dispatcher is not bridged out; it is only dropped from
                // the set.
                if (!ObjectsUtil.areEqual(listener, dispatcher)) {
                    ThreadSafeAnimator.bridgeRemoveUpdateListener(model, listener);
                }
                if (updateListeners.contains(listener)) {
                    updateListeners.remove(listener);
                }
                return unit;
            }
        }
    }
}
