/*
 * Holds typed references to the fragment_photo layout's FrameLayout root and its single ImageView.
 * Both inflate overloads end in bind, which looks the child up by id and either builds the holder
 * or throws a NullPointerException naming the absent id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;

public final class FragmentPhotoBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView photoView;

  private FragmentPhotoBinding(FrameLayout rootView, ImageView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentPhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards still lets parent supply layout params
    // during inflation, but attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPhotoBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.photoView;
      ImageView photoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      return new FragmentPhotoBinding((FrameLayout) rootView, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
