/*
 * Adapts a purchaser-info listener to the customer-info listener interface by wrapping each
 * received CustomerInfo in a PurchaserInfo before forwarding it.
 */
package com.revenuecat.purchases

import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.interfaces.UpdatedPurchaserInfoListener

internal class UpdatedPurchaserInfoListenerAdapter(
    private val listener: UpdatedPurchaserInfoListener
) : UpdatedCustomerInfoListener {
    override fun onReceived(customerInfo: CustomerInfo) {
        listener.onReceived(PurchaserInfo(customerInfo))
    }
}
