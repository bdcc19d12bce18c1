/*
 * Mutable rectangle edges; width is right minus left and height is bottom minus top, for example
 * left 10 and right 30 give width 20.
 */
package unnamed;

public final class LayoutBounds {

    public int left;

    public int top;

    public int right;

    public int bottom;

    public final int getHeight() {
        return bottom - top;
    }

    public final int getWidth() {
        return right - left;
    }
}
