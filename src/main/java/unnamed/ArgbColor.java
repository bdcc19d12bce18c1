/*
 * Immutable packed ARGB color value with black and fully transparent constants.
 */
package unnamed;

public final class ArgbColor extends CloneableBase {

    public static final ArgbColor BLACK;
    public static final ArgbColor TRANSPARENT;

    static {
        BLACK = new ArgbColor(0xFF000000);
        TRANSPARENT = new ArgbColor(0);
    }

    public final int argb;

    public ArgbColor(final int argb) {
        this.argb = argb;
    }

    @Override
    public final String toString() {
        // Zero-padded to eight lowercase hex digits, so BLACK prints as #ff000000 and TRANSPARENT
        // as #00000000.
        return String.format("#%08x", this.argb);
    }
}
