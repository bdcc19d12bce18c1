/*
 * Marks a node element that can return its root layout.
 */
package unnamed;

public interface RootLayoutOwner extends CallbackResult, NodeElement {
   RootLayout getRoot();
}
