/*
 * Seek bar listener whose kind picks the receiver: kind 0 drives a SeekBarPreference, and any
 * other kind forwards each progress change with its from-user flag to a BinaryFunction and ignores
 * touch start and stop. For the preference, the start of a touch sets mTrackingTouch and the stop
 * clears it; during a drag without continuous updates, progress changes update only the value
 * label, and the stored value is synced when the touch ends.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

public final class SeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    public final Object target;
    public final int kind;

    public SeekBarListener(Object f, int arg) {
        kind = arg;
        target = f;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int k, boolean b) {
        switch (kind) {
            default:
                ((BinaryFunction) target).invoke(k, b);
                break;
            case 0:
                SeekBarPreference seekbar = (SeekBarPreference) target;
                // A user change is synced at once when continuous updates are on or no drag is
                // active; a programmatic change, or a drag without continuous updates, falls
                // through to updating the label only.
                if (b && (seekbar.mUpdatesContinuously || !seekbar.mTrackingTouch)) {
                    seekbar.syncValueInternal(seekBar);
                    break;
                }
                // The label shows progress offset by the minimum: with mMin 5 and progress 10 it
                // reads "15".
                k = k + seekbar.mMin;
                TextView t = seekbar.mSeekBarValueTextView;
                if (t != null) {
                    t.setText(String.valueOf(k));
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            default:
                break;
            case 0:
                ((SeekBarPreference)target).mTrackingTouch = true;
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            default:
                break;
            case 0:
                SeekBarPreference e = (SeekBarPreference) target;
                e.mTrackingTouch = false;
                int i = seekBar.getProgress();
                int j = e.mMin;
                // Progress plus minimum already equal to the stored value means no sync; e.g. mMin
                // 5, progress 10 and mSeekBarValue 15 skip syncValueInternal.
                if (i + j == e.mSeekBarValue) {
                    break;
                }
                e.syncValueInternal(seekBar);
                break;
        }
    }

    private final void onSeekStarted(SeekBar p) {}

    private final void onSeekEnded(SeekBar p) {}
}
