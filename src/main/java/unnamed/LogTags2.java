/*
 * Holds the WorkerFactory log tag, built once through WorkLogger.tagWithPrefix when the class
 * loads.
 */
package unnamed;

public abstract class LogTags2 {
    public static final String WORKER_FACTORY_TAG = WorkLogger.tagWithPrefix("WorkerFactory");
}
