/*
 * Gives typed, final references to the root LinearLayout and the five child views of the
 * dialog_app layout. Callers either inflate the layout through one of the inflate overloads, which
 * both end in bind, or pass an already inflated root straight to bind. bind looks each child up by
 * ID in a fixed order and either returns a fully populated binding or throws, so a binding never
 * holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class DialogAppBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView hintText;

  public final MaterialButton negativeButton;

  public final MaterialButton positiveButton;

  public final ImageView titleImage;

  public final TextView titleText;

  /**
   * Private, so every instance comes from bind, which has already checked that all five children
   * were found.
   */
  private DialogAppBinding(LinearLayout rootView, TextView hintText, MaterialButton negativeButton, MaterialButton positiveButton, ImageView titleImage, TextView titleText) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleImage = titleImage;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it, for example as a dialog's content view.
   */
  public static DialogAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached, with parent used only to derive the root's layout
   * params, and is added by hand when attachToParent is true. A true flag with a null parent ends
   * in a NullPointerException at addView.
   */
  public static DialogAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogAppBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      MaterialButton negativeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      MaterialButton positiveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.titleImage;
      ImageView titleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a layout whose root is not a
      // LinearLayout fails here with a ClassCastException rather than with the missing-view
      // message.
      return new DialogAppBinding((LinearLayout) rootView, hintText, negativeButton, positiveButton, titleImage, titleText);
    }
    // Reached only through a break. getResourceName turns the ID of the first missing view into
    // its package:type/entry name, so a layout lacking both buttons reports only negativeButton,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
