package unnamed;

public abstract class SwitchMapHolder3 {
    // ordinal lookup table used by switches over EntryType
    public static final int[] $SwitchMap$unnamed$EntryType;

    static {
        int[] is = new int[EntryType.values().length];
        try {
            // Only ordinal 1 maps to case 1; every other entry stays 0.
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$EntryType = is;
    }
}
