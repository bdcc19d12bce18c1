/*
 * Gives typed access to the fragment_place_preference layout: a ConstraintLayout root holding a
 * floating locate button, a Mapbox MapView, a search EditText and a Toolbar. inflate builds the
 * view tree and hands it to bind, which resolves the four children in a fixed order and stops at
 * the first one it cannot find. The object is created only once every lookup succeeds, so no field
 * is ever null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.maps.MapView;
import com.welsaza.android.R;

public final class FragmentPlacePreferenceBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FloatingActionButton locateUserButton;

  public final MapView mapView;

  public final EditText placeSearchText;

  public final Toolbar toolbar;

  private FragmentPlacePreferenceBinding(ConstraintLayout rootView, FloatingActionButton locateUserButton, MapView mapView, EditText placeSearchText, Toolbar toolbar) {
    this.rootView = rootView;
    this.locateUserButton = locateUserButton;
    this.mapView = mapView;
    this.placeSearchText = placeSearchText;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPlacePreferenceBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static FragmentPlacePreferenceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_place_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPlacePreferenceBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      // Lookups run in field order. If mapView is absent, locateUserButton is found first, id is
      // left at R.id.mapView, and the two later lookups are skipped.
      id = R.id.locateUserButton;
      FloatingActionButton locateUserButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (locateUserButton == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.placeSearchText;
      EditText placeSearchText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (placeSearchText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type makes bind
      // throw ClassCastException instead of returning.
      return new FragmentPlacePreferenceBinding((ConstraintLayout) rootView, locateUserButton, mapView, placeSearchText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
