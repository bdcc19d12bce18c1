/*
 * Wraps the item_list_choice layout, whose root is the only view, a TextView. bind needs no child
 * lookups and only null-checks and casts the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.welsaza.android.R;

public final class ItemListChoiceBinding implements ViewBinding {
  public final TextView rootView;

  private ItemListChoiceBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemListChoiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemListChoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true the root is added to it
    // next, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_list_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemListChoiceBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemListChoiceBinding((TextView) rootView);
  }
}
