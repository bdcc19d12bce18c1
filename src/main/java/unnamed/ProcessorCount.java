package unnamed;

public abstract class ProcessorCount {
    public static final int processorCount;

    static {
        int availableProcessors;
        // Read once when the class loads; later changes in available processors are not reflected.
        availableProcessors = Runtime.getRuntime().availableProcessors();
        processorCount = availableProcessors;
    }
}
