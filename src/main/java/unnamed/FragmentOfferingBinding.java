/*
 * Binds the fragment_offering layout: a LinearLayout root holding a card, a details text, a
 * scrollable entitlements area, an error view and progress bar, a package list, purchase and skip
 * buttons, and sections for open-spot alerts, parking credit, recommendations, reminders and trial
 * reminders, each a LinearLayout with a TextView. inflate builds the tree and calls bind, which
 * resolves all nineteen children one by one before constructing anything. Any missing id aborts
 * with a NullPointerException naming it, so the constructor only receives non-null views, which
 * callers reach through the public final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.ErrorView;

public final class FragmentOfferingBinding implements ViewBinding {
  /**
   * offeringLayout and the five section layouts are further LinearLayouts inside this root. Only
   * the root comes from bind's argument; the rest come from id lookups.
   */
  public final LinearLayout rootView;

  public final MaterialCardView cardView;

  public final TextView detailsText;

  /**
   * This NestedScrollView sits inside the LinearLayout root and is looked up by id like any other
   * child; it is not the root.
   */
  public final NestedScrollView entitlementsScrollView;

  public final ErrorView offeringErrorView;

  public final ProgressBar offeringProgress;

  public final LinearLayout offeringLayout;

  public final LinearLayout openSpotAlertsLayout;

  public final TextView openSpotAlertsTitle;

  public final RecyclerView packageRecycler;

  public final TextView parkingCreditHint;

  public final LinearLayout parkingCreditLayout;

  public final MaterialButton purchaseButton;

  public final LinearLayout recommendationsLayout;

  public final TextView recommendationsTitle;

  public final LinearLayout remindersLayout;

  public final TextView remindersTitle;

  public final MaterialButton skipButton;

  public final LinearLayout trialReminderLayout;

  public final TextView trialReminderText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, so swapping two TextView or LinearLayout arguments would still
   * compile; the order must match the call in bind exactly.
   */
  private FragmentOfferingBinding(LinearLayout rootView, MaterialCardView cardView, TextView detailsText, NestedScrollView entitlementsScrollView, ErrorView offeringErrorView, ProgressBar offeringProgress, LinearLayout offeringLayout, LinearLayout openSpotAlertsLayout, TextView openSpotAlertsTitle, RecyclerView packageRecycler, TextView parkingCreditHint, LinearLayout parkingCreditLayout, MaterialButton purchaseButton, LinearLayout recommendationsLayout, TextView recommendationsTitle, LinearLayout remindersLayout, TextView remindersTitle, MaterialButton skipButton, LinearLayout trialReminderLayout, TextView trialReminderText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.detailsText = detailsText;
    this.entitlementsScrollView = entitlementsScrollView;
    this.offeringErrorView = offeringErrorView;
    this.offeringProgress = offeringProgress;
    this.offeringLayout = offeringLayout;
    this.openSpotAlertsLayout = openSpotAlertsLayout;
    this.openSpotAlertsTitle = openSpotAlertsTitle;
    this.packageRecycler = packageRecycler;
    this.parkingCreditHint = parkingCreditHint;
    this.parkingCreditLayout = parkingCreditLayout;
    this.purchaseButton = purchaseButton;
    this.recommendationsLayout = recommendationsLayout;
    this.recommendationsTitle = recommendationsTitle;
    this.remindersLayout = remindersLayout;
    this.remindersTitle = remindersTitle;
    this.skipButton = skipButton;
    this.trialReminderLayout = trialReminderLayout;
    this.trialReminderText = trialReminderText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes are not resolved against any container, and
   * the view starts detached.
   */
  public static FragmentOfferingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so parent only provides layout parameters. addView
   * attaches the view afterward when requested, and that path needs a non-null parent.
   */
  public static FragmentOfferingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_offering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id, finds the child under rootView, casts it to its declared type and breaks
   * out on null. Because id is reassigned first, the exception names the first absent view. For
   * example, a layout lacking parkingCreditHint fails after the first nine succeed, and
   * parkingCreditLayout is never checked.
   */
  public static FragmentOfferingBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.cardView;
      // The cast requires the view under this id to be a MaterialCardView or a subclass; otherwise
      // ClassCastException is thrown instead of the missing-view message.
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.detailsText;
      TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.entitlementsScrollView;
      NestedScrollView entitlementsScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (entitlementsScrollView == null) {
        break missingId;
      }

      id = R.id.offeringErrorView;
      ErrorView offeringErrorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (offeringErrorView == null) {
        break missingId;
      }

      id = R.id.offeringProgress;
      ProgressBar offeringProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (offeringProgress == null) {
        break missingId;
      }

      id = R.id.offeringLayout;
      LinearLayout offeringLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (offeringLayout == null) {
        break missingId;
      }

      id = R.id.openSpotAlertsLayout;
      LinearLayout openSpotAlertsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (openSpotAlertsLayout == null) {
        break missingId;
      }

      id = R.id.openSpotAlertsTitle;
      TextView openSpotAlertsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openSpotAlertsTitle == null) {
        break missingId;
      }

      id = R.id.packageRecycler;
      RecyclerView packageRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (packageRecycler == null) {
        break missingId;
      }

      id = R.id.parkingCreditHint;
      TextView parkingCreditHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (parkingCreditHint == null) {
        break missingId;
      }

      id = R.id.parkingCreditLayout;
      LinearLayout parkingCreditLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (parkingCreditLayout == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      MaterialButton purchaseButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.recommendationsLayout;
      LinearLayout recommendationsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recommendationsLayout == null) {
        break missingId;
      }

      id = R.id.recommendationsTitle;
      TextView recommendationsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recommendationsTitle == null) {
        break missingId;
      }

      id = R.id.remindersLayout;
      LinearLayout remindersLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (remindersLayout == null) {
        break missingId;
      }

      id = R.id.remindersTitle;
      TextView remindersTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remindersTitle == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MaterialButton skipButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.trialReminderLayout;
      LinearLayout trialReminderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (trialReminderLayout == null) {
        break missingId;
      }

      id = R.id.trialReminderText;
      TextView trialReminderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trialReminderText == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. Arguments go in declaration order, and
      // the root cast requires a LinearLayout top element.
      return new FragmentOfferingBinding((LinearLayout) rootView, cardView, detailsText, entitlementsScrollView, offeringErrorView, offeringProgress, offeringLayout, openSpotAlertsLayout, openSpotAlertsTitle, packageRecycler, parkingCreditHint, parkingCreditLayout, purchaseButton, recommendationsLayout, recommendationsTitle, remindersLayout, remindersTitle, skipButton, trialReminderLayout, trialReminderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the package:id/name form, so the message ends with something like
    // ":id/purchaseButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
