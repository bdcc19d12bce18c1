/*
 * Binds the dialog_points_gain layout: a LinearLayout root and two MaterialButton children,
 * exposed as final fields. Both inflate overloads end in bind, which finds the two buttons in
 * order and returns a binding or throws naming the missing one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class DialogPointsGainBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final MaterialButton deleteButton;

  public final MaterialButton goThereButton;

  private DialogPointsGainBinding(LinearLayout rootView, MaterialButton deleteButton, MaterialButton goThereButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.goThereButton = goThereButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is neither given container layout params nor attached.
   */
  public static DialogPointsGainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; addView runs only when attachToParent is
   * true and throws a NullPointerException if parent is null.
   */
  public static DialogPointsGainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_points_gain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPointsGainBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.deleteButton;
      MaterialButton deleteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.goThereButton;
      MaterialButton goThereButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (goThereButton == null) {
        break missingId;
      }

      // Built only once both buttons are found; a root that is not a LinearLayout throws a
      // ClassCastException at this cast.
      return new DialogPointsGainBinding((LinearLayout) rootView, deleteButton, goThereButton);
    }
    // If both buttons are missing, only deleteButton is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
