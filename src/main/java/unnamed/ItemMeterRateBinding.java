/*
 * Binds the meter rate item layout, a LinearLayout that holds an interval text and a rate text, to
 * typed fields. bind checks both children in order and throws, naming the first missing one.
 * inflate builds the layout detached, adds it to the parent when asked, and binds the new root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welsaza.android.R;

public final class ItemMeterRateBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, which must be a LinearLayout or bind throws
     * ClassCastException.
     */
    public final LinearLayout root;

    public final TextView intervalText;

    public final TextView rateText;

    public ItemMeterRateBinding(LinearLayout rootView, TextView intervalText,
                                 TextView rateText) {
        this.root = rootView;
        this.intervalText = intervalText;
        this.rateText = rateText;
    }

    public static ItemMeterRateBinding bind(View rootView) {

        int id = R.id.intervalText;
        TextView intervalText = (TextView) ViewBindings.findChildViewById(rootView, R.id.intervalText);
        if (intervalText != null) {
            id = R.id.rateText;
            TextView rateText = (TextView) ViewBindings.findChildViewById(rootView, R.id.rateText);
            if (rateText != null) {
                return new ItemMeterRateBinding((LinearLayout) rootView, intervalText, rateText);
            }
        }

        // Reached when either lookup fails; id holds R.id.rateText only if intervalText was found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ItemMeterRateBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {

        View root = inflater.inflate(R.layout.item_meter_rate, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ItemMeterRateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
