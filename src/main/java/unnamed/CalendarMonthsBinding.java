/*
 * Binds a calendar month item: a LinearLayout root holding a RecyclerView of days and a title
 * TextView. A binding comes either from an existing view through bind, or from one of the inflate
 * overloads, which inflate the month item layout and then call bind. Each instance keeps the three
 * views it was built with, and getRoot returns the LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class CalendarMonthsBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final RecyclerView daysRecycler;
    public final TextView titleText;

    public CalendarMonthsBinding(LinearLayout linearLayout, RecyclerView recyclerView, TextView textView) {
        this.rootView = linearLayout;
        this.daysRecycler = recyclerView;
        this.titleText = textView;
    }

    /**
     * daysRecycler is required before titleText; a missing one throws, named by
     * its resource name. The root is cast to LinearLayout only after both are found, and that cast throws
     * if the layout root is another type.
     */
    public static CalendarMonthsBinding bind(View view) {
        CalendarMonthsBinding calendarMonthsBinding;
        // resId is set again before each lookup and before each throw, so the message always names
        // the view that was missing.
        int resId = R.id.daysRecycler;
        RecyclerView findViewById = (RecyclerView)ViewBindings.findChildViewById(view,resId);
        if(findViewById != null) {
            resId = R.id.titleText;
            TextView findViewById2 = (TextView)ViewBindings.findChildViewById(view,resId);
            if(findViewById2 != null) {
                LinearLayout root = (LinearLayout)view;
                calendarMonthsBinding = new CalendarMonthsBinding(root, findViewById, findViewById2);
            } else {
                resId = R.id.titleText;
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
            }
        } else {
            resId = R.id.daysRecycler;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }

        return calendarMonthsBinding;
    }

    public static CalendarMonthsBinding inflate(final LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the new view is left unparented.
        return CalendarMonthsBinding.inflate(inflater, null, false);
    }

    public static CalendarMonthsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches; with attachToParent true the view is added to parent
        // afterwards by addView, so parent must not be null in that case.
        final View view = inflater.inflate(R.layout.item_calendar_months, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        CalendarMonthsBinding binding = CalendarMonthsBinding.bind(view);

        return binding;
    }

    @Override
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
