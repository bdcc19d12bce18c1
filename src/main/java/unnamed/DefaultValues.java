package unnamed;

public abstract class DefaultValues {

    /**
     * It is assigned in the static block rather than inline, so it is not a compile-time constant
     * and is not inlined. Each read initialises this class and IndexTable.
     */
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        // Reading the table forces its class to be initialised.
        int[] table = IndexTable.values;
    }
}
