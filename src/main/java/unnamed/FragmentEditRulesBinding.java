/*
 * Binds the edit-rules screen: a comments field and a toolbar. inflate makes the view detached,
 * optionally adds it to parent, and binds it. bind builds the binding only when both ids resolve
 * and the root is a LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;

public final class FragmentEditRulesBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText commentsEditText;

  public final Toolbar toolbar;

  private FragmentEditRulesBinding(LinearLayout rootView, EditText commentsEditText, Toolbar toolbar) {
    this.rootView = rootView;
    this.commentsEditText = commentsEditText;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentEditRulesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the view is added with addView
   * after inflation.
   */
  public static FragmentEditRulesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEditRulesBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      // Checked before the toolbar, so a layout lacking both reports commentsEditText.
      id = R.id.commentsEditText;
      EditText commentsEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (commentsEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both children were found; the cast still throws if the root is not a LinearLayout.
      return new FragmentEditRulesBinding((LinearLayout) rootView, commentsEditText, toolbar);
    }
    // Runs only after a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
