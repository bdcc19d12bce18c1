/*
 * Callback contract for checking and changing whether a given menu item is selected.
 */
package unnamed;

public interface ItemSelectionListener {
    boolean isItemSelected(MenuModel menuModel);

    void onSelectionChanged(MenuModel menuModel, boolean z);
}
