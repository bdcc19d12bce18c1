/*
 * Back-press handler that registers itself with the fragment's SheetView when constructed and
 * dismisses that sheet on back. The fragment's view must already exist, because requireView throws
 * otherwise.
 */
package unnamed;

import androidx.preference.PreferenceHeaderFragmentCompat;

public final class HeaderBackCallback extends Settings2 implements SheetListener {
    public final PreferenceHeaderFragmentCompat fragment;

    public HeaderBackCallback(PreferenceHeaderFragmentCompat preferenceHeaderFragmentCompat) {
        super(true);
        this.fragment = preferenceHeaderFragmentCompat;
        ((SheetView) preferenceHeaderFragmentCompat.requireView()).backCallbacks.add(this);
    }

    @Override // unnamed.Settings2
    public final void handleOnBackPressed() {
        ((SheetView) this.fragment.requireView()).dismiss();
    }
}
