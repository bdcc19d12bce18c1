/*
 * Binds a calendar row laid out as a LinearLayout holding a name, a permit label and two
 * RecyclerViews for months and prices. bind finds each child by ID in a fixed order and stops at
 * the first one missing; the inflate overloads create the row detached and attach it only on
 * request.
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

/**
 * View binding for the calendar item
 */
public final class ItemCalendarBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView monthsRecycler;
    public final TextView nameText;
    public final TextView permitText;
    public final RecyclerView pricesRecycler;

    public ItemCalendarBinding(LinearLayout root, RecyclerView monthsRecycler, TextView nameText, TextView permitText, RecyclerView pricesRecycler) {
        this.root = root;
        this.monthsRecycler = monthsRecycler;
        this.nameText = nameText;
        this.permitText = permitText;
        this.pricesRecycler = pricesRecycler;
    }

    @Override
    public LinearLayout getRoot() {
       return this.root;
    }

    public static ItemCalendarBinding bind(View view) {
        // id tracks the child under lookup, so the thrown message names the first one absent; with
        // months found but no nameText, nameText is reported.
        int id = R.id.monthsRecycler;
        RecyclerView monthsRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.monthsRecycler);
        if (monthsRecycler != null) {
            id = R.id.nameText;
            TextView nameText = (TextView) ViewBindings.findChildViewById(view, R.id.nameText);
            if (nameText != null) {
                id = R.id.permitText;
                TextView permitText = (TextView) ViewBindings.findChildViewById(view, R.id.permitText);
                if (permitText != null) {
                    id = R.id.pricesRecycler;
                    RecyclerView pricesRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.pricesRecycler);
                    if (pricesRecycler != null) {
                        // The view passed in must itself be a LinearLayout, since it is cast to
                        // one as the root.
                        return new ItemCalendarBinding((LinearLayout) view, monthsRecycler, nameText, permitText, pricesRecycler);
                    }
                }
            }
        }
        // Throws with the missing view's resource name instead of returning a binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemCalendarBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }
    
    public static ItemCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets the parent supply layout parameters without adding the
        // view; it is added below only when asked.
        View view = inflater.inflate(R.layout.item_calendar_item, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, as addView is called on it.
            parent.addView(view);
        }
        return bind(view);
    }
}
