/*
 * Binds the deals screen, whose only bound child is a list. inflate inflates the view detached,
 * adds it to parent when asked, and binds it. bind throws when the list id is missing and
 * otherwise wraps the LinearLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;

public final class FragmentDealsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView dealsRecycler;

  private FragmentDealsBinding(LinearLayout rootView, RecyclerView dealsRecycler) {
    this.rootView = rootView;
    this.dealsRecycler = dealsRecycler;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentDealsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false lets parent give layout params without adding the view;
   * when attachToParent is true, parent must be non-null for addView.
   */
  public static FragmentDealsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_deals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDealsBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.dealsRecycler;
      RecyclerView dealsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dealsRecycler == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a LinearLayout.
      return new FragmentDealsBinding((LinearLayout) rootView, dealsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
