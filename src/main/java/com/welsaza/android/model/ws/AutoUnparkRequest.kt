/*
 * Carries a car id; provider sits outside the constructor and is always bluetooth.
 */
package com.welsaza.android.model.ws

data class AutoUnparkRequest(
        val carId: Int
) {
    val provider: String = "bluetooth"
}
