package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.welsaza.android.R
import com.welsaza.android.ui.component.DateTimePicker
import java.util.Calendar

/**
 * Map filter dialog picking a start date and time. Set reports the picked date, clear reports
 * null, cancel reports nothing.
 */
class DateFilterDialog(context: Context) {
    val view: View = View.inflate(context, R.layout.dialog_date_time, null)
    private val picker: DateTimePicker = view.findViewById(R.id.dateTimePicker)!!
    var listener: ((Calendar?) -> Unit)? = null

    val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        .setView(view)
        .setPositiveButton(R.string.action_set) { _, _ -> listener?.invoke(picker.date) }
        .setNegativeButton(R.string.action_cancel, null)
        .setNeutralButton(R.string.action_clear) { _, _ -> listener?.invoke(null) }

    /** Minutes between two selectable times. */
    fun setInterval(minutes: Int) {
        picker.stepMinutes = minutes
    }

    /** A null date keeps the picker's default (the earliest selectable time). */
    fun setDate(date: Calendar?) {
        if (date != null) picker.date = date
    }

    fun show(): AlertDialog = builder.show()
}
