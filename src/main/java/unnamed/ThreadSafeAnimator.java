/*
 * Defers listener additions and removals, start, cancel and end on a ValueAnimator to
 * AnimationThreadController.postOnAnimatorThread: each override posts a small action object and
 * returns at once, and that action later calls a static super entry point, which reaches the
 * private method calling ValueAnimator's own version. Values, name and target come from a CacheKey
 * at construction. setAnimatorListener and setUpdateListener instead act directly, installing a
 * dispatcher followed by the listeners kept in the copy-on-write sets.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.threading.AnimationThreadController;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * ValueAnimator that ensures methods are called on the animator thread.
 */
public abstract class ThreadSafeAnimator extends ValueAnimator {

    public static final ScreenCoordinate ORIGIN = new ScreenCoordinate(0.0, 0.0);

    public final Object target;
    /**
     * The CacheKey arguments array as given; index 0 seeds the animation and its last element is
     * the value reported when duration and start delay are both 0.
     */
    public final Object[] values;

    public boolean started;
    public boolean cancelled;
    public boolean ended;
    public boolean reversed;

    public String name;
    public final TypeEvaluator evaluator;

    /**
     * Copy-on-write sets, so iterating them while re-adding listeners works on a snapshot, and
     * duplicates are not stored.
     */
    public final CopyOnWriteArraySet<AnimatorUpdateListener> updateListeners;
    public final CopyOnWriteArraySet<AnimatorListener> listeners;

    public AnimationListenerDispatcher animatorListener;
    public AnimationUpdateDispatcher updateListener;
    /**
     * True while a dispatcher is installed through setAnimatorListener; cleared by
     * clearAnimatorListener.
     */
    public boolean isRegistered;

    public ThreadSafeAnimator(TypeEvaluator evaluator, CacheKey cacheKey) {
        this.evaluator = evaluator;
        this.name = cacheKey.methodName;
        this.target = cacheKey.tag;
        this.values = cacheKey.arguments;

        this.updateListeners = new CopyOnWriteArraySet();
        this.listeners = new CopyOnWriteArraySet();

        // values must hold at least one element, otherwise construction fails with
        // ArrayIndexOutOfBoundsException.
        Object start = this.values[0];
        // Initialize animation state based on the first given value.
        this.setObjectValues(start, start);
        super.setEvaluator(evaluator);
    }

    // Entry points for the posted actions to reach the ValueAnimator implementations directly.
    public static final void superAddListener(ThreadSafeAnimator animator, AnimatorListener listener) {
        animator.invokeSuperAddListener(listener);
    }

    public static final void superAddUpdateListener(ThreadSafeAnimator animator, AnimatorUpdateListener listener) {
        animator.invokeSuperAddUpdateListener(listener);
    }

    public static final void superCancel(ThreadSafeAnimator animator) {
        animator.invokeSuperCancel();
    }

    public static final void superEnd(ThreadSafeAnimator animator) {
        animator.invokeSuperEnd();
    }

    public static final void superRemoveAllListeners(ThreadSafeAnimator animator) {
        animator.invokeSuperRemoveAllListeners();
    }

    public static final void superRemoveAllUpdateListeners(ThreadSafeAnimator animator) {
        animator.invokeSuperRemoveAllUpdateListeners();
    }

    public static final void superRemoveListener(ThreadSafeAnimator animator, AnimatorListener listener) {
        animator.invokeSuperRemoveListener(listener);
    }

    public static final void superRemoveUpdateListener(ThreadSafeAnimator animator, AnimatorUpdateListener listener) {
        animator.invokeSuperRemoveUpdateListener(listener);
    }

    public static final void superStart(ThreadSafeAnimator animator) {
        animator.invokeSuperStart();
    }

    @Override
    public final void addListener(AnimatorListener listener) {
        // Returns before the listener is attached; it takes effect only once the posted action
        // runs on the animator thread.
        AnimationThreadController.INSTANCE.postOnAnimatorThread(new ListenerRegistration(this, listener));
    }

    @Override
    public final void addUpdateListener(AnimatorUpdateListener listener) {
        AnimationThreadController.INSTANCE.postOnAnimatorThread(new ListenerToggleAction(this, listener));
    }

    @Override
    public final void cancel() {
        AnimationThreadController.INSTANCE.postOnAnimatorThread(new AnimatorCommand(this, 2));
    }

    @Override
    public final void end() {
        AnimationThreadController.INSTANCE.postOnAnimatorThread(new AnimatorCommand(this, 3));
    }

    @Override
    public final Object getAnimatedValue() {
        Object result;
        // With zero duration and zero start delay, returns the last constructor value rather than
        // the animator's current one; e.g. values [a, b] yields b even before start, and later
        // setObjectValues calls do not change this array.
        if (this.getDuration() == 0L && this.getStartDelay() == 0L) {
            result = ArrayExtensions.last(this.values);
        } else {
            result = super.getAnimatedValue();
        }

        return result;
    }

    public final void setAnimatorListener(AnimationListenerDispatcher listener) {
        // Clears all ValueAnimator listeners first, so calling this again replaces the previous
        // dispatcher instead of stacking it, and the stored listeners are re-added after the
        // dispatcher without duplicates.
        super.removeAllListeners();
        this.isRegistered = true;

        this.animatorListener = listener;
        super.addListener(listener);

        for (AnimatorListener registered : this.listeners) {
            super.addListener(registered);
        }
    }

    public final void setUpdateListener(AnimationUpdateDispatcher listener) {
        // Same replacement pattern for update listeners, though without an isRegistered flag.
        super.removeAllUpdateListeners();
        this.updateListener = listener;
        super.addUpdateListener(listener);

        for (AnimatorUpdateListener registeredUpdateListener : this.updateListeners) {
            super.addUpdateListener(registeredUpdateListener);
        }
    }

    public final void clearAnimatorListener() {
        // Removes only the dispatcher; listeners re-added from the set stay attached to
        // ValueAnimator.
        super.removeListener(this.animatorListener);
        this.animatorListener = null;
        this.isRegistered = false;
    }

    public final void clearUpdateListener() {
        super.removeUpdateListener(this.updateListener);
        this.updateListener = null;
    }

    public abstract AnimatorState createState();

    /**
     * Builds a new array one longer with value first and the existing values shifted by one, e.g.
     * [b, c] with a gives [a, b, c]; values itself is left unchanged.
     */
    public Object[] prependValue(Object value) {
        Object[] old = this.values;
        Object[] newValues = new Object[old.length + 1];

        for (int i = 0; i < newValues.length; i++) {
            newValues[i] = (i == 0 ? value : old[i - 1]);
        }

        return newValues;
    }

    @Override
    public final void removeAllListeners() {
        AnimationThreadController.INSTANCE.postOnAnimatorThread(new AnimatorCommand(this, 4));
    }

    @Override
    public final void removeAllUpdateListeners() {
        AnimationThreadController.INSTANCE.postOnAnimatorThread(new AnimatorCommand(this, 5));
    }

    @Override
    public final void removeListener(AnimatorListener listener) {
        AnimationThreadController.INSTANCE.postOnAnimatorThread(new ListenerRegistration(listener, this));
    }

    @Override
    public final void removeUpdateListener(AnimatorUpdateListener listener) {
        AnimationThreadController.INSTANCE.postOnAnimatorThread(new ListenerToggleAction(listener, this));
    }

    @Override
    public final void setObjectValues(Object... values) {
        // Copies the varargs array before handing it to ValueAnimator, so later writes to the
        // caller's array do not reach the animator.
        Object[] cloned = Arrays.copyOf(values, values.length);
        super.setObjectValues(cloned);
    }

    @Override
    public final void start() {
        // Posting means start runs later on the animator thread, so state read right after this
        // call may not yet show a started animation.
        AnimationThreadController.INSTANCE.postOnAnimatorThread(new AnimatorCommand(this, 6));
    }

    /**
     * The private helpers call ValueAnimator's versions, bypassing the posting overrides; calling
     * the public methods from a posted action would post again instead of acting.
     */
    private void invokeSuperAddListener(AnimatorListener listener) {
        super.addListener(listener);
    }

    private void invokeSuperAddUpdateListener(AnimatorUpdateListener listener) {
        super.addUpdateListener(listener);
    }

    private void invokeSuperCancel() {
        super.cancel();
    }

    private void invokeSuperEnd() {
        super.end();
    }

    private void invokeSuperRemoveAllListeners() {
        super.removeAllListeners();
    }

    private void invokeSuperRemoveAllUpdateListeners() {
        super.removeAllUpdateListeners();
    }

    private void invokeSuperRemoveListener(AnimatorListener listener) {
        super.removeListener(listener);
    }

    private void invokeSuperRemoveUpdateListener(AnimatorUpdateListener listener) {
        super.removeUpdateListener(listener);
    }

    private void invokeSuperStart() {
        super.start();
    }
}
