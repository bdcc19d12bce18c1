/*
 * Singleton wallet menu action for updating a card, built from a string resource and a fixed tag
 * with the flag false. Every instance equals every other instance of this class, so hashCode
 * returns one constant and toString returns a fixed label.
 */
package unnamed;

import com.welsaza.android.R;

public final class WalletUpdateCardAction extends WalletAction {
    public static final WalletUpdateCardAction UPDATE_CARD = new WalletUpdateCardAction(DatabaseFactory.getString(R.string.stripe_link_wallet_menu_action_update_card), "WALLET_MENU_UPDATE_TAG", false);

    public WalletUpdateCardAction(TextResource textResource, String str, boolean z) {
        super(textResource, str, z);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WalletUpdateCardAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -314711085;
    }

    @Override
    public final String toString() {
        return "Update";
    }
}
