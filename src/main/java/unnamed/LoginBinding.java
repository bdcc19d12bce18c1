/*
 * View binding for the login layout. inflate builds the view tree, and bind looks up thirteen
 * child views by ID and stores them, with the ConstraintLayout root, in final fields. Every child
 * is required: bind returns a binding only when all of them are found, and otherwise throws naming
 * the first missing ID. Callers then read the fields directly instead of calling findViewById
 * themselves.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.ErrorView;

public final class LoginBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, so the
     * layout's root must be one.
     */
    public final ConstraintLayout rootView;
    public final LinearLayout actionsLayout;
    public final TextView baselineText;
    public final FrameLayout centerLayout;
    public final MaterialButton emailButton;
    public final ErrorView errorView;
    public final MaterialButton facebookButton;
    public final MaterialButton googleButton;
    public final TextView logo2Text;
    public final TextView logoText;
    public final TextView privacyText;
    public final ProgressBar progressBar;
    public final TextView termsText;
    public final ImageView topImage;

    /**
     * Stores the views exactly as given; going through bind is what guarantees that none of them
     * is null.
     */
    public LoginBinding(ConstraintLayout rootView, LinearLayout actionsLayout, TextView baselineText, FrameLayout centerLayout, MaterialButton emailButton, ErrorView errorView, MaterialButton facebookButton, MaterialButton googleButton, TextView logo2Text, TextView logoText, TextView privacyText, ProgressBar progressBar, TextView termsText, ImageView topImage) {
        this.rootView = rootView;
        this.actionsLayout = actionsLayout;
        this.baselineText = baselineText;
        this.centerLayout = centerLayout;
        this.emailButton = emailButton;
        this.errorView = errorView;
        this.facebookButton = facebookButton;
        this.googleButton = googleButton;
        this.logo2Text = logo2Text;
        this.logoText = logoText;
        this.privacyText = privacyText;
        this.progressBar = progressBar;
        this.termsText = termsText;
        this.topImage = topImage;
    }

    /**
     * The layout is inflated with attach set to false, so inflate returns the layout root itself
     * rather than the parent. The parent is still passed so the root's layout attributes are
     * resolved for that parent's type. When attachToParent is true, the root is added to parent
     * afterwards.
     */
    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null for this call to succeed.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Passes a null parent and no attaching, so the root gets no layout params from a parent and
     * is returned detached.
     */
    public static LoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Looks up each view in a fixed order and nests the checks, so the binding is built only once
     * all thirteen are non-null. Before each lookup, id is set to that view's resource ID, so when
     * a lookup fails, id still names it as control falls through to the throw. Example: if every
     * view up to errorView is found but facebookButton is absent, id holds R.id.facebookButton and
     * the message reports its resource name.
     */
    public static LoginBinding bind(View rootView) {
        int id = R.id.actionsLayout;
        // findChildViewById searches the views beneath rootView, not rootView itself, and returns
        // null when none has the ID.
        LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.actionsLayout);
        if (actionsLayout != null) {
            id = R.id.baselineText;
            TextView baselineText = (TextView) ViewBindings.findChildViewById(rootView, R.id.baselineText);
            if (baselineText != null) {
                id = R.id.centerLayout;
                FrameLayout centerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.centerLayout);
                if (centerLayout != null) {
                    id = R.id.emailButton;
                    MaterialButton emailButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.emailButton);
                    if (emailButton != null) {
                        id = R.id.errorView;
                        ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, R.id.errorView);
                        if (errorView != null) {
                            id = R.id.facebookButton;
                            MaterialButton facebookButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.facebookButton);
                            if (facebookButton != null) {
                                id = R.id.googleButton;
                                MaterialButton googleButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.googleButton);
                                if (googleButton != null) {
                                    id = R.id.logo2Text;
                                    TextView logo2Text = (TextView) ViewBindings.findChildViewById(rootView, R.id.logo2Text);
                                    if (logo2Text != null) {
                                        id = R.id.logoText;
                                        TextView logoText = (TextView) ViewBindings.findChildViewById(rootView, R.id.logoText);
                                        if (logoText != null) {
                                            id = R.id.privacyText;
                                            TextView privacyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.privacyText);
                                            if (privacyText != null) {
                                                id = R.id.progressBar;
                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
                                                if (progressBar != null) {
                                                    id = R.id.termsText;
                                                    TextView termsText = (TextView) ViewBindings.findChildViewById(rootView, R.id.termsText);
                                                    if (termsText != null) {
                                                        id = R.id.topImage;
                                                        ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.topImage);
                                                        if (topImage != null) {
                                                            // This cast throws ClassCastException if the layout
                                                            // root is not a ConstraintLayout.
                                                            return new LoginBinding((ConstraintLayout) rootView, actionsLayout, baselineText, centerLayout, emailButton, errorView, facebookButton, googleButton, logo2Text, logoText, privacyText, progressBar, termsText, topImage);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is absent. getResourceName gives the full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Narrows the View type that ViewBinding declares to the concrete ConstraintLayout root.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
