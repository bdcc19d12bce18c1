/*
 * Binds the favorite-places onboarding screen: continue and skip buttons, plus three parallel
 * groups for home, office and other. Each group has an address text, a check box, an edit button
 * and a layout. inflate inflates the view detached, optionally adds it to a parent, and passes it
 * to bind. bind checks fourteen ids in a fixed order and constructs the binding only when every
 * one resolves; callers then reach the views through the public final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class FavoritePlacesOnboardingBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final MaterialButton continueButton;

  public final TextView homeAddress;

  public final CheckBox homeCheckBox;

  public final Button homeEditButton;

  /**
   * Held as a plain View, so the layout may use any view type for this container; the same goes
   * for officeLayout and otherLayout.
   */
  public final View homeLayout;

  public final TextView officeAddress;

  public final CheckBox officeCheckBox;

  public final Button officeEditButton;

  public final View officeLayout;

  public final TextView otherAddress;

  public final CheckBox otherCheckBox;

  public final Button otherEditButton;

  public final View otherLayout;

  public final MaterialButton skipButton;

  private FavoritePlacesOnboardingBinding(LinearLayout rootView, MaterialButton continueButton, TextView homeAddress, CheckBox homeCheckBox, Button homeEditButton, View homeLayout, TextView officeAddress, CheckBox officeCheckBox, Button officeEditButton, View officeLayout, TextView otherAddress, CheckBox otherCheckBox, Button otherEditButton, View otherLayout, MaterialButton skipButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.homeAddress = homeAddress;
    this.homeCheckBox = homeCheckBox;
    this.homeEditButton = homeEditButton;
    this.homeLayout = homeLayout;
    this.officeAddress = officeAddress;
    this.officeCheckBox = officeCheckBox;
    this.officeEditButton = officeEditButton;
    this.officeLayout = officeLayout;
    this.otherAddress = otherAddress;
    this.otherCheckBox = otherCheckBox;
    this.otherEditButton = otherEditButton;
    this.otherLayout = otherLayout;
    this.skipButton = skipButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The single-argument form inflates with no parent, so the root gets no container layout params
   * until it is added somewhere.
   */
  public static FavoritePlacesOnboardingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating detached and adding afterwards lets parent supply layout params while attaching
   * stays under attachToParent; attachToParent true requires a non-null parent.
   */
  public static FavoritePlacesOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorite_places_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FavoritePlacesOnboardingBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    // Lookups run in declaration order: with homeCheckBox and otherLayout both absent, the message
    // names homeCheckBox, and otherLayout is never searched.
    missingId: {
      id = R.id.continueButton;
      MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.homeAddress;
      TextView homeAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (homeAddress == null) {
        break missingId;
      }

      id = R.id.homeCheckBox;
      CheckBox homeCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (homeCheckBox == null) {
        break missingId;
      }

      id = R.id.homeEditButton;
      Button homeEditButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (homeEditButton == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      // The typed lookups around this one throw a ClassCastException when the found view has
      // another class; this step has no cast, so it can fail only when the id is absent.
      View homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.officeAddress;
      TextView officeAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (officeAddress == null) {
        break missingId;
      }

      id = R.id.officeCheckBox;
      CheckBox officeCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (officeCheckBox == null) {
        break missingId;
      }

      id = R.id.officeEditButton;
      Button officeEditButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (officeEditButton == null) {
        break missingId;
      }

      id = R.id.officeLayout;
      View officeLayout = ViewBindings.findChildViewById(rootView, id);
      if (officeLayout == null) {
        break missingId;
      }

      id = R.id.otherAddress;
      TextView otherAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (otherAddress == null) {
        break missingId;
      }

      id = R.id.otherCheckBox;
      CheckBox otherCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (otherCheckBox == null) {
        break missingId;
      }

      id = R.id.otherEditButton;
      Button otherEditButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (otherEditButton == null) {
        break missingId;
      }

      id = R.id.otherLayout;
      View otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MaterialButton skipButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new FavoritePlacesOnboardingBinding((LinearLayout) rootView, continueButton, homeAddress, homeCheckBox, homeEditButton, homeLayout, officeAddress, officeCheckBox, officeEditButton, officeLayout, otherAddress, otherCheckBox, otherEditButton, otherLayout, skipButton);
    }
    // Reached only through a break, so id holds the resource that was not found, and the message
    // shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
