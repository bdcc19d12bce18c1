/*
 * View binding for the celebration dialog layout. inflate builds R.layout.dialog_celebration, and
 * bind looks up each required child view by id and wraps them together with the root LinearLayout.
 * bind throws a NullPointerException naming the first child it cannot find, so every listed view
 * must exist in the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class CelebrationDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton followUpButton;
    public final TextView followUpText;
    public final TextView hintText;
    public final ImageView image;
    public final TextView miscText;
    public final MaterialButton otherActionButton;
    public final TextView titleText;
    public final Toolbar toolbar;

    public CelebrationDialogBinding(LinearLayout rootView, MaterialButton followUpButton, TextView followUpText, TextView hintText, ImageView image, TextView miscText, MaterialButton otherActionButton, TextView titleText, Toolbar toolbar) {
        this.rootView = rootView;
        this.followUpButton = followUpButton;
        this.followUpText = followUpText;
        this.hintText = hintText;
        this.image = image;
        this.miscText = miscText;
        this.otherActionButton = otherActionButton;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks children up in a fixed order: follow-up button, follow-up text, hint text, image, misc
     * text, other action button, title text, toolbar. The root is cast to LinearLayout only after
     * all eight are found, so a different root type throws ClassCastException at that point.
     */
    public static CelebrationDialogBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so after a null result it names the
        // view to report.
        int id = R.id.followUpButton;
        MaterialButton followUpButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.followUpButton);
        if (followUpButton != null) {
            id = R.id.followUpText;
            TextView followUpText = (TextView) ViewBindings.findChildViewById(rootView, R.id.followUpText);
            if (followUpText != null) {
                id = R.id.hintText;
                TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, R.id.hintText);
                if (hintText != null) {
                    id = R.id.image;
                    ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
                    if (image != null) {
                        id = R.id.miscText;
                        TextView miscText = (TextView) ViewBindings.findChildViewById(rootView, R.id.miscText);
                        if (miscText != null) {
                            id = R.id.otherActionButton;
                            MaterialButton otherActionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.otherActionButton);
                            if (otherActionButton != null) {
                                id = R.id.titleText;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleText);
                                if (titleText != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                    if (toolbar != null) {
                                        return new CelebrationDialogBinding((LinearLayout) rootView, followUpButton, followUpText, hintText, image, miscText, otherActionButton, titleText, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id into its
        // resource name. Example: if the first two views are found but hintText is not, the
        // message names the hint text id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CelebrationDialogBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the XML root's layout params are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    public static CelebrationDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the root by hand. This way bind
        // receives the inflated root rather than the parent that inflate would return when
        // attaching. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_celebration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
