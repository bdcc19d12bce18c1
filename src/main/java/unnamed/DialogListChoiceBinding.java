/*
 * Binds the dialog_list_choice layout, exposing its LinearLayout root, a RecyclerView and two text
 * views as typed fields. The inflate overloads inflate the layout and hand the root to bind, which
 * checks the three children in a fixed order. Either every field is set or bind throws, naming the
 * first child it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;

public final class DialogListChoiceBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView hintText;

  public final RecyclerView recycler;

  public final TextView titleText;

  /**
   * Reached only from bind once all three children are non-null.
   */
  private DialogListChoiceBinding(LinearLayout rootView, TextView hintText, RecyclerView recycler, TextView titleText) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.recycler = recycler;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogListChoiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and, only when attachToParent is true, adds the root to parent by hand;
   * parent must then be non-null or addView throws a NullPointerException.
   */
  public static DialogListChoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_list_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogListChoiceBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed, so a different root type
      // surfaces as a ClassCastException rather than the missing-view message.
      return new DialogListChoiceBinding((LinearLayout) rootView, hintText, recycler, titleText);
    }
    // id still holds the failed lookup, turned into a package:type/entry name by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
