/*
 * Holds typed references to the parking recommendations sheet, whose root is a NestedScrollView.
 * inflate builds the layout and passes it to bind. bind looks up six children in a fixed order,
 * throws with the resource name of the first one missing, and builds the binding only when all are
 * present. The views are then reached through the public fields and the root through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class SheetRecommendationsBinding implements ViewBinding {
  public final NestedScrollView rootView;

  /**
   * A TextSwitcher rather than a TextView: it holds two text children and animates between them
   * when its text changes.
   */
  public final TextSwitcher chancesToFindParkingText;

  public final MaterialButton openSpotAlertButton;

  public final TextView parkingCompactTitleText;

  public final LinearLayout parkingHeaderLayout;

  public final TextView parkingTitleText;

  public final RecyclerView recycler;

  /**
   * Private, so a binding is made only by bind, after all six views were found.
   */
  private SheetRecommendationsBinding(NestedScrollView rootView, TextSwitcher chancesToFindParkingText, MaterialButton openSpotAlertButton, TextView parkingCompactTitleText, LinearLayout parkingHeaderLayout, TextView parkingTitleText, RecyclerView recycler) {
    this.rootView = rootView;
    this.chancesToFindParkingText = chancesToFindParkingText;
    this.openSpotAlertButton = openSpotAlertButton;
    this.parkingCompactTitleText = parkingCompactTitleText;
    this.parkingHeaderLayout = parkingHeaderLayout;
    this.parkingTitleText = parkingTitleText;
    this.recycler = recycler;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static SheetRecommendationsBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent but unattached, so it gets parent's layout params, and
   * it is added by hand only when attachToParent is true. In that case parent must not be null,
   * because addView is called on it.
   */
  public static SheetRecommendationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's NestedScrollView, or the cast at the end throws
   * ClassCastException. A child with the right id but a different class throws ClassCastException
   * at its own cast.
   */
  public static SheetRecommendationsBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    // Each failed lookup breaks out of this block with id still set. Falling through the whole
    // block returns the finished binding.
    missingId: {
      id = R.id.chancesToFindParkingText;
      TextSwitcher chancesToFindParkingText = (TextSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (chancesToFindParkingText == null) {
        break missingId;
      }

      id = R.id.openSpotAlertButton;
      MaterialButton openSpotAlertButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (openSpotAlertButton == null) {
        break missingId;
      }

      id = R.id.parkingCompactTitleText;
      TextView parkingCompactTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (parkingCompactTitleText == null) {
        break missingId;
      }

      id = R.id.parkingHeaderLayout;
      LinearLayout parkingHeaderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (parkingHeaderLayout == null) {
        break missingId;
      }

      id = R.id.parkingTitleText;
      TextView parkingTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (parkingTitleText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so no field of the binding is null.
      return new SheetRecommendationsBinding((NestedScrollView) rootView, chancesToFindParkingText, openSpotAlertButton, parkingCompactTitleText, parkingHeaderLayout, parkingTitleText, recycler);
    }
    // getResourceName gives the id's full package:type/name. It throws Resources.NotFoundException
    // for an id with no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
