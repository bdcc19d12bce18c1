/*
 * Binds the fragment_image_picker layout, exposing an add-photo button, the layout around it and a
 * thumbnail RecyclerView under a LinearLayout root. inflate turns the layout into views and
 * delegates to bind, which looks up the three children by id and throws if any is absent. As a
 * result, a constructed instance never has a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;

public final class FragmentImagePickerBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final MaterialButton addPhotoButton;

  /**
   * Two LinearLayouts are involved, this child and the root. bind finds this one by its id and
   * casts the root separately.
   */
  public final LinearLayout addPhotoLayout;

  public final RecyclerView thumbnailRecycler;

  private FragmentImagePickerBinding(LinearLayout rootView, MaterialButton addPhotoButton, LinearLayout addPhotoLayout, RecyclerView thumbnailRecycler) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.addPhotoLayout = addPhotoLayout;
    this.thumbnailRecycler = thumbnailRecycler;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentImagePickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is always passed as false to the inflater, so parent only shapes layout parameters.
   * addView then attaches the view, which needs a non-null parent when attachToParent is true.
   */
  public static FragmentImagePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentImagePickerBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.addPhotoButton;
      MaterialButton addPhotoButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.addPhotoLayout;
      LinearLayout addPhotoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addPhotoLayout == null) {
        break missingId;
      }

      id = R.id.thumbnailRecycler;
      RecyclerView thumbnailRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailRecycler == null) {
        break missingId;
      }

      // Only reached after all three lookups succeed; the root must be a LinearLayout for the
      // cast.
      return new FragmentImagePickerBinding((LinearLayout) rootView, addPhotoButton, addPhotoLayout, thumbnailRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
