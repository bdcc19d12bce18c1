/*
 * Two-argument composable lambda whose kind picks the content. Kind 0 draws a labeled row for a
 * String with the two flags, and kind 1 draws a toggle row with the flags and a Function1. Each
 * constructor fixes both kind and target's type, so the casts in invoke match.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SwitchingFunction2 implements BinaryFunction {
    public final int kind;
    public final Object target;
    public final boolean flagOne;
    public final boolean flagTwo;

    /**
     * The int argument is ignored; this constructor always sets kind 0 with a String target.
     */
    public SwitchingFunction2(int i, String target, boolean flagOne, boolean flagTwo) {
        this.kind = 0;
        this.target = target;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int kind = this.kind;
        gma unit = gma.a;
        Object $composable = this.target;
        boolean $loading = this.flagTwo;
        boolean $enabled = this.flagOne;
        switch (kind) {
            case 0:
                String str = (String) $composable;
                vk1 composer = (vk1) arg1;
                ((Integer) arg2).intValue();
                LabeledRows.labeledRow(str, $enabled, $loading, composer, ChangedFlags.update(7));
                return unit;
            default:
                Function1 function1 = (Function1) $composable;
                vk1 composer2 = (vk1) arg1;
                ((Integer) arg2).intValue();
                Dialogs.toggleRow($enabled, $loading, function1, composer2, ChangedFlags.update(1));
                return unit;
        }
    }

    /**
     * The int argument is ignored; this constructor always sets kind 1, and target must be a
     * Function1.
     */
    public SwitchingFunction2(boolean flagOne, boolean flagTwo, Function1 target, int i) {
        this.kind = 1;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.target = target;
    }
}
