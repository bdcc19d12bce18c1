/*
 * Wraps one boolean in a two-argument function whose behaviour is picked by variant. Variant 0 and
 * the default render content with the flag, while variant 1 combines the flag with two Boolean
 * arguments.
 */
package unnamed;

public final class FlagFunction implements BinaryFunction {

    public final int variant;
    public final boolean flag;

    /**
     * The first int argument is not stored; only variant and flag are kept.
     */
    public FlagFunction(int i, int variant, boolean flag) {
        super();
        this.variant = variant;
        this.flag = flag;
    }

    public FlagFunction(boolean flag) {
        super();
        this.variant = 1;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.variant) {
            case 0:
                ((Integer)p1).getClass();
                EmptyTypeSerializers.show(ChangedFlags.update(1), ((ComposerRef)p0), this.flag);
                return unit;
            case 1:
                boolean z = false;
                boolean isFocused = ((Boolean)p0).booleanValue();
                boolean expectedFocused = ((Boolean)p1).booleanValue();
                // True only when p0 is true and either the stored flag or p1 is true. With flag
                // false, p0 true and p1 false, the result is false.
                if (isFocused && (this.flag || expectedFocused)) {
                    z = true;
                }

                return Boolean.valueOf(z);
            default:
                ((Integer)p1).getClass();
                FlagContent.show(ChangedFlags.update(1), ((ComposerRef)p0), this.flag);
                return unit;
        }
    }
}
