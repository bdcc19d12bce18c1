/*
 * View binding for the fragment_pay layout: inflate builds the view tree, and bind looks up each
 * child by resource ID and stores it in a final field, with the root kept as rootView. Every view
 * is required. bind checks them in a fixed order and throws NullPointerException naming the first
 * absent ID, so a returned binding never holds a null view. inflate always calls the inflater
 * without attaching and adds the root to the parent itself when asked, and both inflate overloads
 * finish in bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.ErrorView;
import com.welsaza.android.ui.component.FormItem;

/**
 * Fields refer to views already present in the tree passed to bind; no view is created here.
 */
public final class PayFragmentBinding implements ViewBinding {

    public final LinearLayout activePaymentActionsLayout;

    public final TextView activePaymentExpiresText;

    public final TextView activePaymentIdText;

    public final TextView activePaymentTimeleftText;

    public final TextView activePaymentTitleText;

    public final Spinner cityItem;

    public final LinearLayout cityItemLayout;

    public final ErrorView errorView;

    public final MaterialButton extendPaymentButton;

    public final AppCompatImageView icon;

    public final FormItem paymentIdItem;

    public final ProgressBar progress;

    public final RecyclerView recycler;

    public final NestedScrollView scrollView;

    public final TextView searchPaymentItemTitleText;

    public final MaterialButton stopPaymentButton;

    public final TextView titleText;

    /**
     * The layout's root, taken as the view passed to bind and cast to LinearLayout. getRoot
     * returns it, and it is never looked up by ID.
     */
    public final LinearLayout rootView;
    /**
     * historySubtitle and the three FormItem fields below are found after the nested chain in
     * bind, each with its own inline null check, but are as required as the rest.
     */
    public final TextView historySubtitle;
    public final FormItem spacesItem;
    public final FormItem parkingFromItem;
    public final FormItem parkingToItem;

    /**
     * Takes 22 views: the root, the 17 chain views in lookup order, then the four extra views.
     * bind passes them positionally, so adding a view means changing the field list, this
     * signature and the call in bind together.
     */
    public PayFragmentBinding(
            LinearLayout rootView,
            LinearLayout activePaymentActionsLayout,
            TextView activePaymentExpiresText,
            TextView activePaymentIdText,
            TextView activePaymentTimeleftText,
            TextView activePaymentTitleText,
            Spinner cityItem,
            LinearLayout cityItemLayout,
            ErrorView errorView,
            MaterialButton extendPaymentButton,
            AppCompatImageView icon,
            FormItem paymentIdItem,
            ProgressBar progress,
            RecyclerView recycler,
            NestedScrollView scrollView,
            TextView searchPaymentItemTitleText,
            MaterialButton stopPaymentButton,
            TextView titleText, TextView historySubtitle, FormItem spacesItem, FormItem parkingFromItem, FormItem parkingToItem) {
        // Assignment order has no effect; each field is set exactly once.
        this.historySubtitle = historySubtitle;
        this.spacesItem = spacesItem;
        this.parkingFromItem = parkingFromItem;
        this.parkingToItem = parkingToItem;
        this.rootView = rootView;
        this.activePaymentActionsLayout = activePaymentActionsLayout;
        this.activePaymentExpiresText = activePaymentExpiresText;
        this.activePaymentIdText = activePaymentIdText;
        this.activePaymentTimeleftText = activePaymentTimeleftText;
        this.activePaymentTitleText = activePaymentTitleText;
        this.cityItem = cityItem;
        this.cityItemLayout = cityItemLayout;
        this.errorView = errorView;
        this.extendPaymentButton = extendPaymentButton;
        this.icon = icon;
        this.paymentIdItem = paymentIdItem;
        this.progress = progress;
        this.recycler = recycler;
        this.scrollView = scrollView;
        this.searchPaymentItemTitleText = searchPaymentItemTitleText;
        this.stopPaymentButton = stopPaymentButton;
        this.titleText = titleText;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's XML layout attributes are not
     * turned into layout params.
     */
    public static PayFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true, addView on a null parent
     * throws NullPointerException.
     */
    public static PayFragmentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach. A non-null parent is still used to build the
        // root's layout params, and attachment happens just below only if requested.
        View root = inflater.inflate(R.layout.fragment_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so if a view is absent, the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    /**
     * Each step stores its ID in id before the lookup. When a check fails and control falls out of
     * the nested ifs, id still names the absent view for the message at the end. Lookups stop at
     * the first absent view.
     */
    public static PayFragmentBinding bind(View rootView) {
        int id = R.id.activePaymentActionsLayout;
        // findChildViewById searches under the root and returns null when no view has the ID. A
        // view with the ID but of another class makes the cast throw ClassCastException instead of
        // the missing-view error.
        LinearLayout activePaymentActionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (activePaymentActionsLayout != null) {
            id = R.id.activePaymentExpiresText;
            TextView activePaymentExpiresText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (activePaymentExpiresText != null) {
                id = R.id.activePaymentIdText;
                TextView activePaymentIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (activePaymentIdText != null) {
                    id = R.id.activePaymentTimeleftText;
                    TextView activePaymentTimeleftText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (activePaymentTimeleftText != null) {
                        id = R.id.activePaymentTitleText;
                        TextView activePaymentTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (activePaymentTitleText != null) {
                            id = R.id.cityItem;
                            // The cityItem ID must be on a Spinner or a subclass of Spinner for
                            // this cast to succeed.
                            Spinner cityItem = (Spinner) ViewBindings.findChildViewById(rootView, id);
                            if (cityItem != null) {
                                id = R.id.cityItemLayout;
                                LinearLayout cityItemLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (cityItemLayout != null) {
                                    id = R.id.errorView;
                                    // ErrorView and FormItem are custom view classes; the layout
                                    // must declare these classes or their subclasses for the casts
                                    // to succeed.
                                    ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
                                    if (errorView != null) {
                                        id = R.id.extendPaymentButton;
                                        MaterialButton extendPaymentButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                        if (extendPaymentButton != null) {
                                            id = R.id.icon;
                                            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (icon != null) {
                                                id = R.id.paymentIdItem;
                                                FormItem paymentIdItem = (FormItem) ViewBindings.findChildViewById(rootView, id);
                                                if (paymentIdItem != null) {
                                                    id = R.id.progress;
                                                    ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                    if (progress != null) {
                                                        id = R.id.recycler;
                                                        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                        if (recycler != null) {
                                                            id = R.id.scrollView;
                                                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                            if (scrollView != null) {
                                                                id = R.id.searchPaymentItemTitleText;
                                                                TextView searchPaymentItemTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (searchPaymentItemTitleText != null) {
                                                                    id = R.id.stopPaymentButton;
                                                                    MaterialButton stopPaymentButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                    if (stopPaymentButton != null) {
                                                                        id = R.id.titleText;
                                                                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (titleText != null) {
                                                                            // The last four lookups pass their IDs directly
                                                                            // instead of updating id, and they throw from inside
                                                                            // the innermost block with the same message format.
                                                                            TextView historySubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.historySubtitle);
                                                                            if (historySubtitle == null) {
                                                                                // getResourceName gives the full package:type/entry
                                                                                // name of the ID, so the message identifies the view
                                                                                // by its entry name, historySubtitle.
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.historySubtitle)));
                                                                            }
                                                                            FormItem spacesItem = (FormItem) ViewBindings.findChildViewById(rootView, R.id.spacesItem);
                                                                            if (spacesItem == null) {
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.spacesItem)));
                                                                            }
                                                                            FormItem parkingFromItem = (FormItem) ViewBindings.findChildViewById(rootView, R.id.parkingFromItem);
                                                                            if (parkingFromItem == null) {
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.parkingFromItem)));
                                                                            }
                                                                            FormItem parkingToItem = (FormItem) ViewBindings.findChildViewById(rootView, R.id.parkingToItem);
                                                                            if (parkingToItem == null) {
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.parkingToItem)));
                                                                            }
                                                                            // Reached only when all 21 child lookups succeeded.
                                                                            // The cast requires the layout's root to be a
                                                                            // LinearLayout.
                                                                            return new PayFragmentBinding((LinearLayout) rootView, activePaymentActionsLayout,
                                                                                    activePaymentExpiresText, activePaymentIdText, activePaymentTimeleftText,
                                                                                    activePaymentTitleText, cityItem, cityItemLayout, errorView, extendPaymentButton, icon,
                                                                                    paymentIdItem, progress, recycler, scrollView, searchPaymentItemTitleText,
                                                                                    stopPaymentButton, titleText, historySubtitle, spacesItem, parkingFromItem, parkingToItem);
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
        // Reached only when a nested check failed. id holds the last ID assigned, which is the one
        // whose lookup returned null; for example, it holds R.id.cityItem when the Spinner is
        // absent but the five earlier views were found.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is used for every absent view, whether found in the nested chain or
        // in the four inline checks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
