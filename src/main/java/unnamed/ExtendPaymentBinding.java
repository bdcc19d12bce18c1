/*
 * Gives typed access to the payment-extension dialog layout: an error view, a progress bar and a
 * list. Both inflate overloads inflate the layout detached, optionally add it to a parent, and
 * then hand it to bind. bind looks up the three children in order and builds the binding only when
 * all of them are present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;
import com.welsaza.android.ui.component.ErrorView;

public final class ExtendPaymentBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ErrorView errorView;

  public final ProgressBar progress;

  public final RecyclerView recycler;

  private ExtendPaymentBinding(LinearLayout rootView, ErrorView errorView, ProgressBar progress, RecyclerView recycler) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.progress = progress;
    this.recycler = recycler;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ExtendPaymentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so parent supplies layout params but
   * the add stays explicit; when attachToParent is true, parent must be non-null.
   */
  public static ExtendPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_extend_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExtendPaymentBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.errorView;
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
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

      // rootView must itself be a LinearLayout; any other root type fails this cast even when all
      // three children were found.
      return new ExtendPaymentBinding((LinearLayout) rootView, errorView, progress, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
