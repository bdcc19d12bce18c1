package unnamed

import android.content.Context
import android.content.DialogInterface
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.welsaza.android.R
import com.welsaza.android.model.business.ParkingMapFilters

/**
 * Multiple-choice map filter dialog. [KIND_TYPE]: free, meters and garages, reported as
 * (free, meters, garages). [KIND_MONTHLY_TYPE]: any-time and part-time access, reported as
 * (anyTime, partTime). Set reports only a changed selection; set stays disabled while nothing is
 * checked.
 */
class SelectionDialog(context: Context, filters: ParkingMapFilters, private val kind: Int) {
    companion object {
        const val KIND_TYPE = 11
        const val KIND_MONTHLY_TYPE = 13
    }

    private val initial: BooleanArray = when (kind) {
        KIND_TYPE -> booleanArrayOf(filters.free, filters.meters, filters.garages)
        KIND_MONTHLY_TYPE -> booleanArrayOf(filters.monthlyAnyTimeAccess, filters.monthlyPartTimeAccess)
        else -> throw IllegalArgumentException("unhandled selection dialog kind $kind")
    }
    private val checked: BooleanArray = initial.copyOf()

    /** (Boolean, Boolean, Boolean) -> Unit for [KIND_TYPE], (Boolean, Boolean) -> Unit for [KIND_MONTHLY_TYPE]. */
    var listener: Function<Unit>? = null

    /** The shown dialog's positive button, enabled only while something is checked. */
    var positiveButton: Button? = null
        set(value) {
            field = value
            updatePositiveButton()
        }

    private val labels: Array<CharSequence> = when (kind) {
        KIND_TYPE -> arrayOf(
            context.getString(R.string.filter_option_free),
            context.getString(R.string.filter_option_meters),
            context.getString(R.string.filter_option_garages)
        )
        else -> arrayOf(
            context.getString(R.string.filter_summary_monthly_type_any_time),
            context.getString(R.string.filter_summary_monthly_type_part_time)
        )
    }

    val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        .setMultiChoiceItems(labels, checked) { _: DialogInterface, which: Int, isChecked: Boolean ->
            checked[which] = isChecked
            updatePositiveButton()
        }
        .setPositiveButton(R.string.action_set) { _, _ -> onSet() }
        .setNegativeButton(R.string.action_cancel, null)

    private fun updatePositiveButton() {
        positiveButton?.isEnabled = checked.any { it }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onSet() {
        if (checked.contentEquals(initial)) return
        when (kind) {
            KIND_TYPE -> (listener as ((Boolean, Boolean, Boolean) -> Unit)?)?.invoke(checked[0], checked[1], checked[2])
            else -> (listener as ((Boolean, Boolean) -> Unit)?)?.invoke(checked[0], checked[1])
        }
    }
}
