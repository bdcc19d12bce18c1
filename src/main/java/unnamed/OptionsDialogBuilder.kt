package unnamed

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.welsaza.android.ui.ListChoiceDialogFragment

/**
 * Collects keyed options and shows them in a [ListChoiceDialogFragment] bottom sheet. [onSelect]
 * gets the key of the picked option; [onCancel] runs when the sheet is cancelled, including from
 * the footer button labelled [cancelTextRes] (no footer while it is 0).
 */
class OptionsDialogBuilder(private val context: Context) {
    var title: CharSequence? = null
    var hint: CharSequence? = null
    @StringRes
    var cancelTextRes: Int = 0
    /** The sheet always closes when an option is picked. */
    var dismissOnSelect: Boolean = true
    var onSelect: ((key: String) -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    private val keys = ArrayList<String>()
    private val labels = ArrayList<CharSequence>()

    fun setTitle(@StringRes resId: Int) {
        title = context.getString(resId)
    }

    fun setHint(@StringRes resId: Int) {
        hint = context.getString(resId)
    }

    /** A non-null [color] colours the whole label. */
    fun addOption(key: String, label: CharSequence, @ColorInt color: Int?) {
        keys.add(key)
        labels.add(
            if (color == null) label else SpannableString(label).apply {
                setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        )
    }

    fun addOption(key: String, @StringRes labelRes: Int, @ColorInt color: Int?) {
        addOption(key, context.getString(labelRes), color)
    }

    fun show(fragmentManager: FragmentManager): ListChoiceDialogFragment {
        val dialog = ListChoiceDialogFragment()
        dialog.arguments = Bundle().apply {
            putCharSequence("title", title)
            putCharSequence("hint", hint)
            putInt("icon", cancelTextRes)
            putStringArray("choices", keys.toTypedArray())
            putCharSequenceArray("labels", labels.toTypedArray())
        }
        dialog.choiceListener = onSelect
        dialog.cancelListener = onCancel
        dialog.show(fragmentManager, "OptionsDialogBuilder")
        return dialog
    }
}
