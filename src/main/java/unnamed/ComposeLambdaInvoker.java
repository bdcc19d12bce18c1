/*
 * Defers a call to ComponentContent.show: the constructor captures every argument but the
 * composer, and invoke supplies that composer when it runs, returning UnitValue. Both switch
 * branches make the same call, so variant does not change the outcome.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ComposeLambdaInvoker implements BinaryFunction {
    /**
     * Picks the switch branch in invoke; every value leads to the same call.
     */
    public final int variant;
    public final ComponentState state;
    public final float value;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Modifier2 modifier;
    /**
     * Change flags given at construction; invoke sets bit 1 and passes the result through
     * ChangedFlags.update before the call.
     */
    public final int changed;

    public ComposeLambdaInvoker(ComponentState state, float value, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Function1 firstCallback, Function1 secondCallback, Modifier2 modifier, int changed, int variant) {
        this.variant = variant;
        this.state = state;
        this.value = value;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.modifier = modifier;
        this.changed = changed;
    }

    /**
     * The second argument is never read; only the composer and the captured values reach show.
     */
    @Override
    public final Object invoke(Object composer, Object num) {
        int i = this.variant;
        UnitValue unit = UnitValue.INSTANCE;
        int changed = this.changed;
        switch (i) {
            case 0: {
                ComposerScope composerScope = (ComposerScope) composer;
                int flags = ChangedFlags.update(changed | 1);
                ComponentContent.show(state, this.value, firstFlag, secondFlag, thirdFlag, firstCallback, secondCallback, modifier, composerScope, flags);
                return unit;
            }
            default: {
                ComposerScope composerScope = (ComposerScope) composer;
                int flags = ChangedFlags.update(changed | 1);
                ComponentContent.show(state, this.value, firstFlag, secondFlag, thirdFlag, firstCallback, secondCallback, modifier, composerScope, flags);
                return unit;
            }
        }
    }
}
