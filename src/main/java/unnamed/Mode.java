/*
 * Direction values whose toString returns the label, so IN and OUT print as in and out.
 */
package unnamed;

public enum Mode {

    IN("in"),
    OUT("out"),
    INV("");

    public final String label;

    private Mode(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
