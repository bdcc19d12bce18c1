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
         * as the package type's toString() text.
         */
        fun fromPackage(pkg: PurchasesUtils.Package): SubscribeWithPointsRequest {
            return SubscribeWithPointsRequest(
                offeringName = pkg.identifier,
                duration = pkg.type.toString(),
                pointsPrice = pkg.pointsPrice
                    ?: throw IllegalArgumentException("attempted to subscribe with points to package without points price")
            )
        }
    }
}
