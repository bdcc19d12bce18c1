package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mapbox.maps.R;

public final class SpotPictureItemBinding implements RootBinding {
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
    View root = inflater.inflate(com.welsaza.android.R.layout.item_spot_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires both views; the first missing ID is the one reported.
   */
  public static SpotPictureItemBinding bind(View rootView) {
    int id;
    missingId: {
      // R here is imported from the map library, so image uses that library's ID, while
      // pendingText uses the app's.
      id = R.id.image;
      ImageView image = (ImageView) ViewLookup.findChild(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.welsaza.android.R.id.pendingText;
      TextView pendingText = (TextView) ViewLookup.findChild(rootView, id);
      if (pendingText == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws.
      return new SpotPictureItemBinding((FrameLayout) rootView, image, pendingText);
    }
    // If raise returns, the caller receives null.
    String missingId = rootView.getResources().getResourceName(id);
    Failures.raise("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
