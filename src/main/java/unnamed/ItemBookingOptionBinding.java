/*
 * Holds typed references to the booking option row's root LinearLayout and its five children, so
 * callers reach the book button and the description, discount, price and source texts without
 * repeated lookups. Both inflate overloads build the item_booking_option layout and then run bind
 * over it; bind can also wrap a view inflated elsewhere. Each child is looked up by id below the
 * root, and a binding is built only when all five are found.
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

public final class ItemBookingOptionBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final MaterialButton bookButton;

  public final TextView descriptionText;

  public final TextView discountText;

  public final TextView priceText;

  public final TextView sourceText;

  private ItemBookingOptionBinding(LinearLayout rootView, MaterialButton bookButton, TextView descriptionText, TextView discountText, TextView priceText, TextView sourceText) {
    this.rootView = rootView;
    this.bookButton = bookButton;
    this.descriptionText = descriptionText;
    this.discountText = discountText;
    this.priceText = priceText;
    this.sourceText = sourceText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemBookingOptionBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a container
    // and addView is never reached.
    return inflate(inflater, null, false);
  }

  public static ItemBookingOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so its layout params come from parent while the
    // inflated view, not parent, is what gets bound; attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_booking_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingOptionBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.bookButton;
      MaterialButton bookButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.sourceText;
      TextView sourceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root that is not a LinearLayout throws ClassCastException
      // instead of the missing-view error.
      return new ItemBookingOptionBinding((LinearLayout) rootView, bookButton, descriptionText, discountText, priceText, sourceText);
    }
    // getResourceName turns the id into its package:type/name form for the message, and throws
    // Resources.NotFoundException for an id the resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
