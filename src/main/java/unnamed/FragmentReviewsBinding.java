/*
 * Wraps the fragment_reviews layout: a LinearLayout root with an AppBarLayout, a message TextView,
 * a ProgressBar, a RecyclerView and a view-more MaterialButton. Both inflate paths produce the
 * view tree and pass it to bind, which fetches the five children in declaration order and builds
 * the holder only after all are found. Any absent child ends binding with a NullPointerException
 * that names its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class FragmentReviewsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppBarLayout appBarLayout;

  public final TextView messageText;

  public final ProgressBar progress;

  public final RecyclerView recycler;

  public final MaterialButton viewMoreButton;

  private FragmentReviewsBinding(LinearLayout rootView, AppBarLayout appBarLayout, TextView messageText, ProgressBar progress, RecyclerView recycler, MaterialButton viewMoreButton) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.messageText = messageText;
    this.progress = progress;
    this.recycler = recycler;
    this.viewMoreButton = viewMoreButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentReviewsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentReviewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Attaching happens in the next step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentReviewsBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      // Example: with appBarLayout, messageText and progress present but recycler missing, three
      // lookups succeed, the fourth breaks out with id still R.id.recycler, and viewMoreButton is
      // never searched.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.viewMoreButton;
      MaterialButton viewMoreButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      // Runs only if none of the five lookups broke out. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentReviewsBinding((LinearLayout) rootView, appBarLayout, messageText, progress, recycler, viewMoreButton);
    }
    // The numeric id is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
