/*
 * Mutable bounds whose setRelative records both arguments as lastX and lastY and writes them to
 * left and top, swapped when isRtl is set. Integer.MIN_VALUE leaves the matching field unchanged;
 * with isRtl true, setRelative(5, MIN_VALUE) sets top to 5 and keeps left.
 */
package unnamed;

public final class ViewportBounds {
    public int left;
    public int top;
    public int lastX;
    public int lastY;
    public int right;
    public int bottom;
    public boolean isRtl;
    public boolean hasValue;

    public final void setRelative(int i, int i2) {
        this.lastX = i;
        this.lastY = i2;
        this.hasValue = true;
        if (this.isRtl) {
            if (i2 != Integer.MIN_VALUE) {
                this.left = i2;
            }
            if (i != Integer.MIN_VALUE) {
                this.top = i;
                return;
            }
            return;
        }
        if (i != Integer.MIN_VALUE) {
            this.left = i;
        }
        if (i2 != Integer.MIN_VALUE) {
            this.top = i2;
        }
    }
}
