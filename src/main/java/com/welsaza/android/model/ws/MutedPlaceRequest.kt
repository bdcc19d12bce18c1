/*
 * Builds a muted-place payload from a UserPlace: it copies the coordinates and puts the address
 * into either the home or the work field, leaving the other null.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.UserPlace

class MutedPlaceRequest(mutedPlace: UserPlace) {
    private val homeAddress: String?
    private val workAddress: String?
    private val lng: Double
    private val lat: Double

    init {
        // Only the exact name "home" counts as home; any other name is sent as the work address.
        if (mutedPlace.name == "home") {
            homeAddress = mutedPlace.address
            workAddress = null
        } else {
            workAddress = mutedPlace.address
            homeAddress = null
        }

        lng = mutedPlace.lng
        lat = mutedPlace.lat
    }

}
