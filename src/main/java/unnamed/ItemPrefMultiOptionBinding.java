/*
 * View binding for a layout whose only view is its ToggleButton root; there are no child lookups,
 * so bind just wraps the given view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class ItemPrefMultiOptionBinding implements ViewBinding {

    public final ToggleButton rootView;

    @Override
    public ToggleButton getRoot() {
        return this.rootView;
    }

    /**
     * A null view throws, naming the missing rootView.
     */
    public static ItemPrefMultiOptionBinding bind(View view) {
        if (view != null) {
            // The view must be a ToggleButton, or this cast throws ClassCastException.
            return new ItemPrefMultiOptionBinding((ToggleButton) view);
        }
        throw new NullPointerException("rootView");
    }

    /**
     * attachToParent true needs a non-null parent; the parent also supplies layout params during
     * inflation even when the root is not attached.
     */
    public static ItemPrefMultiOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pref_multi_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Passes a null parent and false, so the root is neither attached nor given parent layout
     * params.
     */
    public static ItemPrefMultiOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public ItemPrefMultiOptionBinding(ToggleButton rootView) {
        this.rootView = rootView;
    }
}
