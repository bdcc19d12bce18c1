package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.welsaza.android.R;

public final class FormItemEditTextBinding implements ViewBinding {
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
     * message name the first missing view. After the failure is reported, null is returned.
     */
    public static FormItemEditTextBinding bind(View rootView) {

        int id = R.id.formItemEditText;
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

        ErrorReporter.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    /**
     * The layout is inflated straight into parent, and binding is done against parent, so the
     * binding's root is parent itself. A null parent is reported as a failure and returns null.
     */
    public static FormItemEditTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            ErrorReporter.fail("parent");
            return null;
        }

        inflater.inflate(R.layout.form_item_edit_text, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
