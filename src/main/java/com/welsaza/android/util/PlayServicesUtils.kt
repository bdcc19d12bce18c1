package com.welsaza.android.util

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.welsaza.android.R

object PlayServicesUtils {
    /** Explains how to pay with a referral code (from the payment settings). */
    fun showReferralInstructions(fragment: Fragment) {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.referral_instructions_title)
            .setMessage(R.string.referral_instructions_message)
            .setPositiveButton(R.string.action_got_it, null)
            .show()
    }
}
