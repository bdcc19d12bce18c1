package com.welsaza.android.model.ws

import com.welsaza.android.util.PurchasesUtils

data class SubscribeWithPointsRequest(
    val offeringName: String,
    val duration: String,
    val pointsPrice: Int
) {
    companion object {
        /**
         * Throws IllegalArgumentException when the package has no points price; duration is sent
         * as its toString() text.
         */
        fun fromPackage(pkg: PurchasesUtils.PurchasePackage): SubscribeWithPointsRequest {
            return SubscribeWithPointsRequest(
                offeringName = pkg.identifier,
                duration = pkg.duration.toString(),
                pointsPrice = pkg.pointsPrice
                    ?: throw IllegalArgumentException("attempted to subscribe with points to package without points price")
            )
        }
    }
}
