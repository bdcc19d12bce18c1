/*
 * Binds the dialog_payout layout, exposing its LinearLayout root, a toolbar, a hint text, a redeem
 * button and an EditTextFormItem as typed fields. The inflate overloads inflate the layout and
 * pass its root to bind. bind checks the four children in a fixed order and returns a complete
 * binding or throws, naming the first child it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.EditTextFormItem;

public final class DialogPayoutBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Custom form component from the app's UI package; bind casts to it, so the layout must use that
   * class for this ID.
   */
  public final EditTextFormItem emailItem;

  public final TextView hintText;

  public final MaterialButton redeemButton;

  public final Toolbar toolbar;

  /**
   * Private: only bind builds instances, after every child has been found.
   */
  private DialogPayoutBinding(LinearLayout rootView, EditTextFormItem emailItem, TextView hintText, MaterialButton redeemButton, Toolbar toolbar) {
    this.rootView = rootView;
    this.emailItem = emailItem;
    this.hintText = hintText;
    this.redeemButton = redeemButton;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogPayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached with parent giving layout params, then attaches by addView only when
   * the flag is set; parent must be non-null in that case or addView throws a
   * NullPointerException.
   */
  public static DialogPayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_payout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPayoutBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.emailItem;
      // The cast fails with a ClassCastException if the view under this ID is not an
      // EditTextFormItem, before the null check is reached.
      EditTextFormItem emailItem = (EditTextFormItem) ViewBindings.findChildViewById(rootView, id);
      if (emailItem == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.redeemButton;
      MaterialButton redeemButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root of another type throws a
      // ClassCastException here.
      return new DialogPayoutBinding((LinearLayout) rootView, emailItem, hintText, redeemButton, toolbar);
    }
    // id is the first ID not found; later IDs are not checked once one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
