/*
 * Binds the item_payment_item_search layout. inflate builds the view tree, and bind fetches the
 * detail text, icon and name text by ID, throwing if any is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class PaymentItemSearchBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final TextView detailText;
    public final ImageView icon;
    public final TextView nameText;

    /**
     * Parameters come in the order icon, detailText, nameText, root, which differs from the field
     * order, so callers must match this signature.
     */
    public PaymentItemSearchBinding(ImageView icon, TextView detailText, TextView nameText, ConstraintLayout root) {
        this.root = root;
        this.detailText = detailText;
        this.icon = icon;
        this.nameText = nameText;
    }

    public static PaymentItemSearchBinding bind(View view) {
        // id tracks the view being looked up so the failure names the first missing one, for
        // example R.id.icon when the icon lookup returns null.
        int id = R.id.detailText;
        TextView detailText = (TextView)ViewBindings.findChildViewById(view, R.id.detailText);
        if (detailText != null) {
            id = R.id.icon;
            ImageView icon = (ImageView)ViewBindings.findChildViewById(view, R.id.icon);
            if (icon != null) {
                id = R.id.nameText;
                TextView nameText = (TextView)ViewBindings.findChildViewById(view, R.id.nameText);
                if (nameText != null) {
                    return new PaymentItemSearchBinding(icon, detailText, nameText, (ConstraintLayout)view);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PaymentItemSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentItemSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so layout params can come from parent; when attachToParent is
        // true, parent must be non-null for addView.
        View view = inflater.inflate(R.layout.item_payment_item_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
