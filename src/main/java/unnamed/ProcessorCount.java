/*
 * Reads the JVM's available processor count once, at class load.
 */
package unnamed;

public abstract class ProcessorCount {
    public static final int processorCount;

    static {
        processorCount = Runtime.getRuntime().availableProcessors();
    }
}
