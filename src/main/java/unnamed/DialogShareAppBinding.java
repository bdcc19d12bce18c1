/*
 * Binds the dialog_share_app layout, a LinearLayout root holding a toolbar and a RecyclerView. The
 * inflate overloads inflate the layout and call bind, which finds both children in a fixed order
 * and returns a binding or throws naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;

public final class DialogShareAppBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView recycler;

  public final Toolbar toolbar;

  private DialogShareAppBinding(LinearLayout rootView, RecyclerView recycler, Toolbar toolbar) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogShareAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the root to parent only when asked; a null parent with a true
   * flag fails at addView with a NullPointerException.
   */
  public static DialogShareAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogShareAppBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached once both lookups succeed; the root cast throws a ClassCastException if the root
      // is not a LinearLayout.
      return new DialogShareAppBinding((LinearLayout) rootView, recycler, toolbar);
    }
    // With both views absent the message names recycler, the first ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
