/*
 * Holds the views of the item_crowdsource_points_gain layout, a ConstraintLayout root with three
 * text views and three image views under it. inflate builds the tree from the layout resource and
 * hands the root to bind. bind looks up each child by id and builds the binding through the
 * private constructor. All fields are final and public, so callers read the views straight off the
 * binding once it exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;

public final class ItemCrowdsourcePointsGainBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView dateText;

  public final TextView hintText;

  public final ImageView iconImage;

  public final ImageView picture;

  public final TextView pointsText;

  public final TextView titleText;

  private ItemCrowdsourcePointsGainBinding(ConstraintLayout rootView, TextView dateText, TextView hintText, ImageView iconImage, ImageView picture, TextView pointsText, TextView titleText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.hintText = hintText;
    this.iconImage = iconImage;
    this.picture = picture;
    this.pointsText = pointsText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCrowdsourcePointsGainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCrowdsourcePointsGainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root with that parent's layout params.
    // attachToParent is honoured by the addView below instead, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.item_crowdsource_points_gain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCrowdsourcePointsGainBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    // The children are looked up in the order dateText, hintText, iconImage, picture, pointsText,
    // titleText. The first null breaks to the throw, so with both picture and titleText absent,
    // the message names picture.
    missingId: {
      id = R.id.dateText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.pointsText;
      TextView pointsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast assumes the view came from this layout; any other root type throws
      // ClassCastException.
      return new ItemCrowdsourcePointsGainBinding((ConstraintLayout) rootView, dateText, hintText, iconImage, picture, pointsText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
