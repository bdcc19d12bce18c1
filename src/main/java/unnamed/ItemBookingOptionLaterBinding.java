/*
 * Binds the item_booking_option_later row, whose only child looked up by id is its book button,
 * next to the root LinearLayout. inflate creates the layout unattached, adds it to parent only
 * when asked, and hands it to bind, which throws a NullPointerException naming the id when the
 * button is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class ItemBookingOptionLaterBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final MaterialButton bookButton;

  private ItemBookingOptionLaterBinding(LinearLayout rootView, MaterialButton bookButton) {
    this.rootView = rootView;
    this.bookButton = bookButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemBookingOptionLaterBinding inflate(LayoutInflater inflater) {
    // The null parent is safe here because attachToParent is false, so addView is never called on
    // it.
    return inflate(inflater, null, false);
  }

  public static ItemBookingOptionLaterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_option_later, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookingOptionLaterBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.bookButton;
      MaterialButton bookButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      // The root cast is unchecked; a root of another type fails with ClassCastException rather
      // than the missing-view message.
      return new ItemBookingOptionLaterBinding((LinearLayout) rootView, bookButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
