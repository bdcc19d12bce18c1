package com.welsaza.android.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.welsaza.android.R
import java.util.Calendar

/**
 * Picks the car's registration year, from next year back to 1950. The chosen year is posted to the
 * parent's child fragment manager as a fragment result under [TAG], key [KEY_YEAR].
 */
class RegistrationDateDialogFragment : DialogFragment() {
    companion object {
        const val TAG = "RegistrationDateDialogFragment"
        const val KEY_YEAR = "year"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = NumberPicker(requireContext())
        picker.maxValue = Calendar.getInstance().get(Calendar.YEAR) + 1
        picker.minValue = 1950
        picker.value = picker.maxValue - 1
        picker.wrapSelectorWheel = false

        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.car_info_registration_year)
            .setView(picker)
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                parentFragmentManager.setFragmentResult(TAG, bundleOf(KEY_YEAR to picker.value))
            }
            .create()
    }
}
