/*
 * Holds typed references to the save-location sheet under a LinearLayout root. inflate builds the
 * layout and passes it to bind. bind requires all five children, looks them up in a fixed order,
 * and throws naming the first one absent, so a returned binding has every field set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.MapSheetButton;

public final class SheetSaveLocationBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView addressText;

  public final MaterialButton cancelButton;

  /**
   * A MapSheetButton, not a MaterialButton. bind casts to that class, so a different view with
   * this id throws ClassCastException.
   */
  public final MapSheetButton saveButton;

  /**
   * Typed as a plain View, so any view class with this id passes bind.
   */
  public final View summaryPlaceholder;

  public final TextView summaryText;

  private SheetSaveLocationBinding(LinearLayout rootView, TextView addressText, MaterialButton cancelButton, MapSheetButton saveButton, View summaryPlaceholder, TextView summaryText) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.summaryPlaceholder = summaryPlaceholder;
    this.summaryText = summaryText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SheetSaveLocationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the root takes parent's layout params, then adds it by hand only
   * if asked. A true attachToParent needs a non-null parent.
   */
  public static SheetSaveLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_save_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout root, or the final cast throws ClassCastException.
   */
  public static SheetSaveLocationBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.addressText;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MapSheetButton saveButton = (MapSheetButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.summaryPlaceholder;
      View summaryPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (summaryPlaceholder == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded.
      return new SheetSaveLocationBinding((LinearLayout) rootView, addressText, cancelButton, saveButton, summaryPlaceholder, summaryText);
    }
    // getResourceName gives the id's full package:type/name, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
