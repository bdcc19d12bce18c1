/*
 * Binds the dialog_booking_details layout: a LinearLayout root holding seven text views and three
 * buttons, all exposed as public final fields. Both inflate overloads funnel into bind, which is
 * also the entry point for a root inflated elsewhere. bind resolves the ten children one by one in
 * a fixed order and stops at the first one it cannot find. It never returns a partial object, so
 * callers can use every field without null checks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class DialogBookingDetailsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final MaterialButton bookAgainButton;

  public final TextView expectedStartText;

  public final TextView garageNameText;

  public final MaterialButton helpButton;

  public final MaterialButton instructionsButton;

  public final TextView instructionsText;

  public final TextView partnerText;

  public final TextView priceText;

  public final TextView recipientText;

  public final TextView reservationIdText;

  /**
   * Only bind calls this, after confirming each of the ten children is non-null; the argument
   * order must match the call in bind, since most parameters share the TextView type and a swap
   * would still compile.
   */
  private DialogBookingDetailsBinding(LinearLayout rootView, MaterialButton bookAgainButton, TextView expectedStartText, TextView garageNameText, MaterialButton helpButton, MaterialButton instructionsButton, TextView instructionsText, TextView partnerText, TextView priceText, TextView recipientText, TextView reservationIdText) {
    this.rootView = rootView;
    this.bookAgainButton = bookAgainButton;
    this.expectedStartText = expectedStartText;
    this.garageNameText = garageNameText;
    this.helpButton = helpButton;
    this.instructionsButton = instructionsButton;
    this.instructionsText = instructionsText;
    this.partnerText = partnerText;
    this.priceText = priceText;
    this.recipientText = recipientText;
    this.reservationIdText = reservationIdText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflate with no parent: the root carries no container layout params
   * until the caller attaches it somewhere.
   */
  public static DialogBookingDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false; parent only supplies layout params. Attaching is
   * then done by addView when the flag is set, which requires a non-null parent or it throws a
   * NullPointerException.
   */
  public static DialogBookingDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_booking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its ID into id before searching, so on a break id still names the view that
   * failed. A view of the wrong class fails at its cast with a ClassCastException instead of
   * reaching the message below.
   */
  public static DialogBookingDetailsBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.bookAgainButton;
      MaterialButton bookAgainButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (bookAgainButton == null) {
        break missingId;
      }

      id = R.id.expectedStartText;
      TextView expectedStartText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expectedStartText == null) {
        break missingId;
      }

      id = R.id.garageNameText;
      TextView garageNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (garageNameText == null) {
        break missingId;
      }

      id = R.id.helpButton;
      MaterialButton helpButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.instructionsButton;
      MaterialButton instructionsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (instructionsButton == null) {
        break missingId;
      }

      id = R.id.instructionsText;
      TextView instructionsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instructionsText == null) {
        break missingId;
      }

      id = R.id.partnerText;
      TextView partnerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partnerText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.recipientText;
      TextView recipientText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recipientText == null) {
        break missingId;
      }

      id = R.id.reservationIdText;
      TextView reservationIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reservationIdText == null) {
        break missingId;
      }

      // The root cast happens last, after all children are found; a root that is not a
      // LinearLayout throws a ClassCastException here.
      return new DialogBookingDetailsBinding((LinearLayout) rootView, bookAgainButton, expectedStartText, garageNameText, helpButton, instructionsButton, instructionsText, partnerText, priceText, recipientText, reservationIdText);
    }
    // Only the first missing view is reported: with bookAgainButton and priceText both absent, the
    // message names bookAgainButton because it is checked first. getResourceName yields the full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
