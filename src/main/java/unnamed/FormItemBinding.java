/*
 * Binds the four child views of the form item layout to typed fields, throwing when one is absent.
 * bind looks each up under the given root; inflate adds the layout to a parent and binds through
 * that parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class FormItemBinding implements ViewBinding {
    public final TextView formItemErrorText;
    public final TextView formItemHintText;
    public final AppCompatImageView formItemIcon;
    public final TextView formItemSummaryText;
    /**
     * The view bind was called on; after inflate this is the caller's parent group.
     */
    public final View rootView;

    public FormItemBinding(View view, TextView textView, TextView textView2, AppCompatImageView appCompatImageView, TextView textView3) {
        this.rootView = view;
        this.formItemErrorText = textView;
        this.formItemHintText = textView2;
        this.formItemIcon = appCompatImageView;
        this.formItemSummaryText = textView3;
    }

    public static FormItemBinding bind(View view) {
        // i always holds the ID being looked up, so the exception below names the first missing
        // view; if formItemErrorText is absent the message ends with its resource name.
        int i = R.id.formItemErrorText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.formItemErrorText);
        if (textView != null) {
            i = R.id.formItemHintText;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.formItemHintText);
            if (textView2 != null) {
                i = R.id.formItemIcon;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.formItemIcon);
                if (appCompatImageView != null) {
                    i = R.id.formItemSummaryText;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.formItemSummaryText);
                    if (textView3 != null) {
                        // Reached only when all four lookups found a view.
                        return new FormItemBinding(view, textView, textView2, appCompatImageView, textView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The layout is inflated into parent and bound on parent itself, so rootView is the parent
     * rather than a separate root. A null parent throws instead.
     */
    public static FormItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // The two-argument inflate attaches to the given root, so its return value is not kept
            // and the lookups run on parent.
            inflater.inflate(R.layout.form_item, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public final View getRoot() {
        // Returns the group passed to bind, which for inflate is the caller's parent.
        return this.rootView;
    }
}
