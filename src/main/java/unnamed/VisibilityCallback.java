/*
 * Callback interface with two hooks that take no arguments, onShow and onHide.
 */
package unnamed;

public interface VisibilityCallback {
    void onShow();
    void onHide();
}
