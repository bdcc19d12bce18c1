/*
 * Binds the form item layout's edit text, icon and text input layout to typed fields. inflate adds
 * the layout into a given parent and then binds against that parent. bind looks up each child by
 * id and throws if one is absent. getRoot returns whichever view bind received.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.welsaza.android.R;

public final class FormItemEditTextBinding implements ViewBinding {
    /**
     * Holds the view passed to bind; after inflate this is the parent, not the inflated layout.
     */
    public final View root;

    public final AutoCompleteTextView formItemEditText;

    public final AppCompatImageView formItemIcon;

    public final TextInputLayout formItemTextInputLayout;

    public FormItemEditTextBinding(View rootView, AutoCompleteTextView formItemEditText,
                                    AppCompatImageView formItemIcon, TextInputLayout formItemTextInputLayout) {
        this.root = rootView;
        this.formItemEditText = formItemEditText;
        this.formItemIcon = formItemIcon;
        this.formItemTextInputLayout = formItemTextInputLayout;
    }

    /**
     * Children are looked up in order, and id tracks the current lookup. This makes the failure
     * message name the first missing view. The failure then throws.
     */
    public static FormItemEditTextBinding bind(View rootView) {

        int id = R.id.formItemEditText;
        // The casts are checked only at runtime: a child with this id but of another type throws
        // ClassCastException.
        AutoCompleteTextView formItemEditText = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, R.id.formItemEditText);
        if (formItemEditText != null) {
            id = R.id.formItemIcon;
            AppCompatImageView formItemIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.formItemIcon);
            if (formItemIcon != null) {
                id = R.id.formItemTextInputLayout;
                TextInputLayout formItemTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.formItemTextInputLayout);
                if (formItemTextInputLayout != null) {
                    return new FormItemEditTextBinding(rootView, formItemEditText, formItemIcon, formItemTextInputLayout);
                }
            }
        }

        // Failure throws NullPointerException instead of returning null, so callers never get a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The layout is inflated straight into parent, and binding is done against parent, so the
     * binding's root is parent itself. A null parent throws.
     */
    public static FormItemEditTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the layout to parent, so each call appends another
        // copy of the layout to it.
        inflater.inflate(R.layout.form_item_edit_text, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
