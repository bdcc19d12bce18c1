/*
 * Holds typed references to the hint text, icon, switch and title views of the form_item_switch
 * layout, found by id under a root view. bind looks each one up in turn and throws on the first
 * missing id, naming its resource. inflate inflates the layout into a required parent and then
 * binds that parent, so the parent becomes the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class FormItemSwitchBinding implements ViewBinding {
    public final TextView formItemHintText;
    public final AppCompatImageView formItemIcon;
    public final SwitchCompat formItemSwitchWidget;
    public final TextView formItemTitleText;
    public final View root;

    public FormItemSwitchBinding(View root, TextView formItemHintText, AppCompatImageView formItemIcon, SwitchCompat formItemSwitchWidget, TextView formItemTitleText) {
        this.root = root;
        this.formItemHintText = formItemHintText;
        this.formItemIcon = formItemIcon;
        this.formItemSwitchWidget = formItemSwitchWidget;
        this.formItemTitleText = formItemTitleText;
    }

    public static FormItemSwitchBinding bind(View view) {
        // id always holds the view being looked up, so when a lookup returns null the message
        // names that view; a missing icon, for example, gives a message ending in formItemIcon's
        // resource name.
        int id = R.id.formItemHintText;
        TextView hintText = (TextView) ViewBindings.findChildViewById(view, R.id.formItemHintText);
        if (hintText != null) {
            id = R.id.formItemIcon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.formItemIcon);
            if (icon != null) {
                id = R.id.formItemSwitchWidget;
                SwitchCompat switchWidget = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.formItemSwitchWidget);
                if (switchWidget != null) {
                    id = R.id.formItemTitleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.formItemTitleText);
                    if (titleText != null) {
                        return new FormItemSwitchBinding(view, hintText, icon, switchWidget, titleText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FormItemSwitchBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            // Inflating with a non-null parent adds the layout's views to that parent, so the
            // parent is the view that gets searched and stored as root.
            layoutInflater.inflate(R.layout.form_item_switch, parent);
            return bind(parent);
        }
        // Without a parent there is no view to inflate into and bind, so null is rejected with a
        // NullPointerException naming parent.
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
