/*
 * Builds a table, filled once in the static initializer, that maps a ModeKind ordinal to a switch
 * case number.
 */
package unnamed;

public abstract class ModeKindSwitchMap {
    // Maps ModeKind ordinals to switch case numbers.
    public static final int[] $SwitchMap$unnamed$ModeKind;

    static {
        // Slots default to 0, so any ordinal not written here maps to no case. For example,
        // ordinal 4 maps to case 2 and ordinal 0 to case 5. Each write sits in its own try, so a
        // NoSuchFieldError leaves only that one slot at 0.
        int[] ordinals = new int[ModeKind.values().length];
        try {
            ModeKindSupport support = ModeKind.SUPPORT;
            ordinals[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ModeKindSupport support = ModeKind.SUPPORT;
            ordinals[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ModeKindSupport support = ModeKind.SUPPORT;
            ordinals[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ModeKindSupport support = ModeKind.SUPPORT;
            ordinals[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ModeKindSupport support = ModeKind.SUPPORT;
            ordinals[0] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ModeKindSupport support = ModeKind.SUPPORT;
            ordinals[1] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ModeKind = ordinals;
    }
}
