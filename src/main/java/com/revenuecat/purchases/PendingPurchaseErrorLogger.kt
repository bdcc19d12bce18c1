/*
 * Logs the message of a pending-purchase query error under the Google error log intent.
 */
package com.revenuecat.purchases

import com.revenuecat.purchases.common.LogIntent
import com.revenuecat.purchases.common.log

internal object PendingPurchaseErrorLogger : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        log(LogIntent.GOOGLE_ERROR, error.message)
    }
}
