/*
 * Carries a longitude, a latitude and an end time string for an open-spot alert request.
 */
package com.welsaza.android.model.ws

data class OpenSpotAlertRequest(
    val lng: Double,
    val lat: Double,
    val endAt: String
)
