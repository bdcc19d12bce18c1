/*
 * View binding for the user review layout, holding typed references to its root `LinearLayout` and
 * five child views: app bar, message field, prompt text, rating bar and toolbar. `inflate` builds
 * the layout and hands its root to `bind`, which looks up each child by ID. `bind` throws a
 * `NullPointerException` naming the first ID it cannot find, so this class and the layout file
 * must keep the same IDs and view types.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.welsaza.android.R;

public final class UserReviewBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final AppBarLayout appBarLayout;

  @NonNull public final EditText messageText;

  @NonNull public final TextView promptText;

  @NonNull public final AppCompatRatingBar ratingBar;

  @NonNull public final Toolbar toolbar;

  public UserReviewBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull EditText messageText, @NonNull TextView promptText,
      @NonNull AppCompatRatingBar ratingBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.messageText = messageText;
    this.promptText = promptText;
    this.ratingBar = ratingBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so `bind` receives
    // the layout's own root rather than the parent. When `attachToParent` is true, `parent` must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_user_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReviewBinding bind(@NonNull View rootView) {
    int id;
    // `id` is set before each lookup, so after any `break`, `id` holds the view that was not
    // found. The lookup order decides which missing ID is reported first.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.messageText;
      EditText messageText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.promptText;
      TextView promptText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = (AppCompatRatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all five views were found. The cast throws `ClassCastException` if the
      // layout's root is not a `LinearLayout`.
      return new UserReviewBinding((LinearLayout) rootView, appBarLayout, messageText, promptText,
          ratingBar, toolbar);
    }
    // `getResourceName` gives the full `package:type/entry` name, which makes the error point to
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
