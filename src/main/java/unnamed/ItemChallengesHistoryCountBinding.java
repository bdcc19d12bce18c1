/*
 * Binds the item_challenges_history_count row: a root LinearLayout holding two StaticFormItem
 * children, challengesCountItem and lastMonthChallengesCountItem. inflate builds the layout
 * without attaching, adds it to parent only when asked, then calls bind. bind looks the children
 * up in declaration order and stops at the first absent one, so when both are absent the error
 * names challengesCountItem, not the other.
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

public final class ItemChallengesHistoryCountBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final StaticFormItem challengesCountItem;

  public final StaticFormItem lastMonthChallengesCountItem;

  private ItemChallengesHistoryCountBinding(LinearLayout rootView, StaticFormItem challengesCountItem, StaticFormItem lastMonthChallengesCountItem) {
    this.rootView = rootView;
    this.challengesCountItem = challengesCountItem;
    this.lastMonthChallengesCountItem = lastMonthChallengesCountItem;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemChallengesHistoryCountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChallengesHistoryCountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses parent to build the root's layout params, so
    // the row is sized as if it sat inside parent.
    View root = inflater.inflate(R.layout.item_challenges_history_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChallengesHistoryCountBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.challengesCountItem;
      // The cast assumes the view found under this id is a StaticFormItem; another view type there
      // throws ClassCastException rather than the missing-view error.
      StaticFormItem challengesCountItem = (StaticFormItem) ViewBindings.findChildViewById(rootView, id);
      if (challengesCountItem == null) {
        break missingId;
      }

      id = R.id.lastMonthChallengesCountItem;
      StaticFormItem lastMonthChallengesCountItem = (StaticFormItem) ViewBindings.findChildViewById(rootView, id);
      if (lastMonthChallengesCountItem == null) {
        break missingId;
      }

      return new ItemChallengesHistoryCountBinding((LinearLayout) rootView, challengesCountItem, lastMonthChallengesCountItem);
    }
    // Reached only through a break, with id still holding the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
