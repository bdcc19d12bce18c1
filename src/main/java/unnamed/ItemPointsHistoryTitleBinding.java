/*
 * Wraps the item_points_history_title layout, whose root is a lone TextView. The binding exposes
 * just that root, and bind performs no id lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.welsaza.android.R;

public final class ItemPointsHistoryTitleBinding implements ViewBinding {
  public final TextView rootView;

  private ItemPointsHistoryTitleBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemPointsHistoryTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPointsHistoryTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is the addView below.
    View root = inflater.inflate(R.layout.item_points_history_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPointsHistoryTitleBinding bind(View rootView) {
    // Without this check a null view would cast cleanly and yield a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemPointsHistoryTitleBinding((TextView) rootView);
  }
}
