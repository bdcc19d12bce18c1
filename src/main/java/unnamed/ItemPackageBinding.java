/*
 * Holds the views of the item_package layout: a LinearLayout root with a MaterialCardView, three
 * CheckedTextViews for duration, monthly price and price, and a plain TextView named saveText.
 * inflate builds the tree and hands the root to bind. bind looks up every child by id before
 * building the binding, so a binding never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welsaza.android.R;

public final class ItemPackageBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final MaterialCardView card;

  public final CheckedTextView durationText;

  public final CheckedTextView monthlyPriceText;

  public final CheckedTextView priceText;

  public final TextView saveText;

  private ItemPackageBinding(LinearLayout rootView, MaterialCardView card, CheckedTextView durationText, CheckedTextView monthlyPriceText, CheckedTextView priceText, TextView saveText) {
    this.rootView = rootView;
    this.card = card;
    this.durationText = durationText;
    this.monthlyPriceText = monthlyPriceText;
    this.priceText = priceText;
    this.saveText = saveText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemPackageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPackageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching resolves the root's layout params; adding it
    // to the parent is done separately just below.
    View root = inflater.inflate(R.layout.item_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPackageBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    // Lookups run card, durationText, monthlyPriceText, priceText, saveText. Any null breaks out
    // to the throw, and only the first missing id is reported even when several are absent.
    missingId: {
      id = R.id.card;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.durationText;
      CheckedTextView durationText = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.monthlyPriceText;
      // The price and duration views are cast to CheckedTextView, so the layout must declare them
      // with that type under these ids.
      CheckedTextView monthlyPriceText = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceText == null) {
        break missingId;
      }

      id = R.id.priceText;
      CheckedTextView priceText = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.saveText;
      TextView saveText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type would throw ClassCastException
      // here.
      return new ItemPackageBinding((LinearLayout) rootView, card, durationText, monthlyPriceText, priceText, saveText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
