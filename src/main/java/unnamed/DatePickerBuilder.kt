package unnamed

import android.content.Context
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import java.util.Calendar

/**
 * Builds the date picker dialog of the booking screens: a DatePicker in an alert dialog whose
 * positive button hands the picked day to [listener], keeping the time of day of the minimum date.
 * The picker spans from the minimum date to the maximum date, or to [setMaxDays] days after the
 * minimum when no maximum is set. Callers set the title through [dialogBuilder].
 */
class DatePickerBuilder(context: Context) {
    val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
    var listener: ((Calendar) -> Unit)? = null
    var cancellable: Boolean = true
    private val picker = DatePicker(context)
    private var minDate: Calendar = Calendar.getInstance()
    private var maxDate: Calendar? = null
    private var maxDays: Int? = null

    fun setMaxDays(days: Int) {
        maxDays = days
    }

    fun setMinDate(date: Calendar) {
        minDate = date
    }

    fun setMaxDate(date: Calendar) {
        maxDate = date
    }

    fun show(): AlertDialog {
        picker.minDate = minDate.timeInMillis
        val max = maxDate ?: maxDays?.let { days -> (minDate.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, days) } }
        if (max != null) {
            picker.maxDate = max.timeInMillis
        }
        return dialogBuilder
            .setView(picker)
            .setCancelable(cancellable)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val picked = (minDate.clone() as Calendar).apply {
                    set(picker.year, picker.month, picker.dayOfMonth)
                }
                listener?.invoke(picked)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
