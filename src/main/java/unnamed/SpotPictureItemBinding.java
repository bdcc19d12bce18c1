/*
 * Binding for a spot picture item: a FrameLayout root holding an image and a pending-text label.
 * inflate builds the item layout and hands it to bind. bind resolves both children by id and
 * throws, naming the first missing one, so a binding returned from bind has no null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class SpotPictureItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView image;

  public final TextView pendingText;

  public SpotPictureItemBinding(FrameLayout rootView, ImageView image,
      TextView pendingText) {
    this.rootView = rootView;
    this.image = image;
    this.pendingText = pendingText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SpotPictureItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpotPictureItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and the view is added afterwards, so the item root, not the parent, is
    // returned. attachToParent true with a null parent throws.
    View root = inflater.inflate(com.welsaza.android.R.layout.item_spot_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpotPictureItemBinding bind(View rootView) {
    int id;
    // id is set before each lookup so that the message after the block names whichever view was
    // not found.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.welsaza.android.R.id.pendingText;
      TextView pendingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pendingText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException.
      return new SpotPictureItemBinding((FrameLayout) rootView, image, pendingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
