package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.welsaza.android.R
import com.welsaza.android.ui.component.DurationPicker

/**
 * Map filter dialog picking a parking duration in minutes. Set reports the picked duration, clear
 * reports null, cancel reports nothing.
 */
class DurationDialog(context: Context) {
    val view: View = View.inflate(context, R.layout.dialog_duration, null)
    private val picker: DurationPicker = view.findViewById(R.id.durationPicker)!!
    var listener: ((Int?) -> Unit)? = null

    /** The duration the dialog was opened with; clear reports only when there was one. */
    var duration: Int? = null

    val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        .setView(view)
        .setPositiveButton(R.string.action_set) { _, _ -> listener?.invoke(picker.duration) }
        .setNegativeButton(R.string.action_cancel, null)
        .setNeutralButton(R.string.action_clear) { _, _ -> if (duration != null) listener?.invoke(null) }
}
