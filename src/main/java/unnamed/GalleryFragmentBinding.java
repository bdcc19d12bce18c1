/*
 * View binding for the fragment_gallery layout. inflate builds the view tree and passes its root
 * to bind, which resolves eight required children by id into final fields; getRoot returns the
 * ConstraintLayout root. bind checks the children in a fixed order and stops at the first one not
 * found, throwing a NullPointerException that names its resource. A child of the wrong class fails
 * instead with ClassCastException at its cast.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class GalleryFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageButton flagButton;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ViewPager photosViewPager;

  @NonNull
  public final Toolbar toolbar;

  public GalleryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsLayout, @NonNull AppCompatImageButton deleteButton,
      @NonNull View divider, @NonNull AppCompatImageButton flagButton,
      @NonNull TextView infoText, @NonNull TextView labelText,
      @NonNull ViewPager photosViewPager, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.deleteButton = deleteButton;
    this.divider = divider;
    this.flagButton = flagButton;
    this.infoText = infoText;
    this.labelText = labelText;
    this.photosViewPager = photosViewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root takes no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's own root rather than parent, which is the
    // view bind needs; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryFragmentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // A null lookup breaks out of this block to the throw below; the return runs only once all
    // eight children are found.
    missingId: {
      id = R.id.actionsLayout;
      LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      AppCompatImageButton deleteButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flagButton;
      AppCompatImageButton flagButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (flagButton == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.photosViewPager;
      ViewPager photosViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (photosViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another class raises ClassCastException
      // here.
      return new GalleryFragmentBinding((ConstraintLayout) rootView, actionsLayout, deleteButton,
          divider, flagButton, infoText, labelText, photosViewPager, toolbar);
    }
    // Builds the error message from the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing toolbar, the message ends with the full resource name of R.id.toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
