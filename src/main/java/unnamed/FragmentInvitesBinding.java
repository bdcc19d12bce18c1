/*
 * Binds the fragment_invites layout, giving direct access to a RecyclerView and a share button
 * beneath a LinearLayout root. inflate builds the tree and calls bind, which checks the two ids in
 * order and throws a NullPointerException naming the first one not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class FragmentInvitesBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView recycler;

  public final MaterialButton shareButton;

  private FragmentInvitesBinding(LinearLayout rootView, RecyclerView recycler, MaterialButton shareButton) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.shareButton = shareButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes are not resolved against any container, and
   * the view starts detached.
   */
  public static FragmentInvitesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself. When attachToParent is true, the code adds it to
   * parent, which then must not be null.
   */
  public static FragmentInvitesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_invites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentInvitesBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.shareButton;
      MaterialButton shareButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast fails if the layout's root is not a LinearLayout.
      return new FragmentInvitesBinding((LinearLayout) rootView, recycler, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
