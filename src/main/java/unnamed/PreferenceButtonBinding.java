/*
 * View binding for the preference_button layout: it inflates or wraps the layout's root and holds
 * its button and summary text views. Both inflate overloads end in bind, which is where the child
 * views are found.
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

public final class PreferenceButtonBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final MaterialButton button;

  public final TextView summaryText;

  private PreferenceButtonBinding(LinearLayout rootView, MaterialButton button, TextView summaryText) {
    this.rootView = rootView;
    this.button = button;
    this.summaryText = summaryText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PreferenceButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PreferenceButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand, so the binding always gets the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.preference_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PreferenceButtonBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout; any other root type throws ClassCastException
      // here.
      return new PreferenceButtonBinding((LinearLayout) rootView, button, summaryText);
    }
    // Reached only by a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
