/*
 * Adapts one of four render calls to a two-argument function that takes a ComposeContext and an
 * Integer; k picks the call, block is passed through, and invoke always returns
 * UnitResult.INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DispatchTask implements BinaryFunction {
    public final int k;
    public final Function0 block;

    public DispatchTask(int i, int k, Function0 block) {
        this.k = k;
        this.block = block;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int k = this.k;
        UnitResult unit = UnitResult.INSTANCE;
        Function0 function0 = this.block;
        // A null second argument throws NullPointerException from the getClass call below before
        // any render runs.
        ComposeContext composer = (ComposeContext) obj;
        ((Integer) obj2).getClass();
        // k values 0 and 1 use update(1), and 2 uses update(7); any other value, negatives
        // included, falls to renderSecondary.
        switch (k) {
            case 0:
                AndroidUtils.render(function0, composer, ChangedFlags.update(1));
                break;
            case 1:
                ScreenComposables.render(function0, composer, ChangedFlags.update(1));
                break;
            case 2:
                DialogComposables.renderPrimary(function0, composer, ChangedFlags.update(7));
                break;
            default:
                DialogComposables.renderSecondary(function0, composer, ChangedFlags.update(7));
                break;
        }
        return unit;
    }
}
