/*
 * Receives purchases keyed by hashed token, logs each purchase's type and hash at debug level,
 * then works through the Purchases instance of the callback that created it.
 */
package com.revenuecat.purchases

import com.revenuecat.purchases.common.LogIntent
import com.revenuecat.purchases.common.log
import com.revenuecat.purchases.models.StoreTransaction

internal class PurchasesByHashedTokenHandler(private val appUserID: String, private val outer: UpdatePendingPurchaseQueueCallback) :
    (Map<String, StoreTransaction>) -> Unit {
    override fun invoke(purchasesByHashedToken: Map<String, StoreTransaction>) {
        purchasesByHashedToken.forEach { (hash, purchase) ->
            log(LogIntent.DEBUG, "Purchase of type %s with hash %s".format(purchase.type, hash))
        }
        with(outer.purchases) {
            // The cache cleanup runs with the received hashes before the cache filters the map,
            // and only the purchases it returns are posted for this app user ID.
            deviceCache.cleanPreviouslySentTokens(purchasesByHashedToken.keys)

            postPurchases(
                deviceCache.getActivePurchasesNotInCache(purchasesByHashedToken),
                allowSharingPlayStoreAccount,
                finishTransactions,
                appUserID
            )
        }
    }
}
