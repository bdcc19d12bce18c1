/*
 * Runs a depth-first search over a view tree for a view with unhandled-key listeners, visiting
 * only views recorded in listenedViews.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.maps.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {

  public static final ArrayList sharedList = new ArrayList();

  public WeakHashMap listenedViews;
  public SparseArray keyListenerCache;
  public WeakReference rootRef;

  public final View findUnhandledTarget(View action) {
    // A null map, or a view that is not in the map, ends the search for that branch, so views that
    // were never recorded are not walked.
    if (listenedViews == null || !listenedViews.containsKey(action)) {
      return null;
    }

    if (action instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) action;
      // Children are searched last to first.
      for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
        // The first non-null child result is returned at once, so later children, which draw on
        // top, win over earlier ones and over the parent itself.
        View result = findUnhandledTarget(viewGroup.getChildAt(i));
        if (result != null) {
          return result;
        }
      }
    }

    // Listeners are read from the view's tag stored under tag_unhandled_key_listeners; a missing
    // or empty list leads to the final return of null.
    ArrayList listeners = (ArrayList) action.getTag(R.id.tag_unhandled_key_listeners);
    if (listeners != null) {
      int last = listeners.size() - 1;
      if (last >= 0) {
        FactoryHub.throwClassCast();
      }
    }

    return null;
  }
}
