/*
 * Holds one Counter per instance, created as new Counter(0).
 */
package unnamed;

public final class CounterHolder {
    public final Counter counter = new Counter(0);
}
