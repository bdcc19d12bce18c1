/*
 * Holds an animation's spec, start and end values and a converter, and exposes the current value
 * from a mutable holder seeded with the start value. The TargetAnimation is built from the plan,
 * the converter and those same start and end values.
 */
package unnamed;

public final class AnimatedFloatState
implements ObservableValue {
    public boolean finished;
    public boolean changed;
    public long startTime;
    public final AnimationGroup spec;
    public Number startValue;
    public Number endValue;
    public final ValueConverter easing;
    public final MutableValue state;
    public TargetAnimation animationState;

    public AnimatedFloatState(AnimationGroup spec, Number startValue, Number endValue, ValueConverter easing, AnimationPlan animationPlan) {
        this.spec = spec;
        this.startValue = startValue;
        this.endValue = endValue;
        this.easing = easing;
        this.state = Dialogs.mutableValueOf(startValue);
        this.animationState = new TargetAnimation(animationPlan, easing, this.startValue, this.endValue, null);
    }

    @Override
    public final Object getValue() {
        return this.state.getValue();
    }
}
