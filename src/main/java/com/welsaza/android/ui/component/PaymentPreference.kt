package com.welsaza.android.ui.component

import android.content.Context
import androidx.preference.Preference
import com.welsaza.android.model.business.Payment
import java.text.DateFormat
import java.util.Locale

/** A past payment in the payment history: its date and the amount paid. */
class PaymentPreference(context: Context, val payment: Payment) : Preference(context) {
    init {
        title = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(payment.startTime.time)
        summary = String.format(Locale.US, "$%.2f", payment.amountPaid)
        isSelectable = false
        isPersistent = false
    }
}
