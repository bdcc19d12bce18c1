/*
 * CrowdsourceItem is a mutable record of a crowdsourced point with coordinates, a date and a type
 * string whose known values are the companion constants.
 */
package com.welsaza.android.model.business

class CrowdsourceItem {

    var id: Long = 0

    var lat: Double = 0.0

    var lng: Double = 0.0

    var type: String = ""

    var date: String = ""

    companion object {

        const val TYPE_PAYOUT = "payout"

        const val TYPE_PARKING_SIGN = "parking_sign"

        const val TYPE_OPEN_SPOT = "open_spot"

        const val TYPE_PARK = "park"
    }
}
