/*
 * View binding for the start screen layout. inflate builds the view tree from the layout resource,
 * and bind finds each required child by id and returns typed references to them. The root view
 * must be a ConstraintLayout, and all five children are required, so one missing child fails the
 * whole bind.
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
import com.welsaza.android.ui.component.ErrorView;

public final class ActivityStartBinding implements ViewBinding {
    public final TextView baselineText;
    public final ErrorView errorView;
    public final ImageView logo;
    public final TextView logo2Text;
    public final TextView logoText;
    public final ConstraintLayout root;

    public ActivityStartBinding(ConstraintLayout constraintLayout, TextView textView, ErrorView errorView2, ImageView imageView, TextView textView2, TextView textView3) {
        this.root = constraintLayout;
        this.baselineText = textView;
        this.errorView = errorView2;
        this.logo = imageView;
        this.logo2Text = textView2;
        this.logoText = textView3;
    }

    /**
     * The children are looked up in a fixed order, and i is updated before each lookup so that on
     * failure it holds the first missing id. For example, if logo is absent, baselineText and
     * errorView were found and the exception names the logo resource.
     */
    public static ActivityStartBinding bind(View view) {
        int i = R.id.baselineText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.baselineText);
        if (textView != null) {
            i = R.id.errorView;
            ErrorView errorView2 = (ErrorView) ViewBindings.findChildViewById(view, R.id.errorView);
            if (errorView2 != null) {
                i = R.id.logo;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.logo);
                if (imageView != null) {
                    i = R.id.logo2Text;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.logo2Text);
                    if (textView2 != null) {
                        i = R.id.logoText;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.logoText);
                        if (textView3 != null) {
                            // The cast assumes the bound view is itself the ConstraintLayout root;
                            // any other root type throws ClassCastException.
                            return new ActivityStartBinding((ConstraintLayout) view, textView, errorView2, imageView, textView2, textView3);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message uses the resource name of the id
        // that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityStartBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // parent.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActivityStartBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching. The view is added by hand only when attachToParent is true,
        // which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_start, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after the view is attached, so a missing child still throws after the view has
        // already been added to viewGroup.
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
