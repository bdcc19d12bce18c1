package com.welsaza.android.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welsaza.android.R

/**
 * Explains, from the booking confirmation's dates, that an upgraded booking is a one-time
 * upgrade ending at the deal's end time.
 */
class OneTimeUpgradeDisclaimerDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.one_time_upgrade_disclaimer_title)
            .setMessage(R.string.one_time_upgrade_disclaimer_message)
            .setPositiveButton(R.string.action_got_it, null)
            .create()
}
