/*
 * Binds the main activity layout. inflate builds the view tree from R.layout.activity_main and
 * passes it to bind, which finds the bottom navigation child and wraps it together with the root.
 * A missing child makes bind throw NullPointerException naming that id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welsaza.android.R;

public final class ActivityMainBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final BottomNavigationView bottomNav;

  private ActivityMainBinding(CoordinatorLayout rootView, BottomNavigationView bottomNav) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false so that its layout params come from parent,
    // and it is added by hand only when asked; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    // Inside this labeled block, break jumps to the error path after it, while a successful lookup
    // returns and skips that path.
    missingId: {
      id = R.id.bottomNav;
      BottomNavigationView bottomNav = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so binding a root of any other type throws
      // ClassCastException.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
