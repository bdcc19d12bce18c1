/*
 * Holds the views of the item_generic_error layout, a LinearLayout root holding errorText and a
 * Material retryButton. inflate builds the tree from the resource and passes its root to bind.
 * bind finds both children by id and wraps them with the root, or throws naming the first one
 * missing.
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

public final class ItemGenericErrorBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView errorText;

  public final MaterialButton retryButton;

  private ItemGenericErrorBinding(LinearLayout rootView, TextView errorText, MaterialButton retryButton) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.retryButton = retryButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemGenericErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGenericErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it; attaching happens only
    // through the addView below.
    View root = inflater.inflate(R.layout.item_generic_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGenericErrorBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.errorText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.retryButton;
      // The cast requires the retryButton id to sit on a MaterialButton; a plain Button there
      // would throw ClassCastException.
      MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new ItemGenericErrorBinding((LinearLayout) rootView, errorText, retryButton);
    }
    // getResourceName gives the id's package:type/entry name, so the message reads as the resource
    // id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
