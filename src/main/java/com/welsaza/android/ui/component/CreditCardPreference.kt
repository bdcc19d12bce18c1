package com.welsaza.android.ui.component

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.util.NavigationUtils

/** A saved card in the payment settings; a tap opens its details (view or delete). */
class CreditCardPreference(context: Context, val creditCard: CreditCard) : Preference(context) {
    init {
        title = creditCard.displayNumber
        summary = creditCard.expirationDate
        isPersistent = false
        setOnPreferenceClickListener {
            NavigationUtils.openPaymentMethodDetailsPage(context as FragmentActivity, creditCard)
            true
        }
    }
}
