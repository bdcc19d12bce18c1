package com.welsaza.android.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.welsaza.android.util.PaymentUtils

/**
 * Alarms the app sets for itself: the meter reminder PaymentUtils schedules before the active
 * payment ends (action com.welsaza.android.ACTION_REMIND_PAYMENT).
 */
class LocalNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_REMIND_PAYMENT) {
            PaymentUtils.showPaymentReminder(context, intent)
        }
    }

    companion object {
        const val ACTION_REMIND_PAYMENT = "com.welsaza.android.ACTION_REMIND_PAYMENT"
    }
}
