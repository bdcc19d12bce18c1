/*
 * View binding for the dialog_payment_method layout. inflate builds the layout's views, and bind
 * looks up the delete button and the expiry, name and number text views under a LinearLayout root.
 * bind fails fast if any of the four is absent. Callers then use the fields directly instead of
 * repeating lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class DialogPaymentMethodBinding
implements ViewBinding {
    public final MaterialButton deleteButton;
    public final TextView expiresText;
    public final TextView nameText;
    public final TextView numberText;
    public final LinearLayout rootView;

    public DialogPaymentMethodBinding(LinearLayout linearLayout, MaterialButton materialButton, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.deleteButton = materialButton;
        this.expiresText = textView;
        this.nameText = textView2;
        this.numberText = textView3;
    }

    public static DialogPaymentMethodBinding bind(View view) {
        // n always holds the ID currently being looked up, so when a lookup fails, the exception
        // at the end names exactly the missing view.
        int n = R.id.deleteButton;
        MaterialButton materialButton = (MaterialButton)ViewBindings.findChildViewById(view, n);
        if (materialButton != null) {
            n = R.id.expiresText;
            TextView textView = (TextView)ViewBindings.findChildViewById(view, n);
            if (textView != null) {
                n = R.id.nameText;
                TextView textView2 = (TextView)ViewBindings.findChildViewById(view, n);
                if (textView2 != null) {
                    n = R.id.numberText;
                    TextView textView3 = (TextView)ViewBindings.findChildViewById(view, n);
                    if (textView3 != null) {
                        // The cast assumes the given view is the layout's LinearLayout root; any
                        // other view type throws ClassCastException.
                        LinearLayout linearLayout = (LinearLayout)view;
                        DialogPaymentMethodBinding binding = new DialogPaymentMethodBinding(linearLayout, materialButton, textView, textView2, textView3);
                        return binding;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; getResourceName turns the
        // failing ID into a readable name for the message.
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogPaymentMethodBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the view is not attached and no parent layout params are applied.
        return DialogPaymentMethodBinding.inflate(layoutInflater, null, false);
    }

    public static DialogPaymentMethodBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // Inflating with attachToRoot false and attaching by hand makes bind always receive the
        // inflated root rather than the parent; when bl is true, viewGroup must be non-null.
        View view = layoutInflater.inflate(R.layout.dialog_payment_method, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return DialogPaymentMethodBinding.bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
