/*
 * Holds the arguments of one card layout call so that call can be replayed later with a composer.
 * invoke receives the composer and an Integer and calls either the animated or the plain card
 * layout, as chosen by kind. It passes along the stored name, selection, style, callback and
 * changed flags, and always returns the unit value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ComposeCallWrapper implements BinaryFunction {
    public final int $changed;
    public final int kind;
    public final String name;
    public final boolean selected;
    public final CardSlot style;
    public final Function1 onChange;

    public ComposeCallWrapper(String str, boolean z, CardSlot cardSlot, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.name = str;
        this.selected = z;
        this.style = cardSlot;
        this.onChange = function1;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerHandle composer = (ComposerHandle) obj;
        Integer num = (Integer) obj2;
        // getClass only makes a null second argument throw a NullPointerException; the Integer's
        // value is otherwise unused.
        num.getClass();
        UnitValue unit = UnitValue.INSTANCE;
        // Kind 0 replays the animated layout; every other kind falls to the plain one.
        switch (this.kind) {
            case 0:
                String str = this.name;
                boolean z = this.selected;
                CardSlot cardSlot = this.style;
                Function1 function1 = this.onChange;
                int i = this.$changed;
                // Both branches set bit 0 of the stored flags before updateChangedFlags, so the
                // same bits reach either layout.
                CardLayout.cardLayoutAnimated(str, z, cardSlot, function1, composer, ChangedFlags.updateChangedFlags(i | 1));
                return unit;
            default:
                String str2 = this.name;
                boolean z2 = this.selected;
                CardSlot cardSlot2 = this.style;
                Function1 function12 = this.onChange;
                int i2 = this.$changed;
                CardLayout.cardLayout(str2, z2, cardSlot2, function12, composer, ChangedFlags.updateChangedFlags(i2 | 1));
                return unit;
        }
    }
}
