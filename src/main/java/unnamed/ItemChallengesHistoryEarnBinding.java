/*
 * Binds the item_challenges_history_earn row: a root LinearLayout with three StaticFormItem
 * children, availabilityItem, doInviteItem and parkingSignItem. Both inflate overloads end in
 * bind, which requires all three. Lookups run in that order; if only parkingSignItem is absent,
 * the first two are found, id is left at parkingSignItem and the exception names it.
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

public final class ItemChallengesHistoryEarnBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final StaticFormItem availabilityItem;

  public final StaticFormItem doInviteItem;

  public final StaticFormItem parkingSignItem;

  private ItemChallengesHistoryEarnBinding(LinearLayout rootView, StaticFormItem availabilityItem, StaticFormItem doInviteItem, StaticFormItem parkingSignItem) {
    this.rootView = rootView;
    this.availabilityItem = availabilityItem;
    this.doInviteItem = doInviteItem;
    this.parkingSignItem = parkingSignItem;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemChallengesHistoryEarnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChallengesHistoryEarnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_challenges_history_earn, parent, false);
    if (attachToParent) {
      // addView keeps the layout params the inflate call already set from parent, so the row keeps
      // the sizing it was inflated with.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChallengesHistoryEarnBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.availabilityItem;
      // Each lookup searches below the root, so a view with this id elsewhere in the screen is not
      // picked up.
      StaticFormItem availabilityItem = (StaticFormItem) ViewBindings.findChildViewById(rootView, id);
      if (availabilityItem == null) {
        break missingId;
      }

      id = R.id.doInviteItem;
      StaticFormItem doInviteItem = (StaticFormItem) ViewBindings.findChildViewById(rootView, id);
      if (doInviteItem == null) {
        break missingId;
      }

      id = R.id.parkingSignItem;
      StaticFormItem parkingSignItem = (StaticFormItem) ViewBindings.findChildViewById(rootView, id);
      if (parkingSignItem == null) {
        break missingId;
      }

      return new ItemChallengesHistoryEarnBinding((LinearLayout) rootView, availabilityItem, doInviteItem, parkingSignItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
