/*
 * Request body holding one coordinate as longitude and latitude.
 */
package com.welsaza.android.model.ws

data class UpdateParkRequest(
        val lng: Double,
        val lat: Double
)
