/*
 * Holds one ValueStore created with the holder and never replaced.
 */
package unnamed;

public final class ResultHolder {
    public final ValueStore store;

    public ResultHolder() {
        this.store = new ValueStore();
    }
}
