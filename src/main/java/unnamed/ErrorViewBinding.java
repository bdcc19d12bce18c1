/*
 * Ties the error layout's two action buttons and two texts to typed fields, so callers need no id
 * lookups. inflate adds the layout into a given parent and then binds that parent, so the
 * binding's root is the parent itself. bind also works on any view tree that already holds the
 * four ids, and it fails on the first one that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class ErrorViewBinding implements ViewBinding {
  public final View rootView;

  public final MaterialButton actionButton;

  public final MaterialButton actionButtonDark;

  public final TextView errorText;

  public final TextView hintText;

  private ErrorViewBinding(View rootView, MaterialButton actionButton, MaterialButton actionButtonDark, TextView errorText, TextView hintText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtonDark = actionButtonDark;
    this.errorText = errorText;
    this.hintText = hintText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate attaches the layout to parent, which is why parent is required and
   * why bind receives parent rather than a separate inflated view; a null parent stops here with
   * an exception naming it.
   */
  public static ErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_error, parent);
    return bind(parent);
  }

  public static ErrorViewBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    // Each lookup that finds nothing breaks out of this block before the constructor runs, so a
    // binding is never built with a null field.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionButtonDark;
      MaterialButton actionButtonDark = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButtonDark == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new ErrorViewBinding(rootView, actionButton, actionButtonDark, errorText, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
