package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.welsaza.android.ui.component.DateTimePicker
import java.util.Calendar

/**
 * Builds the date-and-time picker dialog of the booking search screens: a DateTimePicker in an
 * alert dialog whose positive button hands the picked date to [listener]. Callers set the title
 * through [dialogBuilder].
 */
class DateTimePickerBuilder(context: Context) {
    val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
    var listener: ((Calendar) -> Unit)? = null
    var cancelable: Boolean = true
    private val picker = DateTimePicker(context, null)

    fun setMinuteStep(stepMinutes: Int) {
        picker.stepMinutes = stepMinutes
    }

    fun setMinDate(minDate: Calendar) {
        picker.minDate = minDate
    }

    fun setDate(date: Calendar) {
        picker.date = date
    }

    fun show(): AlertDialog =
        dialogBuilder
            .setView(picker)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.invoke(picker.date) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
}
