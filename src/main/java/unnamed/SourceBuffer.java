/*
 * Pairs the given Database with a new Counter constructed with 2.
 */
package unnamed;

public final class SourceBuffer {
    public final Database source;
    public final Counter buffer;

    public SourceBuffer(Database database) {
        this.source = database;
        this.buffer = new Counter(2);
    }
}
