/*
 * Holds the four pickers of the date-and-time picker layout, found once by id so callers use
 * fields instead of repeated lookups. inflate adds the layout straight into the given parent and
 * then looks the pickers up under that parent, while bind alone serves a view that is already
 * inflated. A missing picker fails at once rather than later.
 */
package unnamed;

import com.welsaza.android.ui.component.SparseNumberPicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;

public final class DateTimePickerBinding implements ViewBinding {
  public final View rootView;

  public final NumberPicker dayPicker;

  public final SparseNumberPicker hourPicker;

  public final SparseNumberPicker minutePicker;

  public final NumberPicker amPmPicker;

  private DateTimePickerBinding(View rootView, NumberPicker dayPicker, SparseNumberPicker hourPicker, SparseNumberPicker minutePicker, NumberPicker amPmPicker) {
    this.rootView = rootView;
    this.dayPicker = dayPicker;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.amPmPicker = amPmPicker;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because LayoutInflater.inflate with a non-null root attaches the layout
   * to it, and bind then searches that parent as the root.
   */
  public static DateTimePickerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_date_time_picker, parent);
    return bind(parent);
  }

  public static DateTimePickerBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    // Each null check breaks out of the labelled block to the shared error below, skipping the
    // constructor.
    missingId: {
      id = R.id.dayPicker;
      NumberPicker dayPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.hourPicker;
      SparseNumberPicker hourPicker = (SparseNumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      SparseNumberPicker minutePicker = (SparseNumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.amPmPicker;
      NumberPicker amPmPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (amPmPicker == null) {
        break missingId;
      }

      return new DateTimePickerBinding(rootView, dayPicker, hourPicker, minutePicker, amPmPicker);
    }
    // getResourceName gives the package-qualified name, so an absent hourPicker is reported as
    // package:id/hourPicker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
