/*
 * A parcelable set of everything one garage booking needs: spot status, time range, deal, whether
 * points pay, contact details and car details. The secondary constructor fills the contact and car
 * fields from a User and that user's default car.
 */
package com.welsaza.android.model.business

import android.os.Parcelable
import java.util.Calendar
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookingParams(
        val spotStatus: SpotStatus,
        val startDate: Calendar,
        val endDate: Calendar?,
        val deal: GarageDeal,
        val withPoints: Boolean,
        val email: String,
        val phoneNumber: String?,
        val licensePlate: String?,
        val licensePlateState: String?,
        val carMake: String?,
        val carModel: String?,
        val carColor: String?,
        val carYear: Int?
) : Parcelable {

    /**
     * This throws IllegalStateException when the user has no email; phone and car fields may stay
     * null.
     */
    constructor(
            spotStatus: SpotStatus,
            startDate: Calendar,
            endDate: Calendar?,
            deal: GarageDeal,
            withPoints: Boolean,
            user: User
    ) : this(
            spotStatus,
            startDate,
            endDate,
            deal,
            withPoints,
            email            = user.email ?: error("missing email"),
            phoneNumber      = user.phoneNumber,
            licensePlate     = user.defaultCar.licensePlate,
            licensePlateState= user.defaultCar.stateOrRegion,
            carMake          = user.defaultCar.make,
            carModel         = user.defaultCar.model,
            carColor         = user.defaultCar.color,
            carYear          = user.defaultCar.year
    )

    /**
     * This is true when the deal ends after the requested end; for example, an end of 18:00 and a
     * deal end of 20:00 gives true, while a null endDate or a null deal end gives false.
     */
    val isUpgraded: Boolean
        get() = endDate != null && deal.endTime?.after(endDate) == true
}
