/*
 * Binds the views of the magic-link fragment layout into one holder of typed fields. It can start
 * from a root that is already inflated (bind), or it can inflate the layout first (inflate).
 * inflate can attach the new root to a parent and then always passes it to bind. bind resolves
 * each child by id and builds the holder. Each view is looked up once here, so later use is a
 * plain field read, and getRoot hands back the root that bind received.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class FragmentMagicLinkBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    public final EditText emailEditText;
    public final TextView errorText;
    public final ConstraintLayout formView;
    public final TextView hintText;
    public final MaterialButton openMailButton;
    public final ProgressBar progressBar;
    public final TextView resultTitleText;
    public final LinearLayout resultView;
    public final MaterialButton sendButton;
    /**
     * Holds the root passed to bind. It is separate from resultView, even though both are
     * LinearLayouts.
     */
    public final LinearLayout rootView;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Takes the root first and then the twelve children, in the same order bind finds them.
     * Several share a type: four TextViews, two MaterialButtons, and the two LinearLayouts (root
     * and resultView). Swapping two of them still compiles but binds the wrong view to a field.
     */
    public FragmentMagicLinkBinding(LinearLayout linearLayout, AppBarLayout appBarLayout, EditText editText, TextView textView, ConstraintLayout constraintLayout, TextView textView2, MaterialButton materialButton, ProgressBar progressBar, TextView textView3, LinearLayout linearLayout2, MaterialButton materialButton2, TextView textView4, Toolbar toolbar) {
        this.rootView = linearLayout;
        this.appBarLayout = appBarLayout;
        this.emailEditText = editText;
        this.errorText = textView;
        this.formView = constraintLayout;
        this.hintText = textView2;
        this.openMailButton = materialButton;
        this.progressBar = progressBar;
        this.resultTitleText = textView3;
        this.resultView = linearLayout2;
        this.sendButton = materialButton2;
        this.titleText = textView4;
        this.toolbar = toolbar;
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one missing. i always
     * holds the id being looked up, so a failure can name the exact missing view. On failure this
     * throws.
     */
    public static FragmentMagicLinkBinding bind(View view) {
        int i = R.id.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBarLayout);
        if (appBarLayout != null) {
            i = R.id.emailEditText;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.emailEditText);
            if (editText != null) {
                i = R.id.errorText;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.errorText);
                if (textView != null) {
                    i = R.id.formView;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.formView);
                    if (constraintLayout != null) {
                        i = R.id.hintText;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.hintText);
                        if (textView2 != null) {
                            i = R.id.openMailButton;
                            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.openMailButton);
                            if (materialButton != null) {
                                i = R.id.progressBar;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                                if (progressBar != null) {
                                    i = R.id.resultTitleText;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.resultTitleText);
                                    if (textView3 != null) {
                                        i = R.id.resultView;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.resultView);
                                        if (linearLayout != null) {
                                            i = R.id.sendButton;
                                            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.sendButton);
                                            if (materialButton2 != null) {
                                                i = R.id.titleText;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.titleText);
                                                if (textView4 != null) {
                                                    i = R.id.toolbar;
                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                    if (toolbar != null) {
                                                        // Casting the root to LinearLayout means a layout
                                                        // whose root is another view type throws
                                                        // ClassCastException here, even when every child is
                                                        // present.
                                                        return new FragmentMagicLinkBinding((LinearLayout) view, appBarLayout, editText, textView, constraintLayout, textView2, materialButton, progressBar, textView3, linearLayout, materialButton2, textView4, toolbar);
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
        // Reached only when a lookup returned null. For example, if hintText is absent, i was set
        // to R.id.hintText just before that lookup, so getResourceName puts that id's full
        // resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentMagicLinkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false still applies the parent's layout params. Adding the
        // view is then done by hand, only when attachToParent is true. If attachToParent is true
        // and viewGroup is null, addView throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.fragment_magic_link, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root gets no parent layout params and is not attached, so the caller
     * must add it to a hierarchy.
     */
    public static FragmentMagicLinkBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
}
