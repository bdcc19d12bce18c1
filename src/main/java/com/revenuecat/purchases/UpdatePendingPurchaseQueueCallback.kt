/*
 * When new customer info arrives, asks billing for every subscription purchase of the original app
 * user ID. Results go to the hashed-token handler and errors go to the logger.
 */
package com.revenuecat.purchases

internal class UpdatePendingPurchaseQueueCallback(
    val purchases: Purchases
) : (CustomerInfo) -> Unit {
    override fun invoke(customerInfo: CustomerInfo) {
        purchases.billing.queryAllPurchases(
            appUserID = customerInfo.originalAppUserId,
            productType = ProductType.SUBS,
            onReceivePurchaseHistory = PurchasesByHashedTokenHandler(customerInfo.originalAppUserId, this),
            onReceivePurchaseHistoryError = PendingPurchaseErrorLogger
        )
    }
}
