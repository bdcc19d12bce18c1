/*
 * Listener interface with two scroll callbacks, each receiving four values.
 */
package unnamed;

public interface ScrollListener2 {
    void onScrollLimit(int limit, int value, int width, boolean scroll);
    void onScrollProgress(int prev, int current, int scrollX, int scrollY);
}
