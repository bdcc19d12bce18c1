/*
 * Holds typed references to the twenty views of the earn screen layout, whose root is a
 * LinearLayout. inflate builds the layout from R.layout.fragment_earn, optionally adds it to a
 * parent, then hands it to bind. bind looks up nineteen required children by id and, only if every
 * one is found, passes them with the root to the constructor in a fixed order. A missing child
 * makes bind throw a NullPointerException naming that id, so a binding never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.ErrorView;
import com.welsaza.android.ui.component.StaticFormItem;

public final class FragmentEarnBinding implements ViewBinding {
    public final StaticFormItem balanceItem;
    public final ErrorView challengesErrorView;
    public final RecyclerView challengesRecycler;
    public final TextView challengesTitle;
    public final StaticFormItem distributedPointsItem;
    public final MaterialButton noLocationButton;
    public final TextView noLocationHintText;
    public final LinearLayout noLocationLayout;
    public final TextView noLocationTitleText;
    public final StaticFormItem pendingItem;
    public final ErrorView prizePoolErrorView;
    public final TextView prizePoolTitle;
    /**
     * The view given to bind, cast to LinearLayout only after all children are found, so a root of
     * another type fails with ClassCastException at that point.
     */
    public final LinearLayout rootView;
    public final NestedScrollView scrollView;
    public final MaterialButton shareButton;
    /**
     * Declared as a MaterialButton, matching the cast bind applies to the view with this id.
     */
    public final MaterialButton shareCodeText;
    public final TextView shareHintText;
    public final TextView shareTitleText;
    public final TextView titleText;
    public final StaticFormItem useCodeItem;

    /**
     * Parameters arrive root first, then in the order bind finds the children, and are assigned by
     * position. Swapping two arguments of the same type, such as any of the seven TextViews or
     * four StaticFormItems, would still compile but bind fields to the wrong views.
     */
    public FragmentEarnBinding(LinearLayout linearLayout, StaticFormItem staticFormItem, ErrorView errorView, RecyclerView recyclerView, TextView textView, StaticFormItem staticFormItem2, MaterialButton materialButton, TextView textView2, LinearLayout linearLayout2, TextView textView3, StaticFormItem staticFormItem3, ErrorView errorView2, TextView textView4, NestedScrollView nestedScrollView, MaterialButton materialButton2, MaterialButton materialButton3, TextView textView5, TextView textView6, TextView textView7, StaticFormItem staticFormItem4) {
        this.rootView = linearLayout;
        this.balanceItem = staticFormItem;
        this.challengesErrorView = errorView;
        this.challengesRecycler = recyclerView;
        this.challengesTitle = textView;
        this.distributedPointsItem = staticFormItem2;
        this.noLocationButton = materialButton;
        this.noLocationHintText = textView2;
        this.noLocationLayout = linearLayout2;
        this.noLocationTitleText = textView3;
        this.pendingItem = staticFormItem3;
        this.prizePoolErrorView = errorView2;
        this.prizePoolTitle = textView4;
        this.scrollView = nestedScrollView;
        this.shareButton = materialButton2;
        this.shareCodeText = materialButton3;
        this.shareHintText = textView5;
        this.shareTitleText = textView6;
        this.titleText = textView7;
        this.useCodeItem = staticFormItem4;
    }

    /**
     * Returns the root that inflate created or that the caller passed to bind.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a
     * container.
     */
    public static FragmentEarnBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater never attaches the view itself. When attachToParent is true, addView attaches it
     * and viewGroup must then be non-null. When attachToParent is false, viewGroup only supplies
     * layout params.
     */
    public static FragmentEarnBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes the inflater return the layout root itself rather than the parent,
        // and viewGroup, when given, only shapes the root's layout params.
        View inflate = layoutInflater.inflate(R.layout.fragment_earn, viewGroup, false);
        if (attachToParent) {
            // The view is added before bind runs, so it is already in viewGroup when bind checks
            // the children and possibly throws.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each lookup first stores the id about to be searched in i, so when a lookup returns null the
     * nesting unwinds with i still holding that id for the exception message. For example, if
     * balanceItem is found but challengesErrorView is not, control falls to the throw with i equal
     * to R.id.challengesErrorView and no later id is searched.
     */
    public static FragmentEarnBinding bind(View view) {
        int i = R.id.balanceItem;
        // findChildViewById searches inside view by id; a view with the right id but the wrong
        // class fails its cast with ClassCastException rather than the missing-view error.
        StaticFormItem staticFormItem = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.balanceItem);
        if (staticFormItem != null) {
            i = R.id.challengesErrorView;
            ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, R.id.challengesErrorView);
            if (errorView != null) {
                i = R.id.challengesRecycler;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.challengesRecycler);
                if (recyclerView != null) {
                    i = R.id.challengesTitle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.challengesTitle);
                    if (textView != null) {
                        i = R.id.distributedPointsItem;
                        StaticFormItem staticFormItem2 = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.distributedPointsItem);
                        if (staticFormItem2 != null) {
                            i = R.id.noLocationButton;
                            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.noLocationButton);
                            if (materialButton != null) {
                                i = R.id.noLocationHintText;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.noLocationHintText);
                                if (textView2 != null) {
                                    i = R.id.noLocationLayout;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.noLocationLayout);
                                    if (linearLayout != null) {
                                        i = R.id.noLocationTitleText;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.noLocationTitleText);
                                        if (textView3 != null) {
                                            i = R.id.pendingItem;
                                            StaticFormItem staticFormItem3 = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.pendingItem);
                                            if (staticFormItem3 != null) {
                                                i = R.id.prizePoolErrorView;
                                                ErrorView errorView2 = (ErrorView) ViewBindings.findChildViewById(view, R.id.prizePoolErrorView);
                                                if (errorView2 != null) {
                                                    i = R.id.prizePoolTitle;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.prizePoolTitle);
                                                    if (textView4 != null) {
                                                        i = R.id.scrollView;
                                                        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
                                                        if (nestedScrollView != null) {
                                                            i = R.id.shareButton;
                                                            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.shareButton);
                                                            if (materialButton2 != null) {
                                                                i = R.id.shareCodeText;
                                                                MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.shareCodeText);
                                                                if (materialButton3 != null) {
                                                                    i = R.id.shareHintText;
                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.shareHintText);
                                                                    if (textView5 != null) {
                                                                        i = R.id.shareTitleText;
                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.shareTitleText);
                                                                        if (textView6 != null) {
                                                                            i = R.id.titleText;
                                                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.titleText);
                                                                            if (textView7 != null) {
                                                                                i = R.id.useCodeItem;
                                                                                StaticFormItem staticFormItem4 = (StaticFormItem) ViewBindings.findChildViewById(view, R.id.useCodeItem);
                                                                                if (staticFormItem4 != null) {
                                                                                    // Reached only when all nineteen lookups returned
                                                                                    // non-null views.
                                                                                    return new FragmentEarnBinding((LinearLayout) view, staticFormItem, errorView, recyclerView, textView, staticFormItem2, materialButton, textView2, linearLayout, textView3, staticFormItem3, errorView2, textView4, nestedScrollView, materialButton2, materialButton3, textView5, textView6, textView7, staticFormItem4);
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
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of the missing id, in the form package:id/entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
