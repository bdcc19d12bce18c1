/*
 * Handles the result of a purchases login by storing the customer's original app user id through
 * PurchasesUtils with the given activity. A login error stores nothing.
 */
package com.welsaza.android.util

import androidx.fragment.app.FragmentActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.LogInCallback

class LoginCallback(private val activity: FragmentActivity) : LogInCallback {

    override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
        PurchasesUtils.saveOriginalAppUserId(activity, customerInfo.originalAppUserId)
    }

    override fun onError(error: PurchasesError) = Unit
}
