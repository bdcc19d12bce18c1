/*
 * Routes changes from a NumberPicker to one DurationPicker, with the role chosen by an integer
 * fixed at construction. Kind 0 reports the picker's whole duration to its optional listener. Any
 * other kind passes the old and new values to the picker's minute-change handler.
 */
package unnamed;

import android.widget.NumberPicker;

import com.welsaza.android.ui.component.DurationPicker;

import kotlin.jvm.functions.Function1;

public final class DurationPickerValueListener implements NumberPicker.OnValueChangeListener {
    public final int kind;
    public final DurationPicker picker;

    public DurationPickerValueListener(DurationPicker durationPicker, int i) {
        this.kind = i;
        this.picker = durationPicker;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        int kind = this.kind;
        DurationPicker durationPicker = this.picker;
        // Because every kind other than 0 falls to the default branch, a kind of 1 or 5 behaves
        // the same.
        switch (kind) {
            case 0:
                // Reports the picker's current duration to its listener, if any
                Function1 onDurationChangeListener = durationPicker.onDurationChangeListener;
                if (onDurationChangeListener != null) {
                    onDurationChangeListener.invoke(durationPicker.getDuration());
                }
                return;
            default:
                DurationPicker.onMinuteValueChanged$lambda$2(durationPicker, oldVal, newVal);
                return;
        }
    }
}
