/*
 * Binds the dialog_user_review_prompt layout, exposing its LinearLayout root, a toolbar, an image,
 * a prompt text and a RatingBar as typed fields. The inflate overloads inflate the layout and hand
 * the root to bind. bind finds the four children in a fixed order and either returns a binding
 * with every field set or throws naming the first child that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;

public final class DialogUserReviewPromptBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView image;

  public final TextView promptText;

  public final RatingBar ratingBar;

  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private DialogUserReviewPromptBinding(LinearLayout rootView, ImageView image, TextView promptText, RatingBar ratingBar, Toolbar toolbar) {
    this.rootView = rootView;
    this.image = image;
    this.promptText = promptText;
    this.ratingBar = ratingBar;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogUserReviewPromptBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params while inflating; the root is attached only when attachToParent
   * is true, which needs a non-null parent or addView throws a NullPointerException.
   */
  public static DialogUserReviewPromptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_review_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogUserReviewPromptBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.promptText;
      TextView promptText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // Casting fails with a ClassCastException if this ID belongs to a view that is not a
      // RatingBar.
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs last; a root of any other type throws a ClassCastException here.
      return new DialogUserReviewPromptBinding((LinearLayout) rootView, image, promptText, ratingBar, toolbar);
    }
    // id holds the first ID not found, turned into its package:type/entry name by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
