/*
 * One Function1 whose behaviour is chosen by variant, all driven by the captured $this_applyIf
 * flag: variant 0 marks a semantics receiver disabled when the flag is false, variant 1 returns
 * Boolean.TRUE when the flag is set and otherwise the given TransformTarget, and any other variant
 * copies a ToggleState through withFlag.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FlagLambda implements Function1 {
    public final boolean $this_applyIf;
    public final int variant;

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0: {
                SemanticsReceiver verificationPolicy = (SemanticsReceiver) obj;
                verificationPolicy.getClass();
                UnitValue unit = UnitValue.INSTANCE;
                if (!$this_applyIf) {
                    // loads the delegated property table before setting the key
                    PropertyHandle[] properties = SemanticsAccessors.DELEGATED_PROPERTIES;
                    verificationPolicy.set(SemanticsKeys.DISABLED, unit);
                }
                return unit;
            }
            case 1: {
                Object mhManagers = (TransformTarget) obj;
                mhManagers.getClass();
                return $this_applyIf ? Boolean.TRUE : mhManagers;
            }
            default: {
                ToggleState receiver = (ToggleState) obj;
                // A null receiver passes through as null instead of reaching withFlag.
                return receiver != null ? ToggleState.withFlag(receiver, $this_applyIf) : null;
            }
        }
    }

    public FlagLambda(boolean $this_applyIf, int i) {
        variant = i;
        this.$this_applyIf = $this_applyIf;
    }
}
