/*
 * Sets a TextView to a plural string each time a NumberPicker value changes.
 */
package unnamed;

import android.widget.NumberPicker;
import android.widget.TextView;

public final class PluralValueListener implements NumberPicker.OnValueChangeListener {

    public final Integer pluralsRes;
    public final TextView textView;

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        // The new value both picks the plural form and fills the format, so 3 inserts 3; a null
        // pluralsRes throws here.
        String quantityString = numberPicker.getResources().getQuantityString(pluralsRes.intValue(), i2, Integer.valueOf(i2));
        textView.setText(quantityString);
    }

    public PluralValueListener(TextView textView, Integer num) {
        this.textView = textView;
        this.pluralsRes = num;
    }
}
