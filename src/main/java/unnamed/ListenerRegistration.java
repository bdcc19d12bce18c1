/*
 * No-argument callback that adds a listener to, or removes it from, a ThreadSafeAnimator. Which
 * constructor is used picks the mode: owner first means add, listener first means remove. Both
 * modes update the owner's listener set and, where the condition holds, the forwarding through the
 * bridge helpers.
 */
package unnamed;

import android.animation.Animator;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function0;

public final class ListenerRegistration extends LambdaBase implements Function0 {
    public final int mode;
    public final Animator.AnimatorListener listener;
    public final ThreadSafeAnimator owner;

    public ListenerRegistration(Animator.AnimatorListener animatorListener, ThreadSafeAnimator threadSafeAnimator) {
        super(0);
        this.mode = 1;
        this.listener = animatorListener;
        this.owner = threadSafeAnimator;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both modes return Unit, because Function0 must return a value.
        Unit unit = Unit.INSTANCE;
        ThreadSafeAnimator threadSafeAnimator = this.owner;
        Animator.AnimatorListener animatorListener = this.listener;
        switch (this.mode) {
            case 0:
                // Add is forwarded only once the owner has a forwarding listener. The listener
                // goes into the set in every case.
                if (threadSafeAnimator.animatorListener != null) {
                    ThreadSafeAnimator.bridgeAddListener(threadSafeAnimator, animatorListener);
                }
                threadSafeAnimator.listeners.add(animatorListener);
                return unit;
            default:
                ForwardingAnimatorListener forwardingListener = threadSafeAnimator.animatorListener;
                CopyOnWriteArraySet copyOnWriteArraySet = threadSafeAnimator.listeners;
                // Removal is forwarded unless the listener is the forwarding listener itself.
                if (!ObjectsUtil.areEqual(animatorListener, forwardingListener)) {
                    ThreadSafeAnimator.bridgeRemoveListener(threadSafeAnimator, animatorListener);
                }
                // Removing a listener that was never added leaves the set unchanged.
                if (copyOnWriteArraySet.contains(animatorListener)) {
                    copyOnWriteArraySet.remove(animatorListener);
                }
                return unit;
        }
    }

    public ListenerRegistration(ThreadSafeAnimator threadSafeAnimator, Animator.AnimatorListener animatorListener) {
        super(0);
        this.mode = 0;
        this.owner = threadSafeAnimator;
        this.listener = animatorListener;
    }
}
