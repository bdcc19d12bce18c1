/*
 * Holds the views of the item_garage_entry layout, a LinearLayout root with titleText and
 * valuesText beneath it. inflate builds the tree and calls bind, which finds both children by id
 * and returns them with the root in one binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;

public final class ItemGarageEntryBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView titleText;

  public final TextView valuesText;

  private ItemGarageEntryBinding(LinearLayout rootView, TextView titleText, TextView valuesText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valuesText = valuesText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemGarageEntryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGarageEntryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added to the parent below when
    // attachToParent is true, and the one-argument inflate passes a null parent and never
    // attaches.
    View root = inflater.inflate(R.layout.item_garage_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGarageEntryBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    // titleText is looked up before valuesText, so if both are missing the message names
    // titleText.
    missingId: {
      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valuesText;
      TextView valuesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valuesText == null) {
        break missingId;
      }

      return new ItemGarageEntryBinding((LinearLayout) rootView, titleText, valuesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
