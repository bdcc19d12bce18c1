/*
 * Holds typed references to every view the booking payment layout needs, so a screen can reach
 * them without its own lookups. The inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each child by id, stops at the first one missing, and hands the results to
 * the constructor, which only stores them. The Google Pay area is held as its own nested binding
 * rather than a view. getRoot returns the CoordinatorLayout at the top of the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.FormItem;
import com.welsaza.android.ui.component.SwitchFormItem;

public final class FragmentBookingPaymentBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    /**
     * Typed as a plain View, so bind accepts any view class under this id.
     */
    public final View calendarDivider;
    public final RecyclerView calendarRecycler;
    public final FormItem carInfoItem;
    public final MaterialButton continueButton;
    public final LinearLayout continueLayout;
    public final FormItem endItem;

    public final LinearLayout form;
    public final TextView freeCancellationText;
    /**
     * A nested binding over the view with id googlePayButton, not a view itself. Its own children
     * are looked up by GooglePayButtonBinding.bind.
     */
    public final GooglePayButtonBinding googlePayButton;
    public final LinearLayout googlePayLayout;
    public final TextView noDealHintText;
    public final MaterialButton otherMethodsButton;
    public final ImageView partnerImage;
    public final TextView partnerText;
    public final FormItem personalInfoItem;
    public final TextView priceText;
    public final SwitchFormItem redeemPointsItem;
    public final ScrollView scrollView;
    public final FormItem startItem;
    public final Toolbar toolbar;
    public final TextView upgradeText;
    public final ProgressBar validationProgress;
    /**
     * The layout's top view, returned by getRoot. bind fills it by casting the view it was given.
     */
    public final CoordinatorLayout root;

    /**
     * Arguments are positional, and many share a type: five TextViews, four FormItems and three
     * LinearLayouts. Swapping two of the same type still compiles and silently binds the wrong
     * view, so callers must keep bind's order.
     */
    public FragmentBookingPaymentBinding(CoordinatorLayout root, AppBarLayout appBarLayout,
                                          View calendarDivider, RecyclerView calendarRecycler, FormItem carInfoItem,
                                          MaterialButton continueButton, LinearLayout continueLayout, FormItem endItem,
                                          LinearLayout form, TextView freeCancellationText, GooglePayButtonBinding googlePayButton,
                                          LinearLayout googlePayLayout, TextView noDealHintText, MaterialButton otherMethodsButton,
                                          ImageView partnerImage, TextView partnerText, FormItem personalInfoItem,
                                          TextView priceText, SwitchFormItem redeemPointsItem, ScrollView scrollView,
                                          FormItem startItem, Toolbar toolbar, TextView upgradeText, ProgressBar validationProgress) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.calendarDivider = calendarDivider;
        this.calendarRecycler = calendarRecycler;
        this.carInfoItem = carInfoItem;
        this.continueButton = continueButton;
        this.continueLayout = continueLayout;
        this.endItem = endItem;
        this.form = form;
        this.freeCancellationText = freeCancellationText;
        this.googlePayButton = googlePayButton;
        this.googlePayLayout = googlePayLayout;
        this.noDealHintText = noDealHintText;
        this.otherMethodsButton = otherMethodsButton;
        this.partnerImage = partnerImage;
        this.partnerText = partnerText;
        this.personalInfoItem = personalInfoItem;
        this.priceText = priceText;
        this.redeemPointsItem = redeemPointsItem;
        this.scrollView = scrollView;
        this.startItem = startItem;
        this.toolbar = toolbar;
        this.upgradeText = upgradeText;
        this.validationProgress = validationProgress;
    }

    /**
     * Looks up each required child by id, one at a time. The first missing view is reported with
     * its resource name, and an exception is thrown instead of building a partial binding.
     */
    public static FragmentBookingPaymentBinding bind(View rootView) {
        // One id variable is reused for every lookup, so each exception message names the id that
        // was just searched for.
        int id = R.id.appBarLayout;
        // If a view with this id exists but is another class, the cast throws ClassCastException
        // rather than the NullPointerException below.
        AppBarLayout layout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (layout == null) {
            // getResourceName gives the package:type/entry form, so a layout without this view
            // yields "Missing required view with ID: " followed by the package and
            // id/appBarLayout.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.calendarDivider;
        // No cast here, since the field is a plain View.
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.calendarRecycler;
        RecyclerView view1 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (view1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.carInfoItem;
        FormItem item = (FormItem) ViewBindings.findChildViewById(rootView, id);
        if (item == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.continueButton;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.continueLayout;
        LinearLayout linear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linear == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.endItem;
        FormItem item2 = (FormItem) ViewBindings.findChildViewById(rootView, id);
        if (item2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.form;
        LinearLayout linear2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linear2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.freeCancellationText;
        TextView view2 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (view2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.googlePayButton;
        // Looked up as a plain View, so its only requirement is that it exists. What its children
        // must be is left to the nested bind.
        View view3 = ViewBindings.findChildViewById(rootView, id);
        if (view3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Runs before the remaining lookups, so a fault inside the Google Pay subtree is reported
        // before any later missing id.
        GooglePayButtonBinding googlePay = GooglePayButtonBinding.bind(view3);
        id = R.id.googlePayLayout;
        LinearLayout linear3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linear3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.noDealHintText;
        TextView view4 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (view4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.otherMethodsButton;
        MaterialButton button2 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (button2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.partnerImage;
        ImageView view5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (view5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.partnerText;
        TextView view6 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (view6 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.personalInfoItem;
        FormItem item3 = (FormItem) ViewBindings.findChildViewById(rootView, id);
        if (item3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.priceText;
        TextView view7 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (view7 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.redeemPointsItem;
        SwitchFormItem item4 = (SwitchFormItem) ViewBindings.findChildViewById(rootView, id);
        if (item4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.scrollView;
        ScrollView view8 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (view8 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.startItem;
        FormItem item5 = (FormItem) ViewBindings.findChildViewById(rootView, id);
        if (item5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.upgradeText;
        TextView view9 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (view9 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.validationProgress;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The view passed to bind must itself be a CoordinatorLayout, or this cast throws after
        // every child was found.
        return new FragmentBookingPaymentBinding((CoordinatorLayout) rootView, layout, view, view1, item,
                button, linear, item2, linear2, view2, googlePay, linear3, view4, button2,
                view5, view6, item3, view7, item4, view8, item5, toolbar, view9, progress);
    }

    @Override
    public CoordinatorLayout getRoot() {
        // Always the same object bind received, never a child of it.
        return this.root;
    }

    public static FragmentBookingPaymentBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and does not attach. The caller adds the returned root wherever
        // it belongs.
        return inflate(inflater, null, false);
    }

    public static FragmentBookingPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attachToRoot is false, so layout params come from the parent
        // while the call still returns the layout's own root. That root is what bind needs, not
        // the parent.
        View root = inflater.inflate(R.layout.fragment_booking_payment, parent, false);
        // Attaching is done here by hand after inflating. With attachToParent true and a null
        // parent, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
