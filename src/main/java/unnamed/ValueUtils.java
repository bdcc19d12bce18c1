/*
 * Static helpers: building a WorkGenerationalId from a WorkSpec's id and generation, and comparing
 * two longs.
 */
package unnamed;

public abstract class ValueUtils {

    public static final WorkGenerationalId copyOf(WorkSpec workSpec) {
        return new WorkGenerationalId(workSpec.id, workSpec.generation);
    }

    public static final boolean equalLongs(long a, long b) {
        return a == b;
    }
}
