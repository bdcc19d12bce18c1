/*
 * Connects the active subscription screen layout to typed fields. inflate builds the view tree
 * without attaching it, adds it to the parent only when asked, and passes the root to bind. bind
 * looks up each required view inside the root in a fixed order and stops at the first that is
 * missing, throwing a NullPointerException naming that resource. The root serves twice, as
 * rootView and as scrollView, so both fields always point to the same LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

/**
 * Encapsulates the view ID references of the fragment_active_subscription.xml view.
 */
public final class SubscriptionActiveBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppBarLayout appBarLayout;

  public final TextView availabilityTitle;

  public final TextView cashbackTitle;

  public final TextView customNotifsTitle;

  public final TextView detailsText;

  public final TextView externalNotifsTitle;

  public final MaterialButton manageButton;

  public final TextView monthlyCreditTitle;

  public final LinearLayout notifsHeader;

  public final TextView openSpotAlertsTitle;

  public final LinearLayout saveMoneyHeader;

  /**
   * Set from the same object as rootView, never from a separate lookup.
   */
  public final LinearLayout scrollView;

  public final Toolbar toolbar;

  /**
   * Argument order must match the call at the end of bind, where the root is passed both first and
   * thirteenth.
   */
  public SubscriptionActiveBinding(LinearLayout rootView, AppBarLayout appBarLayout, TextView availabilityTitle, TextView cashbackTitle, TextView customNotifsTitle, TextView detailsText, TextView externalNotifsTitle, MaterialButton manageButton, TextView monthlyCreditTitle, LinearLayout notifsHeader, TextView openSpotAlertsTitle, LinearLayout saveMoneyHeader, LinearLayout scrollView, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.availabilityTitle = availabilityTitle;
    this.cashbackTitle = cashbackTitle;
    this.customNotifsTitle = customNotifsTitle;
    this.detailsText = detailsText;
    this.externalNotifsTitle = externalNotifsTitle;
    this.manageButton = manageButton;
    this.monthlyCreditTitle = monthlyCreditTitle;
    this.notifsHeader = notifsHeader;
    this.openSpotAlertsTitle = openSpotAlertsTitle;
    this.saveMoneyHeader = saveMoneyHeader;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the caller must add the returned root to a
   * container.
   */
  public static SubscriptionActiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SubscriptionActiveBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false defers attaching so addView below does it; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_active_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if the root is not a LinearLayout or a found view has an unexpected
   * type.
   */
  public static SubscriptionActiveBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the first missing view's ID.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.availabilityTitle;
      TextView availabilityTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availabilityTitle == null) {
        break missingId;
      }

      id = R.id.cashbackTitle;
      TextView cashbackTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cashbackTitle == null) {
        break missingId;
      }

      id = R.id.customNotifsTitle;
      TextView customNotifsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customNotifsTitle == null) {
        break missingId;
      }

      id = R.id.detailsText;
      TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.externalNotifsTitle;
      TextView externalNotifsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (externalNotifsTitle == null) {
        break missingId;
      }

      id = R.id.manageButton;
      MaterialButton manageButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (manageButton == null) {
        break missingId;
      }

      id = R.id.monthlyCreditTitle;
      TextView monthlyCreditTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (monthlyCreditTitle == null) {
        break missingId;
      }

      id = R.id.notifsHeader;
      LinearLayout notifsHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (notifsHeader == null) {
        break missingId;
      }

      id = R.id.openSpotAlertsTitle;
      TextView openSpotAlertsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openSpotAlertsTitle == null) {
        break missingId;
      }

      id = R.id.saveMoneyHeader;
      LinearLayout saveMoneyHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (saveMoneyHeader == null) {
        break missingId;
      }

      // The root layout doubles as the scroll view
      LinearLayout scrollView = (LinearLayout) rootView;

      // The toolbar is looked up after the root cast, so a wrong root type fails with
      // ClassCastException before a missing toolbar is reported.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // scrollView fills both rootView and scrollView, so getRoot and scrollView return the same
      // view.
      return new SubscriptionActiveBinding(scrollView, appBarLayout,
          availabilityTitle, cashbackTitle, customNotifsTitle, detailsText, externalNotifsTitle,
          manageButton, monthlyCreditTitle, notifsHeader, openSpotAlertsTitle, saveMoneyHeader,
          scrollView, toolbar);
    }
    // Only reached through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
