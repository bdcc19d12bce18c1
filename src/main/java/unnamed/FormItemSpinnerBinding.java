/*
 * bind looks up the icon, label and spinner children of a view by ID and fails naming the first
 * one missing; inflate feeds bind the parent the layout was added to, so the parent becomes the
 * root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

/**
 * View binding for the spinner form item
 */
public final class FormItemSpinnerBinding implements ViewBinding {
    public final View root;
    public final AppCompatImageView formItemIcon;
    public final TextView labelText;
    public final Spinner valueSpinner;

    public FormItemSpinnerBinding(View root, AppCompatImageView formItemIcon, TextView labelText, Spinner valueSpinner) {
        this.root = root;
        this.formItemIcon = formItemIcon;
        this.labelText = labelText;
        this.valueSpinner = valueSpinner;
    }

    @Override
    public View getRoot() {
       return this.root;
    }

    public static FormItemSpinnerBinding bind(View view) {
        // id always holds the ID being looked up, so the error at the end names whichever child
        // was missing; a found icon with no label reports labelText.
        int id = R.id.formItemIcon;
        AppCompatImageView formItemIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.formItemIcon);
        if (formItemIcon != null) {
            id = R.id.labelText;
            TextView labelText = (TextView) ViewBindings.findChildViewById(view, R.id.labelText);
            if (labelText != null) {
                id = R.id.valueSpinner;
                Spinner spinner = (Spinner) ViewBindings.findChildViewById(view, R.id.valueSpinner);
                if (spinner != null) {
                    // The root is the view passed in, not one of its children, so getRoot returns
                    // that same view.
                    return new FormItemSpinnerBinding(view, formItemIcon, labelText, spinner);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The layout is inflated directly into parent, and parent itself is bound. A null parent
     * throws.
     */
    public static FormItemSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // With a non-null root and no attach flag, LayoutInflater attaches by default, so the
            // inflated views become children of parent.
            inflater.inflate(R.layout.form_item_spinner, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
