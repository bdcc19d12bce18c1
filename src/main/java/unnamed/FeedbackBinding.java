/*
 * Binds the feedback form: an e-mail field with its input layout, a free-text feedback field and a
 * toolbar. inflate produces a detached view, adds it to parent only when asked, and binds it. bind
 * resolves the four ids in order and throws on the first one that is absent, so a returned binding
 * holds no null fields.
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

import com.google.android.material.textfield.TextInputLayout;
import com.welsaza.android.R;

public final class FeedbackBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText emailEditText;

  public final TextInputLayout emailInputLayout;

  public final EditText feedbackEditText;

  public final Toolbar toolbar;

  private FeedbackBinding(LinearLayout rootView, EditText emailEditText, TextInputLayout emailInputLayout, EditText feedbackEditText, Toolbar toolbar) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.feedbackEditText = feedbackEditText;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the view detached, so attaching is governed by
   * attachToParent alone; when that flag is true, parent must not be null.
   */
  public static FeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedbackBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    // The e-mail field is checked before its input layout, so a layout lacking both reports
    // emailEditText.
    missingId: {
      id = R.id.emailEditText;
      EditText emailEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.feedbackEditText;
      EditText feedbackEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (feedbackEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws even after every child was found.
      return new FeedbackBinding((LinearLayout) rootView, emailEditText, emailInputLayout, feedbackEditText, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
