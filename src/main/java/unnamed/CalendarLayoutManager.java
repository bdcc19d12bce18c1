/*
 * Linear layout manager for a MaterialCalendar. M0 starts scrolling with a CalendarSmoothScroller
 * aimed at the given position, and P0 fills iArr from the size of the calendar's t view.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

public final class CalendarLayoutManager extends LinearLayoutManager {

  public CalendarLayoutManager(MaterialCalendar materialCalendar, int layoutOrientation, int orientation) {
    // layoutOrientation goes to the superclass, while orientation is kept apart and only picks the
    // measurement in P0.
    super(layoutOrientation);
    this.calendar = materialCalendar;
    this.orientation = orientation;
  }

  @Override
  public final void M0(RecyclerView recyclerView, int position) {
    CalendarSmoothScroller scroller = new CalendarSmoothScroller(recyclerView.getContext());
    scroller.targetPosition = position;
    N0(scroller);
  }

  @Override
  public final void P0(LayoutState layoutState, int[] iArr) {
    // Both entries of iArr get the same value: width when orientation is 0, height for any other
    // value.
    if (this.orientation == 0) {
      iArr[0] = calendar.t.getWidth();
      iArr[1] = calendar.t.getWidth();
      return;
    }
    iArr[0] = calendar.t.getHeight();
    iArr[1] = calendar.t.getHeight();
  }

  public final MaterialCalendar calendar;
  public final int orientation;
}
