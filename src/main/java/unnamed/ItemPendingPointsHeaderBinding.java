/*
 * Holds the views of the item_pending_points_header layout, a LinearLayout root with one
 * StaticFormItem named balanceItem. inflate builds the tree and calls bind, which finds
 * balanceItem by id and returns it with the root. When balanceItem is missing, bind throws instead
 * of returning a binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;
import com.welsaza.android.ui.component.StaticFormItem;

public final class ItemPendingPointsHeaderBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final StaticFormItem balanceItem;

  private ItemPendingPointsHeaderBinding(LinearLayout rootView, StaticFormItem balanceItem) {
    this.rootView = rootView;
    this.balanceItem = balanceItem;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemPendingPointsHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPendingPointsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the root joins it through addView below when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.item_pending_points_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPendingPointsHeaderBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.balanceItem;
      // findChildViewById searches below the root, and the cast needs the found view to be a
      // StaticFormItem.
      StaticFormItem balanceItem = (StaticFormItem) ViewBindings.findChildViewById(rootView, id);
      if (balanceItem == null) {
        break missingId;
      }

      return new ItemPendingPointsHeaderBinding((LinearLayout) rootView, balanceItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
