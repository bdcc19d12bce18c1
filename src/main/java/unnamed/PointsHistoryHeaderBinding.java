/*
 * Connects the points history header layout to typed fields. inflate builds the view tree without
 * attaching it, adds it to the parent only when asked, and then hands the root to bind. bind looks
 * up the balance item, redeem button and hint text in that order. A binding object is built only
 * when all three are found; otherwise bind throws a NullPointerException naming the first missing
 * ID.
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
import com.welsaza.android.ui.component.StaticFormItem;

/**
 * Encapsulates the view ID references of the item_points_history_header.xml view.
 */
public final class PointsHistoryHeaderBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final StaticFormItem balanceItem;

  public final MaterialButton redeemButton;

  public final TextView spotcoinsHintText;

  public PointsHistoryHeaderBinding(LinearLayout rootView, StaticFormItem balanceItem,
      MaterialButton redeemButton, TextView spotcoinsHintText) {
    this.rootView = rootView;
    this.balanceItem = balanceItem;
    this.redeemButton = redeemButton;
    this.spotcoinsHintText = spotcoinsHintText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no LayoutParams until some later addView
   * gives it some.
   */
  public static PointsHistoryHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PointsHistoryHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params on the root while deferring the attach, so
    // addView below does the attaching; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_points_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PointsHistoryHeaderBinding bind(View rootView) {
    int id;
    // id always holds the ID being tried, so a break leaves it on the first missing view for the
    // message after the block.
    missingId: {
      id = R.id.balanceItem;
      StaticFormItem balanceItem = (StaticFormItem) ViewBindings.findChildViewById(rootView, id);
      if (balanceItem == null) {
        break missingId;
      }

      id = R.id.redeemButton;
      MaterialButton redeemButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      id = R.id.spotcoinsHintText;
      TextView spotcoinsHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (spotcoinsHintText == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose root is not a LinearLayout throws
      // ClassCastException here even when every child was found.
      return new PointsHistoryHeaderBinding((LinearLayout) rootView, balanceItem, redeemButton,
          spotcoinsHintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
