/*
 * Holds one DataRecord in a final field set at construction.
 */
package unnamed;

public final class DataHolder2 {
    public final DataRecord data;

    public DataHolder2(DataRecord data) {
        this.data = data;
    }
}
