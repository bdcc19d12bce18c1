package unnamed

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.welsaza.android.R
import com.welsaza.android.util.FormatUtils

/**
 * Map filter dialog picking a maximum price on a seek bar whose last step means no limit. Monthly
 * prices start at 100 and move in steps of 10; other prices move in steps of 1 from 0.
 */
class PriceFilterDialog {
    var monthly: Boolean = false
    lateinit var view: View
    lateinit var builder: AlertDialog.Builder
    var listener: ((Int?) -> Unit)? = null

    /** The price currently shown, null for no limit. */
    var value: Int? = null

    /** The price a seek bar position stands for. */
    fun priceAt(seekBar: SeekBar): Int? = when {
        seekBar.progress == seekBar.max -> null
        monthly -> 100 + seekBar.progress * 10
        else -> seekBar.progress
    }

    /** Follows the seek bar: keeps [value] and the price text up to date. */
    fun seekBarListener(): SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            value = priceAt(seekBar)
            view.findViewById<TextView>(R.id.priceText)!!.text = FormatUtils.priceSummary(view.context, value)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /** Set reports the seek bar's price. */
    fun onSet(seekBar: SeekBar) {
        listener?.invoke(priceAt(seekBar))
    }

    /** Clear reports null, only when a price is selected. */
    fun onClear() {
        if (value != null) listener?.invoke(null)
    }
}
