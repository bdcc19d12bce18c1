/*
 * Binds the dialog_map_layers layout: a LinearLayout root with a toolbar and two parallel rows,
 * each made of a clickable area, a check box and a checked text, plus a lock image on the
 * availability row. Inflation goes through the inflate overloads into bind, which finds the eight
 * children in a fixed order. bind either returns a binding with every field set or throws naming
 * the first child that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;

public final class DialogMapLayersBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any widget for this clickable area; nothing is cast
   * when it is bound.
   */
  public final View availabilityButton;

  public final CheckBox availabilityCheckBox;

  public final ImageView availabilityLockImage;

  public final CheckedTextView availabilityText;

  /**
   * Plain View like availabilityButton; bind stores whatever view carries this ID without a cast.
   */
  public final View regulationsButton;

  public final CheckBox regulationsCheckBox;

  public final CheckedTextView regulationsText;

  public final Toolbar toolbar;

  /**
   * Only bind calls this, after every child lookup has returned non-null; argument order must
   * follow bind's call.
   */
  private DialogMapLayersBinding(LinearLayout rootView, View availabilityButton, CheckBox availabilityCheckBox, ImageView availabilityLockImage, CheckedTextView availabilityText, View regulationsButton, CheckBox regulationsCheckBox, CheckedTextView regulationsText, Toolbar toolbar) {
    this.rootView = rootView;
    this.availabilityButton = availabilityButton;
    this.availabilityCheckBox = availabilityCheckBox;
    this.availabilityLockImage = availabilityLockImage;
    this.availabilityText = availabilityText;
    this.regulationsButton = regulationsButton;
    this.regulationsCheckBox = regulationsCheckBox;
    this.regulationsText = regulationsText;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogMapLayersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, parent supplying only layout params, then
   * attached by addView when requested; a true flag with a null parent throws a
   * NullPointerException.
   */
  public static DialogMapLayersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_map_layers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMapLayersBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.availabilityButton;
      // No cast here, unlike the other lookups: any view type with this ID is accepted, so only
      // absence can fail this step.
      View availabilityButton = ViewBindings.findChildViewById(rootView, id);
      if (availabilityButton == null) {
        break missingId;
      }

      id = R.id.availabilityCheckBox;
      // The typed lookups cast their result, so a view with the right ID but the wrong class fails
      // with a ClassCastException instead of the missing-view message.
      CheckBox availabilityCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (availabilityCheckBox == null) {
        break missingId;
      }

      id = R.id.availabilityLockImage;
      ImageView availabilityLockImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (availabilityLockImage == null) {
        break missingId;
      }

      id = R.id.availabilityText;
      CheckedTextView availabilityText = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (availabilityText == null) {
        break missingId;
      }

      id = R.id.regulationsButton;
      View regulationsButton = ViewBindings.findChildViewById(rootView, id);
      if (regulationsButton == null) {
        break missingId;
      }

      id = R.id.regulationsCheckBox;
      CheckBox regulationsCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (regulationsCheckBox == null) {
        break missingId;
      }

      id = R.id.regulationsText;
      CheckedTextView regulationsText = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (regulationsText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found; a non-LinearLayout root fails
      // here with a ClassCastException.
      return new DialogMapLayersBinding((LinearLayout) rootView, availabilityButton, availabilityCheckBox, availabilityLockImage, availabilityText, regulationsButton, regulationsCheckBox, regulationsText, toolbar);
    }
    // Reached only via a break; id holds the first ID that was not found, turned into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
