/*
 * A typed view binding for the item_thumbnail layout. inflate builds the tree and hands its root
 * to bind. bind finds the single image child by id and returns an instance that holds it together
 * with the ConstraintLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class ItemThumbnailBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView imageView;

  public ItemThumbnailBinding(ConstraintLayout rootView,
      AppCompatImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemThumbnailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemThumbnailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done by addView, so the
    // inflated root, not the parent, reaches bind. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when imageView is absent. The cast throws if the root is not a
   * ConstraintLayout.
   */
  public static ItemThumbnailBinding bind(View rootView) {
    int id;
    missingId: {
      // Stored before the lookup so that the error path below can name the view.
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ItemThumbnailBinding((ConstraintLayout) rootView, imageView);
    }
    // Turns the id into its full resource name, in the form package:id/imageView, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
