/*
 * Binds view_duration_picker, whose three NumberPickers for days, hours and minutes are placed
 * directly into a caller-supplied parent. Unlike the dialog bindings, the layout's views end up
 * inside the parent and the parent itself becomes the binding's root. bind then finds the three
 * pickers in order and returns a binding or throws naming the first missing one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;

public final class DurationPickerBinding implements ViewBinding {
  /**
   * Typed as View, not a layout class, since it holds whatever parent was passed in; bind applies
   * no cast to it.
   */
  public final View rootView;

  public final NumberPicker dayPicker;

  public final NumberPicker hourPicker;

  public final NumberPicker minutePicker;

  private DurationPickerBinding(View rootView, NumberPicker dayPicker, NumberPicker hourPicker, NumberPicker minutePicker) {
    this.rootView = rootView;
    this.dayPicker = dayPicker;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required: the two-argument inflate with a non-null parent attaches the layout to it,
   * and bind then searches parent for the pickers. A null parent is rejected before inflating.
   */
  public static DurationPickerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_duration_picker, parent);
    return bind(parent);
  }

  public static DurationPickerBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.dayPicker;
      NumberPicker dayPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.hourPicker;
      NumberPicker hourPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      NumberPicker minutePicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      // rootView is stored as given; there is no root cast, so any view holding the three pickers
      // can be bound.
      return new DurationPickerBinding(rootView, dayPicker, hourPicker, minutePicker);
    }
    // If all pickers are missing the message names dayPicker, the first ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
