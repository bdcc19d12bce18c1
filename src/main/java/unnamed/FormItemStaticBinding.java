/*
 * Binds a static form row made of a hint, an icon, a title, a value and a constraint Barrier. bind
 * looks up all five children under a given view and fails on the first one that is missing.
 * inflate puts the form item layout into a required parent and binds the result. rootView is typed
 * as a plain View, and after inflate it is the parent that was passed in.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class FormItemStaticBinding implements ViewBinding {
    /**
     * The view that bind was called with; after inflate this is the parent, not a view created
     * from the layout.
     */
    public final View rootView;
    public final TextView formItemHintText;
    public final AppCompatImageView formItemIcon;
    public final TextView formItemTitleText;
    public final TextView formItemValueText;
    /**
     * The Barrier is a layout-only helper that draws nothing, yet bind still requires it.
     */
    public final Barrier middleBarrier;

    public FormItemStaticBinding(View rootView, TextView formItemHintText, AppCompatImageView formItemIcon, TextView formItemTitleText, TextView formItemValueText, Barrier middleBarrier) {
        this.rootView = rootView;
        this.formItemHintText = formItemHintText;
        this.formItemIcon = formItemIcon;
        this.formItemTitleText = formItemTitleText;
        this.formItemValueText = formItemValueText;
        this.middleBarrier = middleBarrier;
    }

    /**
     * Children are looked up in a fixed order: hint, icon, title, value, barrier. Only the first
     * missing one is reported, by its resource name, in the exception thrown. The view itself
     * becomes rootView with no type check.
     */
    public static FormItemStaticBinding bind(View view) {
        FormItemStaticBinding binding;
        // id is set again before each lookup and before each throw. For example, if hint and icon
        // are found but the title is missing, the message names formItemTitleText.
        int id = R.id.formItemHintText;
        TextView hintText = (TextView)ViewBindings.findChildViewById(view, id);
        if(hintText != null) {
            id = R.id.formItemIcon;
            AppCompatImageView icon = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
            if(icon != null) {
                id = R.id.formItemTitleText;
                TextView titleText = (TextView)ViewBindings.findChildViewById(view, id);
                if(titleText != null) {
                    id = R.id.formItemValueText;
                    TextView valueText = (TextView)ViewBindings.findChildViewById(view, id);
                    if(valueText != null) {
                        id = R.id.middleBarrier;
                        Barrier barrier = (Barrier)ViewBindings.findChildViewById(view, id);
                        if(barrier != null) {
                            binding = new FormItemStaticBinding(view, hintText, icon, titleText, valueText, barrier);
                        } else {
                            id = R.id.middleBarrier;
                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                        }
                    } else {
                        id = R.id.formItemValueText;
                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                    }
                } else {
                    id = R.id.formItemTitleText;
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                }
            } else {
                id = R.id.formItemIcon;
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        } else {
            id = R.id.formItemHintText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        return binding;
    }

    /**
     * A null parent throws instead of inflating.
     */
    public static FormItemStaticBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        FormItemStaticBinding result;
        // parent is required here because the layout is attached to it and the binding's root
        // becomes that parent.
        if(parent == null) {
            throw new NullPointerException("parent");
        } else {
            // The two-argument LayoutInflater.inflate attaches the layout to a non-null parent and
            // returns the parent itself, so bind searches the parent's children and the binding's
            // root is parent.
            View view = inflater.inflate(R.layout.form_item_static, parent);
            FormItemStaticBinding binding = bind(view);
            result = binding;
        }

        return result;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
