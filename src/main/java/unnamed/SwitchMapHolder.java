/*
 * Lookup table that turns the ordinal of a MappedEnum constant into a switch case number. It is
 * sized to the enum's constant count and filled once during class initialization. Ordinal 0 maps
 * to 1, ordinal 1 to 5, ordinals 2 to 4 map to 2 to 4, and ordinals 5 to 12 map to 6 to 13. Slots
 * that are not set stay 0.
 */
package unnamed;

public abstract class SwitchMapHolder {
    /**
     * Index this table with ordinal(); an entry of 0 means no case is assigned.
     */
    public static final int[] $SwitchMap$unnamed$MappedEnum;

    static {
        int[] iArr = new int[MappedEnum.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[2] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[3] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[4] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[1] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[6] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[7] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[8] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[9] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[10] = 11;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[11] = 12;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[12] = 13;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$MappedEnum = iArr;
    }
}
