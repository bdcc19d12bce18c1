/*
 * Binds the benefits screen: a join button and four check-box groups, for parking, the car
 * locator, and the car locator's Bluetooth and location parts. Each group has a check box and a
 * LinearLayout, and the Bluetooth and location groups also have a button. inflate creates the view
 * detached, optionally adds it to parent, and then calls bind. bind resolves the eleven ids in
 * declaration order and builds the binding only when every one is found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class FragmentBenefitsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final MaterialButton carLocatorBluetoothButton;

  public final CheckBox carLocatorBluetoothCheckBox;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout or bind throws a
   * ClassCastException; the same holds for the other three layout fields.
   */
  public final LinearLayout carLocatorBluetoothLayout;

  public final CheckBox carLocatorCheckBox;

  public final LinearLayout carLocatorLayout;

  public final MaterialButton carLocatorLocationButton;

  public final CheckBox carLocatorLocationCheckBox;

  public final LinearLayout carLocatorLocationLayout;

  public final MaterialButton joinButton;

  public final CheckBox parkingCheckBox;

  public final LinearLayout parkingLayout;

  private FragmentBenefitsBinding(LinearLayout rootView, MaterialButton carLocatorBluetoothButton, CheckBox carLocatorBluetoothCheckBox, LinearLayout carLocatorBluetoothLayout, CheckBox carLocatorCheckBox, LinearLayout carLocatorLayout, MaterialButton carLocatorLocationButton, CheckBox carLocatorLocationCheckBox, LinearLayout carLocatorLocationLayout, MaterialButton joinButton, CheckBox parkingCheckBox, LinearLayout parkingLayout) {
    this.rootView = rootView;
    this.carLocatorBluetoothButton = carLocatorBluetoothButton;
    this.carLocatorBluetoothCheckBox = carLocatorBluetoothCheckBox;
    this.carLocatorBluetoothLayout = carLocatorBluetoothLayout;
    this.carLocatorCheckBox = carLocatorCheckBox;
    this.carLocatorLayout = carLocatorLayout;
    this.carLocatorLocationButton = carLocatorLocationButton;
    this.carLocatorLocationCheckBox = carLocatorLocationCheckBox;
    this.carLocatorLocationLayout = carLocatorLocationLayout;
    this.joinButton = joinButton;
    this.parkingCheckBox = parkingCheckBox;
    this.parkingLayout = parkingLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root carries no container layout params until something adds
   * it.
   */
  public static FragmentBenefitsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after a detached inflate, so parent must be non-null whenever
   * attachToParent is true.
   */
  public static FragmentBenefitsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBenefitsBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    // The lookup order decides which id a broken layout reports. With carLocatorLayout and
    // parkingLayout both absent, the message names carLocatorLayout, and the lookups from
    // carLocatorLocationButton onward are never reached.
    missingId: {
      id = R.id.carLocatorBluetoothButton;
      // A view with this id but another class throws a ClassCastException here instead of reaching
      // the missing-id message.
      MaterialButton carLocatorBluetoothButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (carLocatorBluetoothButton == null) {
        break missingId;
      }

      id = R.id.carLocatorBluetoothCheckBox;
      CheckBox carLocatorBluetoothCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (carLocatorBluetoothCheckBox == null) {
        break missingId;
      }

      id = R.id.carLocatorBluetoothLayout;
      LinearLayout carLocatorBluetoothLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (carLocatorBluetoothLayout == null) {
        break missingId;
      }

      id = R.id.carLocatorCheckBox;
      CheckBox carLocatorCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (carLocatorCheckBox == null) {
        break missingId;
      }

      id = R.id.carLocatorLayout;
      LinearLayout carLocatorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (carLocatorLayout == null) {
        break missingId;
      }

      id = R.id.carLocatorLocationButton;
      MaterialButton carLocatorLocationButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (carLocatorLocationButton == null) {
        break missingId;
      }

      id = R.id.carLocatorLocationCheckBox;
      CheckBox carLocatorLocationCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (carLocatorLocationCheckBox == null) {
        break missingId;
      }

      id = R.id.carLocatorLocationLayout;
      LinearLayout carLocatorLocationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (carLocatorLocationLayout == null) {
        break missingId;
      }

      id = R.id.joinButton;
      MaterialButton joinButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.parkingCheckBox;
      CheckBox parkingCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (parkingCheckBox == null) {
        break missingId;
      }

      id = R.id.parkingLayout;
      LinearLayout parkingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (parkingLayout == null) {
        break missingId;
      }

      // All eleven views exist at this point; only the root's cast to LinearLayout can still fail.
      return new FragmentBenefitsBinding((LinearLayout) rootView, carLocatorBluetoothButton, carLocatorBluetoothCheckBox, carLocatorBluetoothLayout, carLocatorCheckBox, carLocatorLayout, carLocatorLocationButton, carLocatorLocationCheckBox, carLocatorLocationLayout, joinButton, parkingCheckBox, parkingLayout);
    }
    // id is left at the lookup that broke out, so the resource name here is that of the first
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
