/*
 * Converts app objects such as spots, deals, payments, search filters and subscription packages
 * into flat name and value pairs, and hands them to TrackHub as events, user properties or revenue
 * entries. Most public methods are one call with a fixed event name. Some first derive values: the
 * Deal Wording flag, the availability and car labels chosen in when blocks, and the filter
 * properties with a date offset, weekday and hour. Two success events then record revenue through
 * private helpers, each after its event: bookingConfirmationSuccess calls booking and
 * paymentStartSuccess calls payment. Many property keys come from the private constants at the
 * end, and offer() supplies the shared monthly or transient label.
 */
package com.welsaza.android.tracking

import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.business.FuelStationInfo
import com.welsaza.android.cache.UserCache
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.welsaza.android.model.business.BookingParams
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.EmailValidity
import com.welsaza.android.model.business.FavoritePlace
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.business.ParkingMapFilters
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.PaymentItemDetail
import com.welsaza.android.model.business.PaymentOption
import com.welsaza.android.model.business.PaymentParams
import com.welsaza.android.model.business.RootMapFilters
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.business.User
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.EverQuoteUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.PurchasesUtils
import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Names every analytics event and its properties in one place and forwards them to TrackHub. The
 * only state touched is UserCache: it is read for the user and devices, and spotSheetView writes
 * lastCityId.
 */
object TrackHelper {

    /**
     * Account creation goes through TrackHub's own accountCreated entry point rather than a named
     * event, so no event name or properties are set here.
     */
    fun accountCreated() = TrackHub.accountCreated()

    /**
     * Both arguments are passed through unchanged under the shared From and Type keys, so the
     * caller decides their wording.
     */
    fun adClicked(from: String, type: String) {
        TrackHub.event("Ad - Tap", FROM to from, TYPE to type)
    }

    /**
     * The four fuel-station events below send the same two properties, the station id and its city
     * id, and differ only in the event name.
     */
    fun addFuelStationPictureClicked(context: Context, fuelStation: FuelStationInfo) {
        TrackHub.event("Fuel Station - Add Photo Tap", "Fuel Station Id" to fuelStation.id, CITY_ID to fuelStation.cityId)
    }

    fun fuelStationPictureAdded(context: Context?, fuelStation: FuelStationInfo) {
        TrackHub.event("Fuel Station - Photo Added", "Fuel Station Id" to fuelStation.id, CITY_ID to fuelStation.cityId)
    }

    fun fuelStationSheetExpanded(context: Context, fuelStation: FuelStationInfo) {
        TrackHub.event("Fuel Station Sheet - Expanded", "Fuel Station Id" to fuelStation.id, CITY_ID to fuelStation.cityId)
    }

    fun fuelStationSheetView(context: Context, fuelStation: FuelStationInfo) {
        TrackHub.event("Fuel Station Sheet - View", "Fuel Station Id" to fuelStation.id, CITY_ID to fuelStation.cityId)
    }

    /**
     * Spot events built from a SpotInfo read everything from spotInfo.status. Its name is sent as
     * Regulation and its id as the segment id, alongside the city, blockface and operator ids.
     */
    fun addSpotPictureClicked(spotInfo: SpotInfo) {
        TrackHub.event(
            "Crowdsourcing - Add Photo Tap",
            "Regulation" to spotInfo.status.name,
            CITY_ID to spotInfo.status.cityId,
            BLOCKFACE_ID to spotInfo.status.blockfaceId,
            SEGMENT_ID to spotInfo.status.id,
            OPERATOR_ID to spotInfo.status.operatorId
        )
    }

    /**
     * Events with no properties, like this one, are sent as a bare name.
     */
    fun appOpen() = TrackHub.event("App Open")

    fun clickReferInvite() = TrackHub.event("Celebration - Refer Invite Tap")

    fun clickShare() = TrackHub.event("Celebration - Share Tap")

    fun notificationClicked() = TrackHub.event("Notification Clicked")

    fun tabBarPaySelected(from: String) = TrackHub.event("Tab Bar - Pay Selected", FROM to from)

    /**
     * Type holds the URI scheme, so a geo: intent reports "geo", and Uri.getScheme returns null
     * for a URI without a scheme. The URI itself goes under the URI key as the Uri object, not as
     * a string.
     */
    fun appOpenFromIntent(uri: Uri) {
        TrackHub.event(
            "App Open - From Intent",
            TYPE to uri.scheme,
            "URI" to uri
        )
    }

    /**
     * Request Type is "Park" when afterPark is true and "Spot" otherwise. availabilityClicked
     * derives the same value from the same flag, so the view and the tap carry matching values.
     */
    fun askAvailabilityView(spotStatus: SpotStatus, afterPark: Boolean) {
        TrackHub.event(
            "Crowdsourcing - Occupancy View",
            "Pin Type" to spotStatus.name,
            "Request Type" to if (afterPark) "Park" else "Spot",
            CITY_ID to spotStatus.cityId,
            BLOCKFACE_ID to spotStatus.blockfaceId,
            SEGMENT_ID to spotStatus.id,
            OPERATOR_ID to spotStatus.operatorId
        )
    }

    /**
     * Type reflects place.openSpotAlerts as passed in, so the place must already carry the new
     * state. The place name gets its first character uppercased, so "home" is sent as "Home", and
     * the rest of the name is left as it is.
     */
    fun automatedOpenSpotAlertsUpdated(place: FavoritePlace, from: String) {
        TrackHub.event(
            "Settings - Automated Open Spot Alerts - Update",
            TYPE to if (place.openSpotAlerts) "Activate" else "Deactivate",
            "Place" to place.name.replaceFirstChar { it.uppercase() },
            "From" to from
        )
    }

    /**
     * Besides the spot ids, this tap reports how the user's default car is set up and which
     * availability answer was picked. The answer wording depends on both level and afterPark.
     */
    fun availabilityClicked(spotStatus: SpotStatus, level: Int, afterPark: Boolean) {
        TrackHub.event(
            "Crowdsourcing - Occupancy Tap",
            "Pin Type" to spotStatus.name,
            "Request Type" to if (afterPark) "Park" else "Spot",
            "Type default car" to run {
                // UserCache is read on every call, so the default car reflects the current user
                // at the time of the tap.
                val user = UserCache.user
                // The default car is the entry in user.cars whose id equals defaultCarId. A
                // missing user, a null car list or no matching id all leave car null.
                val car = user?.cars?.find { it.id == user.defaultCarId }
                when {
                    // Manual is reported when there is no default car, when that car has bluetooth
                    // off, or when no car bluetooth names are cached. Only a bluetooth car with at
                    // least one cached device name counts as Bluetooth.
                    car == null || !car.bluetooth || UserCache.carBluetoothNames.isEmpty() -> "Manual"
                    else -> "Bluetooth"
                }
            },
            CITY_ID to spotStatus.cityId,
            BLOCKFACE_ID to spotStatus.blockfaceId,
            SEGMENT_ID to spotStatus.id,
            OPERATOR_ID to spotStatus.operatorId,
            TYPE to when (level) {
                0 -> if (afterPark) "I took the last spot" else "No"
                1 -> "Yes"
                2 -> "One"
                3 -> "Few"
                // Any level other than 0 to 4 takes the else branch. There, the unqualified
                // error(...) resolves to this object's member error(Throwable), which forwards to
                // TrackHub.error. It does not resolve to the standard library error, which throws,
                // so the branch can still yield its value.
                4 -> "Many"
                else -> {
                    // Unknown levels are reported and tracked as "Yes"
                    error(RuntimeException("Tracking availability clicked for unknown level $level"))
                    "Yes"
                }
            }
        )
    }

    /**
     * Each battery-optimization step has its own event name with no properties; only the result
     * method below carries a value.
     */
    fun batteryOptimizationBatterySettingsOpened() =
        TrackHub.event("Battery Optimization - Battery Settings Opened")

    /**
     * The result is sent twice: once as an event property, and once, through
     * batteryOptimizationIgnoredProperty, as a user property under the same key.
     */
    fun batteryOptimizationBatterySettingsResult(batteryOptimizationIgnored: Boolean) {
        TrackHub.event(
            "Battery Optimization - Battery Settings Result",
            "Battery Optimization Ignored" to batteryOptimizationIgnored
        )
        // Setting the user property here keeps it in step with each result event, without a
        // separate call from the caller.
        batteryOptimizationIgnoredProperty(batteryOptimizationIgnored)
    }

    fun batteryOptimizationCarLocatorPreferenceOpened() =
        TrackHub.event("Battery Optimization - Car Locator Preference Opened")

    fun batteryOptimizationDialogShown() =
        TrackHub.event("Battery Optimization - Dialog Shown")

    /**
     * Can also be called on its own to set the user property without sending an event.
     */
    fun batteryOptimizationIgnoredProperty(batteryOptimizationIgnored: Boolean) =
        TrackHub.userProps("Battery Optimization Ignored" to batteryOptimizationIgnored)

    /**
     * The whole source list goes under Type, not a single source.
     */
    fun bookableSpotSelected(price: Double, source: List<String>) {
        TrackHub.event(
            "Booking - Spot Selected with Deal",
            TYPE to source,
            "Price" to price
        )
    }

    /**
     * offer() turns the monthly flag into "monthly" or "transient". The booking confirmation,
     * recap and search events all carry it under the Offer key.
     */
    fun bookingConfirmationCancel(monthly: Boolean) {
        TrackHub.event(
            "Booking - Confirm - Back",
            OFFER to offer(monthly)
        )
    }

    fun bookingConfirmationCcvClicked(monthly: Boolean) {
        TrackHub.event(
            "Booking - Confirm - Enter CVV",
            OFFER to offer(monthly)
        )
    }

    fun bookingConfirmationMethodCancel(monthly: Boolean) {
        TrackHub.event(
            "Booking - Payment Method - Cancel",
            OFFER to offer(monthly)
        )
    }

    fun bookingConfirmationMethodClicked(monthly: Boolean) {
        TrackHub.event(
            "Booking - Confirm - Payment Method Tap",
            OFFER to offer(monthly)
        )
    }

    fun bookingConfirmationMethodDone(monthly: Boolean) {
        TrackHub.event("Booking - Payment Method - Done", OFFER to offer(monthly))
    }

    /**
     * Deal Wording has a mixed type: false when the spot has no deals, the string "No on-site
     * price" when rawPrice is exactly 0.0, and otherwise whether the first deal is cheaper than
     * rawPrice. With rawPrice 20.0 and a first deal at 15.0 it is true. The `!!` relies on the
     * isNullOrEmpty check just before it.
     */
    fun bookingConfirmationSuccess(bookingParams: BookingParams, paidWith: String) {
        TrackHub.event(
            "Booking - Confirm - Pay Tap Success",
            TYPE to bookingParams.deal.source,
            "Price" to bookingParams.deal.price,
            "Button Title" to bookingParams.deal.payment?.ctaTitle,
            OFFER to offer(bookingParams.deal.monthly),
            "Deal Wording" to
                    if (bookingParams.spotStatus.deals.isNullOrEmpty()) false
                    else if (bookingParams.spotStatus.rawPrice == 0.0) "No on-site price"
                    else bookingParams.spotStatus.deals!!.first().price < bookingParams.spotStatus.rawPrice,
            CITY_ID to bookingParams.spotStatus.cityId,
            BLOCKFACE_ID to bookingParams.spotStatus.blockfaceId,
            SEGMENT_ID to bookingParams.spotStatus.id,
            OPERATOR_ID to bookingParams.spotStatus.operatorId,
            "Paid with" to paidWith,
            "Upgraded" to bookingParams.isUpgraded,
            "Discount" to bookingParams.deal.discount,
            "Down Payment" to bookingParams.deal.downPayment
        )
        // The revenue entry is recorded after the success event, from the same bookingParams and
        // paidWith. booking is private and called only here, so booking revenue is recorded only
        // through this path.
        booking(bookingParams, paidWith)
    }

    /**
     * Only the booking's segment id is sent, both here and in bookingSeeDetailsClicked.
     */
    fun bookingDetailsBookAgainClicked(booking: BookingPayment) {
        TrackHub.event(
            "Booking - Details - Book Again Tap",
            SEGMENT_ID to booking.segmentId
        )
    }

    fun bookingRecapCancel(monthly: Boolean) {
        TrackHub.event(
            "Booking - Recap - Cancel",
            OFFER to offer(monthly)
        )
    }

    /**
     * Button Title is null when the deal has no payment. The offer follows the deal's own monthly
     * flag rather than a caller flag.
     */
    fun bookingRecapContinue(deal: GarageDeal) {
        TrackHub.event(
            "Booking - Recap - Continue",
            "Button Title" to deal.payment?.ctaTitle,
            OFFER to offer(deal.monthly)
        )
    }

    /**
     * start picks which end of the time range was tapped: true sends "Start" and false sends
     * "End".
     */
    fun bookingRecapFilterClicked(monthly: Boolean, start: Boolean) {
        TrackHub.event(
            "Booking - Recap - Filter Tap",
            TYPE to if (start) "Start" else "End",
            OFFER to offer(monthly)
        )
    }

    fun bookingSearchAddressClicked(monthly: Boolean) {
        TrackHub.event(
            "Booking - Search - Address Tap",
            OFFER to offer(monthly)
        )
    }

    /**
     * Unlike the other booking search taps, the two date taps carry no Offer property.
     */
    fun bookingSearchEndDateClicked() {
        TrackHub.event("Booking - Search - End Date Tap")
    }

    fun bookingSearchFocusOnResultsClicked(monthly: Boolean) {
        TrackHub.event(
            "Booking - Search - Center on Results Tap",
            OFFER to offer(monthly)
        )
    }

    fun bookingSearchFocusOnUserClicked(monthly: Boolean) {
        TrackHub.event(
            "Booking - Search - Center on User Tap",
            OFFER to offer(monthly)
        )
    }

    /**
     * Pictures Count falls back to 0 when the recommendation has no picture list, so the property
     * is always a number. Every recommendation event in this object uses the same fallback.
     */
    fun bookingSearchNearbyResultClicked(monthly: Boolean, recommendation: ParkingRecommendation) {
        TrackHub.event(
            "Booking - Search - Nearby Tap",
            OFFER to offer(monthly),
            SEGMENT_ID to recommendation.spotInfoId,
            "Recommendation" to recommendation.reason,
            "Pictures Count" to (recommendation.pictures?.size ?: 0)
        )
    }

    fun bookingSearchNearbyView(monthly: Boolean) {
        TrackHub.event(
            "Booking - Search - Nearby View",
            OFFER to offer(monthly)
        )
    }

    fun bookingSearchOfferClicked(monthly: Boolean) {
        TrackHub.event(
            "Booking - Search - Offer Tap",
            OFFER to offer(monthly)
        )
    }

    fun bookingSearchPinHintClicked(monthly: Boolean) {
        TrackHub.event(
            "Booking - Search - Map Pin Hint Tap",
            OFFER to offer(monthly)
        )
    }

    /**
     * clickedOn is sent under Type, and the segment id is the recommendation's spotInfoId.
     */
    fun bookingSearchResultClicked(monthly: Boolean, clickedOn: String, recommendation: ParkingRecommendation) {
        TrackHub.event(
            "Booking - Search - Result Tap",
            OFFER to offer(monthly),
            TYPE to clickedOn,
            SEGMENT_ID to recommendation.spotInfoId,
            "Recommendation" to recommendation.reason,
            "Pictures Count" to (recommendation.pictures?.size ?: 0)
        )
    }

    /**
     * Same properties as the result tap minus Type, under a separate event name for the deals
     * error case.
     */
    fun bookingSearchResultDealsError(monthly: Boolean, recommendation: ParkingRecommendation) {
        TrackHub.event(
            "Booking - Search - Result Tap Deals Error",
            OFFER to offer(monthly),
            SEGMENT_ID to recommendation.spotInfoId,
            "Recommendation" to recommendation.reason,
            "Pictures Count" to (recommendation.pictures?.size ?: 0)
        )
    }

    fun bookingSearchResultsToggleViewClicked(monthly: Boolean, newView: String) {
        TrackHub.event(
            "Booking - Search - Toggle Results View Tap",
            OFFER to offer(monthly),
            TYPE to newView
        )
    }

    /**
     * empty is computed by the caller and marks a results view with nothing in it.
     */
    fun bookingSearchResultsView(monthly: Boolean, empty: Boolean) {
        TrackHub.event(
            "Booking - Search - Results View",
            OFFER to offer(monthly),
            "Empty" to empty
        )
    }

    fun bookingSearchSearchClicked(monthly: Boolean) {
        TrackHub.event(
            "Booking - Search - Search Tap",
            OFFER to offer(monthly)
        )
    }

    fun bookingSearchStartDateClicked() {
        TrackHub.event("Booking - Search - Start Date Tap")
    }

    fun bookingSeeDetailsClicked(booking: BookingPayment) {
        TrackHub.event(
            "Booking - Map - See Booking Details",
            SEGMENT_ID to booking.segmentId
        )
    }

    fun bottomTabClicked(tab: String) {
        TrackHub.event("Bottom Tabs - Tap", TYPE to tab)
    }

    /**
     * parked picks the Type wording: "Parked" or "Not Parked".
     */
    fun carIconClick(parked: Boolean) {
        TrackHub.event("Car Icon Tap", TYPE to if (parked) "Parked" else "Not Parked")
    }

    /**
     * The Park Detect sheet taps share one event name and differ only by Type. The remove
     * confirmation steps below use a separate "Sheet - Remove" event, while the first Remove tap
     * stays under "Sheet - Tap".
     */
    fun carLocatorSheetConfirmClicked() {
        TrackHub.event("Park Detect - Sheet - Tap", TYPE to "Confirm")
    }

    fun carLocatorSheetEditCancelClicked() {
        TrackHub.event("Park Detect - Sheet - Tap", TYPE to "Cancel")
    }

    fun carLocatorSheetEditClicked() {
        TrackHub.event("Park Detect - Sheet - Tap", TYPE to "Edit")
    }

    fun carLocatorSheetEditConfirmClicked() {
        TrackHub.event("Park Detect - Sheet - Tap", TYPE to "Confirm Edit")
    }

    fun carLocatorSheetRemoveCancelClicked() {
        TrackHub.event("Park Detect - Sheet - Remove", TYPE to "Cancel")
    }

    fun carLocatorSheetRemoveClicked() {
        TrackHub.event("Park Detect - Sheet - Tap", TYPE to "Remove")
    }

    fun carLocatorSheetRemoveDoClicked() {
        TrackHub.event("Park Detect - Sheet - Remove", TYPE to "Remove")
    }

    /**
     * "Previous Park" is the Type sent for the revert choice in the remove confirmation.
     */
    fun carLocatorSheetRemoveRevertClicked() {
        TrackHub.event("Park Detect - Sheet - Remove", TYPE to "Previous Park")
    }

    fun carLocatorSheetView() {
        TrackHub.event("Park Detect - Sheet - View")
    }

    /**
     * Sets two user properties from the default car. If there is no user, no car list or no car
     * matching defaultCarId, it returns early and sets nothing on this call.
     */
    fun carLocatorStatusUpdated(bluetoothEnabled: Boolean) {
        val user = UserCache.user
        val car = user?.cars?.find { it.id == user.defaultCarId } ?: return
        TrackHub.userProps(
            "Parkdetect status" to when {
                // The status combines the car setting and the argument. A car without bluetooth
                // gives "off" whatever bluetoothEnabled says. A bluetooth car gives "bluetooth"
                // when bluetoothEnabled is true and "bluetooth off" when it is false.
                !car.bluetooth -> "off"
                bluetoothEnabled -> "bluetooth"
                else -> "bluetooth off"
            },
            "type default car" to when {
                // Uses the same Manual or Bluetooth rule as availabilityClicked, but as a user
                // property under a lowercase key, which is a different key string from the event's
                // "Type default car".
                !car.bluetooth || UserCache.carBluetoothNames.isEmpty() -> "Manual"
                else -> "Bluetooth"
            }
        )
    }

    fun celebrationModalCloseClicked() {
        TrackHub.event("Crowdsourcing - Celebration Modal Close Tap")
    }

    fun celebrationModalMuteClicked() {
        TrackHub.event("Crowdsourcing - Celebration Modal Mute Tap")
    }

    fun celebrationModalView() {
        TrackHub.event("Crowdsourcing - Celebration Modal View")
    }

    /**
     * Uses the literal "Type" key, which is the same string as TYPE.
     */
    fun celebrationModalView2(type: String) {
        TrackHub.event("Celebration - View", "Type" to type)
    }

    fun celebrationNearbyChallengesClicked() {
        TrackHub.event("Challenges - Celebration - Full List Tap")
    }

    fun celebrationNextChallengeClicked() {
        TrackHub.event("Challenges - Celebration - Next Tap")
    }

    /**
     * The three challenge events send the same pair, the challenge's segment id and type, under
     * the literal "Segment Id" key, which equals SEGMENT_ID.
     */
    fun challengeStarted(challenge: ChallengesUtils.Challenge) {
        TrackHub.event(
            "Challenges - Challenge - Started",
            "Segment Id" to challenge.segmentId,
            TYPE to challenge.type
        )
    }

    fun challengeTaken(challenge: ChallengesUtils.Challenge) {
        TrackHub.event(
            "Challenges - Take Challenge - Tap",
            "Segment Id" to challenge.segmentId,
            TYPE to challenge.type
        )
    }

    fun challengeView(challenge: ChallengesUtils.Challenge) {
        TrackHub.event(
            "Challenges - Challenge - View",
            "Segment Id" to challenge.segmentId,
            TYPE to challenge.type
        )
    }

    fun createOpenSpotAlertClicked(type: String) {
        TrackHub.event(
            "Open Spot Alert - Create Tap",
            TYPE to type
        )
    }

    /**
     * Duration and Places are optional; when a caller leaves them out, they are passed to TrackHub
     * as null values.
     */
    fun createOpenSpotAlertSuccess(type: String, duration: Int? = null, placeNames: Set<String>? = null) {
        TrackHub.event(
            "Open Spot Alert - Create Success",
            TYPE to type, "Duration" to duration,
            "Places" to placeNames
        )
    }

    /**
     * A null garageDeal means booking later: Later and In app are both true, the deal fields are
     * null, and the offer falls back to "transient" because null == true is false. With a deal, In
     * app is true only when the deal has a payment. GarageID and the segment id both come from
     * status.id.
     */
    fun dealSelected(spotInfo: SpotInfo, garageDeal: GarageDeal?) {
        TrackHub.event(
            "Booking - Book Tap",
            "GarageID" to spotInfo.status.id,
            CITY_ID to spotInfo.status.cityId,
            BLOCKFACE_ID to spotInfo.status.blockfaceId,
            SEGMENT_ID to spotInfo.status.id,
            OPERATOR_ID to spotInfo.status.operatorId,
            "Button Title" to garageDeal?.payment?.ctaTitle,
            "Price" to garageDeal?.price,
            "Deal Wording" to
                    if (spotInfo.status.deals.isNullOrEmpty()) false
                    else if (spotInfo.status.rawPrice == 0.0) "No on-site price"
                    else spotInfo.status.deals!!.first().price < spotInfo.status.rawPrice,
            "No on-site price" to (spotInfo.status.rawPrice == 0.0),
            "Later" to (garageDeal == null),
            "In app" to ((garageDeal == null) || (garageDeal.payment != null)),
            TYPE to garageDeal?.source,
            OFFER to offer(garageDeal?.monthly == true),
            "Down Payment" to garageDeal?.downPayment,
            "Discount" to garageDeal?.discount,
            "Reviews Avg" to spotInfo.reviews?.rating
        )
    }

    fun deleteAccountClicked() = TrackHub.event("User - Account - Delete Tap")

    fun deleteOpenSpotAlert(type: String) {
        TrackHub.event("Open Spot Alert - Delete", TYPE to type)
    }

    /**
     * type is sent under "Push Type", not under the shared Type key.
     */
    fun detectionParkNowClicked(type: String) {
        TrackHub.event("Notification - Driving Android - Park Now Tap", "Push Type" to type)
    }

    /**
     * Cancel and success share the "Tap Directions" event name and are told apart by Type.
     */
    fun directionsCancel() {
        TrackHub.event("Tap Directions", TYPE to "Cancel")
    }

    /**
     * When spotStatus is null, every id property is null; name and source come straight from the
     * caller.
     */
    fun directionsStarted(name: String, spotStatus: SpotStatus?, source: String) {
        TrackHub.event(
            "Tap Directions",
            TYPE to "Success Android",
            "Spot" to name,
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            OPERATOR_ID to spotStatus?.operatorId,
            "Source" to source
        )
    }

    /**
     * The driving mode and follow mode events carry no properties.
     */
    fun drivingModeExitClicked() = TrackHub.event("Driving Mode - Exit Tap")

    fun drivingModeOn() = TrackHub.event("Driving Mode - On")

    fun drivingModeRecenterClicked() = TrackHub.event("Driving Mode - Re-Center Tap")

    fun drivingModeTooltipClicked() = TrackHub.event("Driving Mode - Tooltip Got It Tap")

    fun drivingModeTooltipView() = TrackHub.event("Driving Mode - Tooltip View")

    fun editOpenSpotAlertClicked(type: String, from: String) {
        TrackHub.event(
            "Open Spot Alert - Edit Tap",
            TYPE to type, "From" to from
        )
    }

    fun earnPointsDetailsClicked(type: String) {
        TrackHub.event("Points - Contribution Details Tap", TYPE to type)
    }

    /**
     * Forwards a throwable to TrackHub.error. It is also the target of unqualified error(...)
     * calls made inside this object.
     */
    fun error(e: Throwable) = TrackHub.error(e)

    fun extendOpenSpotAlert(type: String, duration: Int) {
        TrackHub.event("Open Spot Alert - Extend", TYPE to type, "Duration" to duration)
    }

    /**
     * The filter taps share one shape: each sends only the From value, under its own event name.
     */
    fun filterArrivalClicked(from: String) {
        TrackHub.event("Search - Filter Arrival Tap", FROM to from)
    }

    fun filterDurationClicked(from: String) {
        TrackHub.event("Search - Filter Duration Tap", FROM to from)
    }

    fun filterMonthlyTypeClicked(from: String) {
        TrackHub.event("Search - Filter Monthly Type Tap", FROM to from)
    }

    fun filterOfferClicked(from: String) {
        TrackHub.event("Search - Filter Offer Tap", FROM to from)
    }

    fun filterPriceClicked(from: String) {
        TrackHub.event("Search - Filter Price Tap", FROM to from)
    }

    /**
     * Reset uses an "Android" event name and a "Filter Type" key instead of From.
     */
    fun filterReset(type: String) {
        TrackHub.event("Search Android - Filter Reset", "Filter Type" to type)
    }

    fun filterTypeClicked(from: String) {
        TrackHub.event("Search - Filter Type Tap", FROM to from)
    }

    fun followModeOn() = TrackHub.event("Follow Mode - On")

    /**
     * The insurance form events reuse the Ad event family, with Type and From taken from the
     * caller.
     */
    fun insuranceContinueClicked(type: String, from: String) {
        TrackHub.event("Ad - Submit Info", TYPE to type, FROM to from)
    }

    /**
     * The list of fields that failed is sent whole under Errors.
     */
    fun insuranceFormError(type: String, from: String, errorFields: ArrayList<String>) {
        TrackHub.event(
            "Ad - Submit Info Error",
            TYPE to type, FROM to from, "Errors" to errorFields
        )
    }

    /**
     * Sends the click event, then a revenue entry worth the quote's bid converted from cents, so a
     * bidCents of 250 records 2.5. quote.clickAction must be non-null: the `!!` throws after the
     * click event has already gone out, and then no revenue is recorded.
     */
    fun insuranceQuoteClicked(quote: EverQuoteUtils.Quote) {
        TrackHub.event(
            "Ad - Click Ad Carrier",
            TYPE to quote.name,
            "Id" to quote.id
        )
        TrackHub.revenue(
            "insurance",
            quote.clickAction!!.bidCents / 100.0,
            OFFER to "Insurance",
            TYPE to quote.name,
            "Id" to quote.id
        )
    }

    /**
     * reason may be null and is passed on as is.
     */
    fun loadError(reason: String?) {
        TrackHub.event("Android - App Load Error", "Reason" to reason)
    }

    /**
     * loadStep and loadTime both send a Type and a duration in milliseconds; they differ only in
     * event name, app load versus action load.
     */
    fun loadStep(type: String, timeMs: Long) {
        TrackHub.event("Android - App Load", TYPE to type, "Time" to timeMs)
    }

    fun loadTime(type: String, timeMs: Long) {
        TrackHub.event("Performance - Action Load", TYPE to type, "Time" to timeMs)
    }

    /**
     * The permission status is stored as a user property, not as an event.
     */
    fun locationPermission(status: String) = TrackHub.userProps("Location Permission" to status)

    fun logOut() = TrackHub.logout()

    /**
     * login and userReturned both call TrackHub.login with the same arguments.
     */
    fun login(context: Context, user: User) = TrackHub.login(context, user)

    fun loginEmailClicked() = TrackHub.event("Onboarding - Sign Up - Email Tap")

    /**
     * confirmed picks "Yes" or "No" for the suggestion prompt.
     */
    fun loginEmailDidYoumeanClicked(confirmed: Boolean) {
        TrackHub.event("Onboarding - Sign Up - Did You Mean Tap", TYPE to if (confirmed) "Yes" else "No")
    }

    fun loginEmailDidYoumeanView() = TrackHub.event("Onboarding - Sign Up - Did You Mean View")

    /**
     * The checks run in order and the first match wins. A valid address is "Correct" even if also
     * flagged disposable; next comes "Disposable"; then "Wrong" when didYouMean is null or blank;
     * otherwise "Did You Mean". An invalid, non-disposable address with a blank suggestion gives
     * "Wrong".
     */
    fun loginEmailMailgunResponse(validity: EmailValidity) {
        TrackHub.event(
            "Onboarding - Sign Up - Email Mailgun",
            TYPE to when {
                validity.isValid -> "Correct"
                validity.isDisposableAddress -> "Disposable"
                validity.didYouMean.isNullOrBlank() -> "Wrong"
                else -> "Did You Mean"
            }
        )
    }

    fun loginEmailOpenAppClicked() {
        TrackHub.event("Onboarding - Sign Up - Email Open Mail App Tap")
    }

    fun loginError(reason: String) {
        TrackHub.event("Onboarding - Sign Up - Error", "Reason" to reason)
    }

    fun loginFacebookClicked() {
        TrackHub.event("Onboarding - Sign Up - Facebook Tap")
    }

    fun loginGoogleClicked() {
        TrackHub.event("Onboarding - Sign Up - Google Tap")
    }

    fun loginPrivacyClicked() {
        TrackHub.event("Onboarding - Sign Up - Privacy Tap")
    }

    fun loginTermsClicked() {
        TrackHub.event("Onboarding - Sign Up - Terms Tap")
    }

    fun manageSubscription() = TrackHub.event("Subscription - Manage Tap")

    fun mapLongClick() = TrackHub.event("Map - Long Press")

    fun mapView() = TrackHub.event("Map - View")

    /**
     * from goes under Type here, not under From.
     */
    fun monthlyParkingRequest(spotStatus: SpotStatus, from: String) {
        TrackHub.event(
            "Monthly Parking - Check Availability",
            TYPE to from,
            CITY_ID to spotStatus.cityId,
            BLOCKFACE_ID to spotStatus.blockfaceId,
            SEGMENT_ID to spotStatus.id,
            OPERATOR_ID to spotStatus.operatorId
        )
    }

    /**
     * Type is the deal's source, or null when no deal was given.
     */
    fun monthlyParkingRequestSubmitted(spotStatus: SpotStatus, deal: GarageDeal?) {
        TrackHub.event(
            "Monthly Parking - Request Submitted",
            TYPE to deal?.source,
            CITY_ID to spotStatus.cityId,
            BLOCKFACE_ID to spotStatus.blockfaceId,
            SEGMENT_ID to spotStatus.id,
            OPERATOR_ID to spotStatus.operatorId
        )
    }

    /**
     * Method is null when fromClass is null, "Device" when it is true and "Backend" when it is
     * false. Type is "TBD" when whiteList is null, otherwise "whitelist" or "blacklist".
     */
    fun newBluetoothDevice (deviceName: String, whiteList: Boolean?, fromClass: Boolean?) {
        TrackHub.event(
            "New Bluetooth Detected",
            "Name" to deviceName,
            "Method" to when {
                fromClass == null -> null
                fromClass -> "Device"
                else -> "Backend"
            },
            TYPE to when (whiteList) {
                null -> "TBD"
                true -> "whitelist"
                false -> "blacklist"
            }
        )
    }

    /**
     * Only the city and segment ids are sent with the accuracy answer.
     */
    fun occupancyAccuracyClicked(spotInfo: SpotInfo, accurate: Boolean) {
        TrackHub.event(
            "Occupancy - Accuracy Feedback",
            "Accurate" to accurate,
            CITY_ID to spotInfo.status.cityId,
            SEGMENT_ID to spotInfo.status.id
        )
    }

    fun occupancyHistogramCellClicked(spotStatus: SpotStatus) {
        TrackHub.event(
            "Histogram - Cell Tap",
            "Regulation" to spotStatus.name,
            CITY_ID to spotStatus.cityId,
            BLOCKFACE_ID to spotStatus.blockfaceId,
            SEGMENT_ID to spotStatus.id
        )
    }

    /**
     * Both arguments may be null, and each property then goes out as null.
     */
    fun occupancyHistogramView(spotStatus: SpotStatus?, level: Float?) {
        TrackHub.event(
            "Histogram - View",
            "Regulation" to spotStatus?.name,
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            "Level" to level
        )
    }

    fun onboardingBenefitClicked(type: String) {
        TrackHub.event("Onboarding - New Benefits - Tap", "Type" to type)
    }

    /**
     * The array of chosen types goes under Type as an array object.
     */
    fun onboardingBenefitsJoinClicked(types: Array<String>) {
        TrackHub.event("Onboarding - New Benefits - Join", "Type" to types)
    }

    fun onboardingSheetClicked(action: String) = TrackHub.event("Onboarding - Help Tap", "Type" to action)

    fun onboardingSheetView() = TrackHub.event("Onboarding - Help View")

    fun openSpotAlertEnterGeofence(placeNames: Set<String>) {
        TrackHub.event("Open Spot Alert - Enter Geofence", "Places" to placeNames)
    }

    fun openSpotAlertExitGeofence(placeNames: Set<String>) {
        TrackHub.event("Open Spot Alert - Exit Geofence", "Places" to placeNames)
    }

    fun openSubscriptionPage(from: String) {
        TrackHub.event("Subscription - Upsell Tap", "From" to from)
    }

    /**
     * The fixed properties come first and the filter properties are spread after them. Type is
     * always "Parking" here, while rootMapFilterSaved derives it from the vertical.
     */
    fun parkingMapFilterSaved(filters: ParkingMapFilters, from: String) {
        TrackHub.event(
            "Search - Filter Save",
            "Type" to "Parking",
            "From" to from,
            *filtersToProps(filters).toTypedArray()
        )
    }

    /**
     * This event uses recommendation.id as the segment id, whereas the other recommendation events
     * use spotInfoId.
     */
    fun parkingRecommendationDirectionsClicked(recommendation: ParkingRecommendation) {
        TrackHub.event(
            "Search - Recommended Options Directions Tap",
            TYPE to recommendation.type,
            "Recommendation" to recommendation.reason,
            SEGMENT_ID to recommendation.id,
            "Pictures Count" to (recommendation.pictures?.size ?: 0)
        )
    }

    /**
     * The payment recap events take an optional spotStatus. When it is null, the city, blockface
     * and segment ids are null, while paymentId and type still go out.
     */
    fun paymentChangeDuration(spotStatus: SpotStatus?, type: String, paymentId: String, duration: Int, price: Double) {
        TrackHub.event(
            "Payment - Recap - Change Duration",
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            PAYMENT_ID to paymentId,
            TYPE to type,
            "Duration" to duration,
            "Price" to price
        )
    }

    /**
     * cancel chooses the Choice value: "Cancel" or "Payment Id".
     */
    fun paymentChangePaymentIdClicked(spotStatus: SpotStatus?, type: String, paymentId: String, cancel: Boolean) {
        TrackHub.event(
            "Payment - Recap - Change Payment Id Tap",
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            PAYMENT_ID to paymentId,
            TYPE to type,
            "Choice" to if (cancel) "Cancel" else "Payment Id"
        )
    }

    fun paymentChangePaymentIdView(spotStatus: SpotStatus?, type: String, paymentId: String) {
        TrackHub.event(
            "Payment - Recap - Change Payment Id View",
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            PAYMENT_ID to paymentId,
            TYPE to type
        )
    }

    /**
     * The confirmation events read everything from PaymentParams, including its optional
     * spotStatus, so their ids can be null the same way.
     */
    fun paymentConfirmationCancel(paymentParams: PaymentParams) {
        TrackHub.event(
            "Payment - Confirm - Back",
            CITY_ID to paymentParams.spotStatus?.cityId,
            BLOCKFACE_ID to paymentParams.spotStatus?.blockfaceId,
            SEGMENT_ID to paymentParams.spotStatus?.id,
            PAYMENT_ID to paymentParams.paymentId,
            TYPE to paymentParams.type
        )
    }

    fun paymentConfirmationCcvClicked(paymentParams: PaymentParams) {
        TrackHub.event(
            "Payment - Confirm - Enter CVV",
            CITY_ID to paymentParams.spotStatus?.cityId,
            BLOCKFACE_ID to paymentParams.spotStatus?.blockfaceId,
            SEGMENT_ID to paymentParams.spotStatus?.id,
            PAYMENT_ID to paymentParams.paymentId,
            TYPE to paymentParams.type
        )
    }

    fun paymentConfirmationMethodCancel(paymentParams: PaymentParams) {
        TrackHub.event(
            "Payment - Payment Method - Cancel",
            CITY_ID to paymentParams.spotStatus?.cityId,
            BLOCKFACE_ID to paymentParams.spotStatus?.blockfaceId,
            SEGMENT_ID to paymentParams.spotStatus?.id,
            PAYMENT_ID to paymentParams.paymentId,
            TYPE to paymentParams.type
        )
    }

    fun paymentConfirmationMethodClicked(paymentParams: PaymentParams) {
        TrackHub.event(
            "Payment - Confirm - Payment Method Tap",
            CITY_ID to paymentParams.spotStatus?.cityId,
            BLOCKFACE_ID to paymentParams.spotStatus?.blockfaceId,
            SEGMENT_ID to paymentParams.spotStatus?.id,
            PAYMENT_ID to paymentParams.paymentId,
            TYPE to paymentParams.type
        )
    }

    fun paymentConfirmationMethodDone(paymentParams: PaymentParams) {
        TrackHub.event(
            "Payment - Payment Method - Done",
            CITY_ID to paymentParams.spotStatus?.cityId,
            BLOCKFACE_ID to paymentParams.spotStatus?.blockfaceId,
            SEGMENT_ID to paymentParams.spotStatus?.id,
            PAYMENT_ID to paymentParams.paymentId,
            TYPE to paymentParams.type
        )
    }

    fun paymentContinueClicked(spotStatus: SpotStatus?, type: String, paymentId: String? = null) {
        TrackHub.event(
            "Payment - Recap - Continue",
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            PAYMENT_ID to paymentId,
            TYPE to type
        )
    }

    /**
     * Destination is "App" for spots marked isWelsaZaPayableSpot. Otherwise the package manager is
     * asked for activities that can view paymentOption.appLink: none means "Web" and any means
     * "App". The last property key is itself chosen at run time: "Garage Id" for garages, "Meter
     * Id" otherwise. Later is true when the option has a meterStarts value.
     */
    fun paymentIdClicked(context: Context, spotStatus: SpotStatus, paymentOption: PaymentOption, choice: String, paymentId: String? = null) {
        TrackHub.event(
            "Payment - Id Tap",
            CITY_ID to spotStatus.cityId,
            BLOCKFACE_ID to spotStatus.blockfaceId,
            SEGMENT_ID to spotStatus.id,
            "Source" to paymentOption.source,
            TYPE to choice,
            "Later" to (paymentOption.meterStarts != null),
            "Destination" to if (spotStatus.isWelsaZaPayableSpot) "App"
            else if (context.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW)
                    .apply { data = Uri.parse(paymentOption.appLink) }, 0).isEmpty()
            ) "Web"
            else "App",
            (if (spotStatus.isGarage) "Garage Id" else "Meter Id") to paymentId
        )
    }

    /**
     * Uses the same Destination rule as paymentIdClicked. The package-manager lookup runs on every
     * call, and from Android 11 its results depend on the package visibility the app declares.
     */
    fun paymentOptionClicked(context: Context, spotStatus: SpotStatus, paymentOption: PaymentOption) {
        TrackHub.event(
            "Payment - Pay Tap",
            CITY_ID to spotStatus.cityId,
            BLOCKFACE_ID to spotStatus.blockfaceId,
            SEGMENT_ID to spotStatus.id,
            OPERATOR_ID to spotStatus.operatorId,
            "Price" to spotStatus.rawPrice,
            "Source" to paymentOption.source,
            "Destination" to if (spotStatus.isWelsaZaPayableSpot) "App"
            else if (context.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW)
                    .apply { data = Uri.parse(paymentOption.appLink) }, 0).isEmpty()
            ) "Web"
            else "App"
        )
    }

    /**
     * Both optional extras default to null. With no paymentItemDetail, Later is false and
     * Forbidden Warning is null.
     */
    fun paymentRecapCancel(spotStatus: SpotStatus?, type: String, paymentId: String? = null, paymentItemDetail: PaymentItemDetail? = null) {
        TrackHub.event(
            "Payment - Recap - Cancel",
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            PAYMENT_ID to paymentId,
            TYPE to type,
            "Later" to (paymentItemDetail?.activeFrom != null),
            "Forbidden Warning" to paymentItemDetail?.forbiddenWarning
        )
    }

    /**
     * The four edit taps on the recap send the same ids and differ only by event name.
     */
    fun paymentRecapEmailClicked(spotStatus: SpotStatus?, type: String, paymentId: String? = null) {
        TrackHub.event(
            "Payment - Recap - Edit Email",
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            PAYMENT_ID to paymentId,
            TYPE to type
        )
    }

    fun paymentRecapLicensePlateClicked(spotStatus: SpotStatus?, type: String, paymentId: String? = null) {
        TrackHub.event(
            "Payment - Recap - Edit License Plate",
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            PAYMENT_ID to paymentId,
            TYPE to type
        )
    }

    fun paymentRecapLicensePlateStateClicked(spotStatus: SpotStatus?, type: String, paymentId: String? = null) {
        TrackHub.event(
            "Payment - Recap - Edit License Plate State",
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            PAYMENT_ID to paymentId,
            TYPE to type
        )
    }

    fun paymentRecapPhoneNumberClicked(spotStatus: SpotStatus?, type: String, paymentId: String? = null) {
        TrackHub.event(
            "Payment - Recap - Edit Phone Number",
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            PAYMENT_ID to paymentId,
            TYPE to type
        )
    }

    /**
     * Unlike paymentRecapCancel, paymentId and paymentItemDetail are required here, so Later and
     * Forbidden Warning always come from a real detail.
     */
    fun paymentRecapView(spotStatus: SpotStatus?, type: String, paymentId: String, paymentItemDetail: PaymentItemDetail) {
        TrackHub.event(
            "Payment - Recap - View",
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            PAYMENT_ID to paymentId,
            TYPE to type,
            "Later" to (paymentItemDetail.activeFrom != null),
            "Forbidden Warning" to paymentItemDetail.forbiddenWarning
        )
    }

    /**
     * The search events take the city id directly rather than from a spot status.
     */
    fun paymentSearchResultClicked(cityId: Int, type: String, paymentId: String) {
        TrackHub.event(
            "Payment - Search - Id Tap",
            CITY_ID to cityId,
            TYPE to type,
            PAYMENT_ID to paymentId
        )
    }

    fun paymentSearchView(cityId: Int) {
        TrackHub.event(
            "Payment - Search - View",
            CITY_ID to cityId
        )
    }

    /**
     * Payment-based events read the city, segment, payment id and type straight from the Payment.
     */
    fun paymentSeeDetailsClicked(payment: Payment) {
        TrackHub.event(
            "Payment - Map - See Payment Details",
            CITY_ID to payment.cityId,
            SEGMENT_ID to payment.segmentId,
            PAYMENT_ID to payment.paymentId,
            TYPE to payment.type
        )
    }

    /**
     * Session Id is payment.id and Payment Id is payment.paymentId, two different fields of the
     * same Payment.
     */
    fun paymentSessionReminderNotifClicked(payment: Payment) {
        TrackHub.event(
            "Payment Session - Reminder Notif - Tap",
            "Session Id" to payment.id,
            PAYMENT_ID to payment.paymentId
        )
    }

    fun paymentSessionReminderNotifExtendClicked(payment: Payment) {
        TrackHub.event(
            "Payment Session - Reminder Notif - Extend Tap",
            "Session Id" to payment.id,
            PAYMENT_ID to payment.paymentId
        )
    }

    fun paymentSessionReminderNotifView(payment: Payment) {
        TrackHub.event(
            "Payment Session - Reminder Notif - View",
            "Session Id" to payment.id,
            PAYMENT_ID to payment.paymentId
        )
    }

    fun paymentSessionSheetExtendClicked(spotStatus: SpotStatus?, payment: Payment, from: String) {
        TrackHub.event(
            "Payment Session - Extend Tap",
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            PAYMENT_ID to payment.paymentId,
            TYPE to payment.type,
            "Session Id" to payment.id,
            "From" to from
        )
    }

    /**
     * additionalDuration and custom describe the extension; from names where it was started.
     */
    fun paymentSessionSheetExtended(spotStatus: SpotStatus?, payment: Payment, additionalDuration: Int, custom: Boolean, from: String) {
        TrackHub.event(
            "Payment Session - Extend Tap Success",
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            PAYMENT_ID to payment.paymentId,
            TYPE to payment.type,
            "Session Id" to payment.id,
            "Additional Duration" to additionalDuration,
            "Custom" to custom,
            "From" to from
        )
    }

    fun paymentSessionSheetStopClicked(spotStatus: SpotStatus?, payment: Payment, from: String) {
        TrackHub.event(
            "Payment Session - Stop Tap",
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            PAYMENT_ID to payment.paymentId,
            TYPE to payment.type,
            "Session Id" to payment.id,
            "From" to from
        )
    }

    /**
     * Duration and Price come from payment.duration and payment.amountPaid, not from caller
     * arguments.
     */
    fun paymentSessionSheetStopped(spotStatus: SpotStatus?, payment: Payment, paidWith: String) {
        TrackHub.event(
            "Payment - Confirm - Stop Success",
            CITY_ID to spotStatus?.cityId,
            BLOCKFACE_ID to spotStatus?.blockfaceId,
            SEGMENT_ID to spotStatus?.id,
            PAYMENT_ID to payment.paymentId,
            TYPE to payment.type,
            "Session Id" to payment.id,
            "Duration" to payment.duration,
            "Price" to payment.amountPaid,
            "Paid with" to paidWith
        )
    }

    fun paymentSettingsAddMethodClicked() {
        TrackHub.event("Settings - Payment - Add Payment Method")
    }

    fun paymentSettingsHistoryItemClicked() {
        TrackHub.event("Settings - Payment - History Element Tap")
    }

    fun paymentSettingsView() {
        TrackHub.event("Settings - Payment - View")
    }

    /**
     * later is computed once and used in both the event and the revenue entry, so the two always
     * agree.
     */
    fun paymentStartSuccess(paymentParams: PaymentParams, duration: Int, price: Double, paidWith: String) {
        val later = paymentParams.paymentItemDetail.activeFrom != null
        TrackHub.event(
            "Payment - Confirm - Start Success",
            CITY_ID to paymentParams.spotStatus?.cityId,
            BLOCKFACE_ID to paymentParams.spotStatus?.blockfaceId,
            SEGMENT_ID to paymentParams.spotStatus?.id,
            PAYMENT_ID to paymentParams.paymentId,
            TYPE to paymentParams.type,
            "Duration" to duration,
            "Price" to price,
            "Later" to later,
            "Paid with" to paidWith
        )
        // Revenue is recorded after the event; payment is private and called only from here.
        payment(paymentParams, duration, price, later, paidWith)
    }

    fun paymentTabCityChanged(cityId: Int) {
        TrackHub.event("Payment - Tab - Change City", CITY_ID to cityId)
    }

    fun paymentTabHistoryClicked(payment: Payment) {
        TrackHub.event(
            "Payment - Tab - History Tap",
            CITY_ID to payment.cityId,
            SEGMENT_ID to payment.segmentId,
            PAYMENT_ID to payment.paymentId,
            TYPE to payment.type
        )
    }

    fun paymentTabHistoryPayAgainClicked(payment: Payment) {
        TrackHub.event(
            "Payment - History - Pay Again Tap",
            CITY_ID to payment.cityId,
            SEGMENT_ID to payment.segmentId,
            PAYMENT_ID to payment.paymentId,
            TYPE to payment.type
        )
    }

    fun paymentTabSearchClicked(cityId: Int) {
        TrackHub.event("Payment - Tab - Search Tap", CITY_ID to cityId)
    }

    fun payoutClicked(points: Int) {
        TrackHub.event("Payout - Payout Tap", "User Total Points" to points)
    }

    fun priceFilterSaved(price: Int) {
        TrackHub.event("Price Filter - Saved", "Price" to price)
    }

    fun profileUsernameClicked() {
        TrackHub.event("Profile - Username Tap")
    }

    /**
     * target is one of the PROFILE_ constants.
     */
    fun profileClick(target: String) {
        TrackHub.event("Profile - Click", TYPE to target)
    }

    fun profileView() {
        TrackHub.event("Profile - Profile View")
    }

    /**
     * GarageID and the segment id both come from status.id. The price is the caller's value, not
     * read from a deal.
     */
    fun recommendationWithDealSelected(spotInfo: SpotInfo, price: Double, source: String) {
        TrackHub.event(
            "Search - Book Now Tap",
            "Source" to source,
            "GarageID" to spotInfo.status.id,
            CITY_ID to spotInfo.status.cityId,
            BLOCKFACE_ID to spotInfo.status.blockfaceId,
            SEGMENT_ID to spotInfo.status.id,
            OPERATOR_ID to spotInfo.status.operatorId,
            "Price" to price
        )
    }

    /**
     * The review events share a large property set describing the spot, built the same way in
     * reviewPrompt and reviewTap. This one adds the rating, the text, the update flag and the
     * origin.
     */
    fun reviewAdded(
            spotInfo: SpotInfo,
            monthly: Boolean,
            rating: Float,
            message: String?,
            update: Boolean,
            from: String
    ) {
        val reviews =  spotInfo.reviews
        // Book Later is true only when the spot has no deals (null or empty) and canPayInApp is
        // exactly true. Upgraded is true when any deal ends after
        // ParkingMapFiltersUtils.filters.safeEnd, which is global filter state read at call time.
        // Discount is the discount of the first deal that has one.
        TrackHub.event(
                "Crowdsourcing - Review Added",
                "Regulation" to spotInfo.status.name,
                CITY_ID to spotInfo.status.cityId,
                BLOCKFACE_ID to spotInfo.status.blockfaceId,
                SEGMENT_ID to spotInfo.status.id,
                OPERATOR_ID to spotInfo.status.operatorId,
                "Recommendation" to spotInfo.status.availability,
                "Booking" to spotInfo.status.deals?.map { it.source },
                "Button Title" to spotInfo.status.deals?.firstOrNull()?.payment?.ctaTitle,
                "Deal Wording" to
                        if (spotInfo.status.deals.isNullOrEmpty()) false
                        else if (spotInfo.status.rawPrice == 0.0) "No on-site price"
                        else spotInfo.status.deals!!.first().price < spotInfo.status.rawPrice,
                "No on-site price" to (spotInfo.status.rawPrice == 0.0),
                "Book Later" to ((spotInfo.status.deals?.isEmpty() != false) && spotInfo.status.canPayInApp == true),
                "Needs Verification" to spotInfo.crowdsource.needsVerification,
                "Reviews" to ((reviews?.ratingsCount ?: 0) > 0),
                "Reviews Avg" to reviews?.rating,
                OFFER to offer(monthly),
                "Upgraded" to (spotInfo.status.deals?.find { d -> d.endTime?.after(ParkingMapFiltersUtils.filters.safeEnd) == true } != null),
                "Discount" to (spotInfo.status.deals?.find { d -> d.discount != null }?.discount),
                "Monthly Booking" to spotInfo.status.monthlyDeals?.map { it.source },
                "Pictures Count" to spotInfo.pictures.size,
                "Rating" to rating,
                "Text" to message,
                "Update" to update,
                "From" to from
        )
    }

    fun reviewFeedbackClicked(positive: Boolean) {
        TrackHub.event("Review - Feedback - Tap", "Type" to if (positive) "Yes" else "No")
    }

    fun reviewFeedbackView() {
        TrackHub.event("Review - Feedback - View")
    }

    /**
     * Same property set as reviewAdded, without the rating, text and update flag.
     */
    fun reviewPrompt(spotInfo: SpotInfo, monthly: Boolean, from: String) {
        val reviews =  spotInfo.reviews
        TrackHub.event(
                "Crowdsourcing - Review Prompt",
                "Regulation" to spotInfo.status.name,
                CITY_ID to spotInfo.status.cityId,
                BLOCKFACE_ID to spotInfo.status.blockfaceId,
                SEGMENT_ID to spotInfo.status.id,
                OPERATOR_ID to spotInfo.status.operatorId,
                "Recommendation" to spotInfo.status.availability,
                "Booking" to spotInfo.status.deals?.map { it.source },
                "Button Title" to spotInfo.status.deals?.firstOrNull()?.payment?.ctaTitle,
                "Deal Wording" to
                        if (spotInfo.status.deals.isNullOrEmpty()) false
                        else if (spotInfo.status.rawPrice == 0.0) "No on-site price"
                        else spotInfo.status.deals!!.first().price < spotInfo.status.rawPrice,
                "No on-site price" to (spotInfo.status.rawPrice == 0.0),
                "Book Later" to ((spotInfo.status.deals?.isEmpty() != false) && spotInfo.status.canPayInApp == true),
                "Needs Verification" to spotInfo.crowdsource.needsVerification,
                "Reviews" to ((reviews?.ratingsCount ?: 0) > 0),
                "Reviews Avg" to reviews?.rating,
                OFFER to offer(monthly),
                "Upgraded" to (spotInfo.status.deals?.find { d -> d.endTime?.after(ParkingMapFiltersUtils.filters.safeEnd) == true } != null),
                "Discount" to (spotInfo.status.deals?.find { d -> d.discount != null }?.discount),
                "Monthly Booking" to spotInfo.status.monthlyDeals?.map { it.source },
                "Pictures Count" to spotInfo.pictures.size,
                "From" to from
        )
    }

    fun reviewQualifierClicked(positive: Boolean) {
        TrackHub.event("Review - Qualifier - Tap", "Type" to if (positive) "Yes" else "No")
    }

    fun reviewQualifierView() {
        TrackHub.event("Review - Qualifier - View")
    }

    /**
     * Same property set as reviewAdded, minus Text and Update.
     */
    fun reviewTap(spotInfo: SpotInfo, monthly: Boolean, rating: Float, from: String) {
        val reviews =  spotInfo.reviews
        TrackHub.event(
                "Crowdsourcing - Review Tap",
                "Regulation" to spotInfo.status.name,
                CITY_ID to spotInfo.status.cityId,
                BLOCKFACE_ID to spotInfo.status.blockfaceId,
                SEGMENT_ID to spotInfo.status.id,
                OPERATOR_ID to spotInfo.status.operatorId,
                "Recommendation" to spotInfo.status.availability,
                "Booking" to spotInfo.status.deals?.map { it.source },
                "Button Title" to spotInfo.status.deals?.firstOrNull()?.payment?.ctaTitle,
                "Deal Wording" to
                        if (spotInfo.status.deals.isNullOrEmpty()) false
                        else if (spotInfo.status.rawPrice == 0.0) "No on-site price"
                        else spotInfo.status.deals!!.first().price < spotInfo.status.rawPrice,
                "No on-site price" to (spotInfo.status.rawPrice == 0.0),
                "Book Later" to ((spotInfo.status.deals?.isEmpty() != false) && spotInfo.status.canPayInApp == true),
                "Needs Verification" to spotInfo.crowdsource.needsVerification,
                "Reviews" to ((reviews?.ratingsCount ?: 0) > 0),
                "Reviews Avg" to reviews?.rating,
                OFFER to offer(monthly),
                "Upgraded" to (spotInfo.status.deals?.find { d -> d.endTime?.after(ParkingMapFiltersUtils.filters.safeEnd) == true } != null),
                "Discount" to (spotInfo.status.deals?.find { d -> d.discount != null }?.discount),
                "Monthly Booking" to spotInfo.status.monthlyDeals?.map { it.source },
                "Pictures Count" to spotInfo.pictures.size,
                "Rating" to rating,
                "From" to from
        )
    }

    /**
     * Type comes from the vertical's name, lowercased and then given an uppercase first letter, so
     * a name of "PARKING" becomes "Parking". Only the parking filters feed the spread properties.
     */
    fun rootMapFilterSaved(rootMapFilters: RootMapFilters, parkingMapFilters: ParkingMapFilters, from: String) {
        TrackHub.event(
            "Search - Filter Save",
            "Type" to rootMapFilters.vertical.name.lowercase().replaceFirstChar { it.uppercase() },
            "From" to from,
            *filtersToProps(parkingMapFilters).toTypedArray()
        )
    }

    /**
     * Reuses the filter properties, so when a start time is set, a search carries the same Date
     * Offset, Day and Hour fields as a filter save.
     */
    fun search(rootMapFilters: RootMapFilters, parkingMapFilters: ParkingMapFilters, suggestionType: String?, placeType: List<String>?, placeName: String?) {
        TrackHub.event(
            "Search - Search Done",
            "Type" to rootMapFilters.vertical.name.lowercase().replaceFirstChar { it.uppercase() },
            "Suggestion Type" to suggestionType,
            "Place Type" to placeType,
            "Place Name" to placeName,
            *filtersToProps(parkingMapFilters).toTypedArray()
        )
    }

    fun searchAddCalendarAllow(from: String) {
        TrackHub.event("Search - Add from Calendar Allow", FROM to from)
    }

    fun searchAddCalendarClicked() {
        TrackHub.event("Search - Add from Calendar Tap")
    }

    fun searchAddCalendarDisallow() {
        TrackHub.event("Search - Add from Calendar Disallow")
    }

    fun searchClicked() {
        TrackHub.event("Search - Search Tap")
    }

    fun searchEmptyView() {
        TrackHub.event("Search - Search Empty View")
    }

    fun searchGeocodeError() {
        TrackHub.event("Search - Search Geoloc Error")
    }

    /**
     * from goes under Selection here, and source under Source.
     */
    fun searchParkingRecommendationClicked(recommendation: ParkingRecommendation, source: String, from: String) {
        TrackHub.event(
            "Search - Recommended Options Tap",
            TYPE to recommendation.type,
            "Source" to source,
            "Recommendation" to recommendation.reason,
            SEGMENT_ID to recommendation.spotInfoId,
            "Selection" to from,
            "Pictures Count" to (recommendation.pictures?.size ?: 0)
        )
    }

    fun searchRecommendationsBackToList(buttonType: String) {
        TrackHub.event("Search - Recommended Options Back", TYPE to buttonType)
    }

    /**
     * source is sent twice, under Type and under Source.
     */
    fun searchRecommendationsView(source: String, empty: Boolean) {
        TrackHub.event(
            "Search - Recommended Options View",
            TYPE to source,
            "Empty" to empty,
            "Source" to source
        )
    }

    /**
     * Place type and place name are optional and default to null.
     */
    fun searchSuggestionClicked(type: String, placeType: List<String>? = null, placeName: String? = null) {
        TrackHub.event(
            "Search - Search Suggestions Tap",
            "Suggestion Type" to type,
            "Place Type" to placeType,
            "Place Name" to placeName
        )
    }

    fun seeInvitesClicked(from: String) {
        TrackHub.event("Share - See Invites", TYPE to from)
    }

    /**
     * All four username outcomes use the same event name as usernamePromptView, with the outcome
     * under Type; usernamePromptView sends it with no Type.
     */
    private fun setUsernameEvent(type: String) {
        TrackHub.event("Crowdsourcing - Username Prompt View", "Type" to type)
    }

    fun setUsernameCancel() {
        setUsernameEvent("Cancel")
    }

    fun setUsernameClicked() {
        setUsernameEvent("Set")
    }

    fun setUsernameError() {
        setUsernameEvent("Error")
    }

    fun setUsernameSuccess() {
        setUsernameEvent("Success")
    }

    fun settingClicked(type: String) {
        TrackHub.event("Settings - Setting Tap", TYPE to type)
    }

    fun settingsAllowBluetoothClicked() = TrackHub.event("Settings - Park Detect - Allow Bluetooth Tap")

    fun settingsAllowLocationClicked() = TrackHub.event("Settings - Park Detect - Allow Location Tap")

    fun settingsDisableBatteryOptimizationClicked() =
        TrackHub.event("Settings - Park Detect - Disable Battery Optimization Tap")

    /**
     * Park Detect updates report the new status under Status: "Bluetooth" here and "Off" in
     * settingsCarLocatorDisabled.
     */
    fun settingsCarLocatorBluetoothEnabled() {
        TrackHub.event("Settings - Park Detect - Update", "Status" to "Bluetooth")
    }

    fun settingsCarLocatorDeviceCancelDisable(name: String) {
        TrackHub.event("Settings - Park Detect - Disable Device", TYPE to "Cancel Disable", "Name" to name)
    }

    /**
     * A null device name is sent as "Unknown", and fromNotification defaults to false.
     */
    fun settingsCarLocatorDeviceDisabled(name: String?, fromNotification: Boolean = false) {
        TrackHub.event("Settings - Park Detect - Disable Device", TYPE to "Disable", "Notification" to fromNotification, "Name" to (name ?: "Unknown"))
    }

    fun settingsCarLocatorDeviceEnabled(name: String) {
        TrackHub.event("Settings - Park Detect - Enable Device", "Name" to name)
    }

    fun settingsCarLocatorDisabled() {
        TrackHub.event("Settings - Park Detect - Update", "Status" to "Off")
    }

    fun settingsView() {
        TrackHub.event("Settings - Setting View")
    }

    fun shareButtonClicked(from: String) {
        TrackHub.event("Share - Button Tap", TYPE to from)
    }

    /**
     * appName is an optional CharSequence, passed as is.
     */
    fun shareSheetOptionClicked(type: String, appName: CharSequence? = null) {
        TrackHub.event("Share - Sheet Option Tap", TYPE to type, "App" to appName)
    }

    /**
     * target is one of SHARE_APP, SHARE_MY_FRIENDS and SHARE_CODE.
     */
    fun shareClick(page: String, target: String) {
        TrackHub.event("Share - Click", FROM to page, TYPE to target)
    }

    fun sharePageView(from: String) {
        TrackHub.event("Share - Opened", TYPE to from)
    }

    fun showReferralCodeDialogClicked(from: String) {
        TrackHub.event("Points - Show Promo Code Dialog Tap", TYPE to from)
    }

    fun spotInfoPermitClick() {
        TrackHub.event("Spot Info - Permit Link Click")
    }

    /**
     * The picture type maps to a short label: "parking_rates" to Rates, "parking_sign" to Sign,
     * "street_view" to Street, and anything else to Other. spotPictureError uses the same mapping.
     */
    fun spotPictureAdded(spotStatus: SpotStatus, type: String, comments: String? = null) {
        TrackHub.event(
            "Crowdsourcing - Photo Added",
            TYPE to when (type) {
                "parking_rates" -> "Rates"
                "parking_sign" -> "Sign"
                "street_view" -> "Street"
                else -> "Other"
            },
            "Regulation" to spotStatus.name,
            CITY_ID to spotStatus.cityId,
            BLOCKFACE_ID to spotStatus.blockfaceId,
            SEGMENT_ID to spotStatus.id,
            OPERATOR_ID to spotStatus.operatorId,
            "Comments" to comments
        )
    }

    /**
     * Uploaded and failed pictures reuse the added and error events with the picture's own type;
     * the upload path sends no comments.
     */
    fun spotPictureUploaded(spotStatus: SpotStatus, picture: SpotPicture) = spotPictureAdded(spotStatus, picture.type)

    /**
     * The error text is fixed to "Upload failed".
     */
    fun spotPictureUploadFailed(spotStatus: SpotStatus, picture: SpotPicture) =
        spotPictureError(spotStatus, picture.type, "Upload failed")

    fun spotPictureError(spotStatus: SpotStatus, type: String, error: String) {
        TrackHub.event(
            "Crowdsourcing - Photo Error",
            TYPE to when (type) {
                "parking_rates" -> "Rates"
                "parking_sign" -> "Sign"
                "street_view" -> "Street"
                else -> "Other"
            },
            "Regulation" to spotStatus.name,
            CITY_ID to spotStatus.cityId,
            BLOCKFACE_ID to spotStatus.blockfaceId,
            SEGMENT_ID to spotStatus.id,
            OPERATOR_ID to spotStatus.operatorId,
            "Error" to error
        )
    }

    fun spotPictureFlagClicked(spotInfo: SpotInfo) {
        TrackHub.event("Photo - Flag Tap", "Regulation" to spotInfo.status.name)
    }

    fun spotPictureGalleryOpened(spotInfo: SpotInfo) {
        TrackHub.event("Photo - Full View", "Regulation" to spotInfo.status.name)
    }

    /**
     * Type is picked in order: a feature whose type property is "park" gives "Car", then a search
     * selection gives "Search", then a Point geometry gives "Label", and anything else gives
     * "Segment". The segment id is "Car" for park features and feature.id() otherwise. Each flag
     * is checked with hasProperty before it is read, so a missing flag gives "False" or false.
     */
    fun spotSelected(feature: Feature, fromSearch: Boolean) {
        TrackHub.event(
            "Spot Selected",
            TYPE to if (feature.getStringProperty("type") == "park") "Car"
            else if (fromSearch) "Search"
            else if (feature.geometry() is Point) "Label"
            else "Segment",
            SEGMENT_ID to if (feature.getStringProperty("type") == "park") "Car" else feature.id(),
            "Regulation" to if (feature.hasProperty("name")) feature.getStringProperty("name") else null,
            "Recommendation" to
                    if (feature.hasProperty("open_spot") && feature.getBooleanProperty("open_spot")) "Open"
                    else if (feature.hasProperty("higher_chance") && feature.getBooleanProperty("higher_chance")) "Higher Chance"
                    else "False",
            "Bookable" to (feature.hasProperty("bookable") && feature.getBooleanProperty("bookable"))
        )
    }

    /**
     * Shares most properties with spotSheetView, but leaves out Button Title, Deal Wording, No
     * on-site price and Book Later, and does not touch the City Id user property.
     */
    fun spotSheetExpanded(spotInfo: SpotInfo, monthly: Boolean, fromPark: Boolean, activePayment: Payment?) {
        TrackHub.event(
            "Spot Sheet - Full View",
            TYPE to if (fromPark) "Car" else "Spot",
            "Regulation" to spotInfo.status.name,
            CITY_ID to spotInfo.status.cityId,
            BLOCKFACE_ID to spotInfo.status.blockfaceId,
            SEGMENT_ID to spotInfo.status.id,
            OPERATOR_ID to spotInfo.status.operatorId,
            "Recommendation" to spotInfo.status.availability,
            "Booking" to spotInfo.status.deals?.map { it.source },
            "Deals Error" to spotInfo.status.dealsError,
            "Needs Verification" to spotInfo.crowdsource.needsVerification,
            "Reviews" to ((spotInfo.reviews?.ratingsCount ?: 0) > 0),
            "Reviews Avg" to spotInfo.reviews?.rating,
            OFFER to offer(monthly),
            "Payment Session" to (activePayment != null),
            "Upgraded" to (spotInfo.status.deals?.find { d -> d.endTime?.after(ParkingMapFiltersUtils.filters.safeEnd) == true } != null),
            "Discount" to (spotInfo.status.deals?.find { d -> d.discount != null }?.discount),
            "Monthly Booking" to spotInfo.status.monthlyDeals?.map { it.source },
            "Session Id" to activePayment?.id,
            PAYMENT_ID to activePayment?.paymentId,
            "Pictures Count" to spotInfo.pictures.size
        )
    }

    /**
     * Shares its event name with viewMonthlyOptionsClicked; this variant adds the Offer and the
     * operator's URL.
     */
    fun spotSheetGarageWebsiteClicked(spotStatus: SpotStatus, monthly: Boolean) {
        TrackHub.event(
            "Spot Sheet - View Monthly Tap",
            CITY_ID to spotStatus.cityId,
            BLOCKFACE_ID to spotStatus.blockfaceId,
            SEGMENT_ID to spotStatus.id,
            OPERATOR_ID to spotStatus.operatorId,
            OFFER to offer(monthly),
            "Url" to spotStatus.operatorUrl
        )
    }

    /**
     * The garage and monthly deal taps send the deal's source and price together with the caller's
     * offer flag.
     */
    fun spotSheetGarageDealSelected(deal: GarageDeal, monthly: Boolean) {
        TrackHub.event("Spot Sheet - Garage Deal Tap", "Source" to deal.source, "Price" to deal.price, OFFER to offer(monthly))
    }

    fun spotSheetMonthlyDealSelected(deal: GarageDeal, monthly: Boolean) {
        TrackHub.event("Spot Sheet - Monthly Deal Tap", "Source" to deal.source, "Price" to deal.price, OFFER to offer(monthly))
    }

    /**
     * Sends the fullest spot property set in this object, then may update the City Id user
     * property.
     */
    fun spotSheetView(spotInfo: SpotInfo, monthly: Boolean, fromPark: Boolean, activePayment: Payment?) {
        val reviews =  spotInfo.reviews
        TrackHub.event(
            "Spot Sheet - View",
            TYPE to if (fromPark) "Car" else "Spot",
            "Regulation" to spotInfo.status.name,
            CITY_ID to spotInfo.status.cityId,
            BLOCKFACE_ID to spotInfo.status.blockfaceId,
            SEGMENT_ID to spotInfo.status.id,
            OPERATOR_ID to spotInfo.status.operatorId,
            "Recommendation" to spotInfo.status.availability,
            "Booking" to spotInfo.status.deals?.map { it.source },
            "Deals Error" to spotInfo.status.dealsError,
            "Button Title" to spotInfo.status.deals?.firstOrNull()?.payment?.ctaTitle,
            "Deal Wording" to
                    if (spotInfo.status.deals.isNullOrEmpty()) false
                    else if (spotInfo.status.rawPrice == 0.0) "No on-site price"
                    else spotInfo.status.deals!!.first().price < spotInfo.status.rawPrice,
            "No on-site price" to (spotInfo.status.rawPrice == 0.0),
            "Book Later" to ((spotInfo.status.deals?.isEmpty() != false) && spotInfo.status.canPayInApp == true),
            "Needs Verification" to spotInfo.crowdsource.needsVerification,
            "Reviews" to ((reviews?.ratingsCount ?: 0) > 0),
            "Reviews Avg" to reviews?.rating,
            OFFER to offer(monthly),
            "Payment Session" to (activePayment != null),
            "Upgraded" to (spotInfo.status.deals?.find { d -> d.endTime?.after(ParkingMapFiltersUtils.filters.safeEnd) == true } != null),
            "Discount" to (spotInfo.status.deals?.find { d -> d.discount != null }?.discount),
            "Monthly Booking" to spotInfo.status.monthlyDeals?.map { it.source },
            "Session Id" to activePayment?.id,
            PAYMENT_ID to activePayment?.paymentId,
            "Pictures Count" to spotInfo.pictures.size
        )
        // Set city id user property
        if (spotInfo.status.cityId != null && spotInfo.status.cityId != UserCache.lastCityId) {
            // The city id user property is sent only when the viewed spot's city differs from
            // UserCache.lastCityId, and lastCityId is updated right after. Viewing many spots in
            // one city therefore sets it once. The `this!!` relies on the null check in the
            // condition above.
            spotInfo.status.cityId.apply { TrackHub.userProps("City Id" to this)
                UserCache.lastCityId = this!! }
        }
    }

    /**
     * The three subscription events send identical properties and differ only in event name. The
     * package supplies the entitlement, price and period, and Paid with is fixed.
     */
    fun subscribe(from: String, pkg: PurchasesUtils.Package) {
        TrackHub.event(
            "Subscription - Subscribe Tap",
            "From" to from,
            "Entitlement" to pkg.entitlement.displayName,
            "Price" to pkg.product.price,
            "Period" to pkg.type.name,
            "Paid with" to "RevenueCat"
        )
    }

    fun subscriptionPurchaseCanceled(from: String, pkg: PurchasesUtils.Package) {
        TrackHub.event(
            "Subscription - Subscribe Tap Cancel",
            "From" to from,
            "Entitlement" to pkg.entitlement.displayName,
            "Price" to pkg.product.price,
            "Period" to pkg.type.name,
            "Paid with" to "RevenueCat"
        )
    }

    fun subscriptionPurchased(from: String, pkg: PurchasesUtils.Package) {
        TrackHub.event(
            "Subscription - Subscribe Tap Success",
            "From" to from,
            "Entitlement" to pkg.entitlement.displayName,
            "Price" to pkg.product.price,
            "Period" to pkg.type.name,
            "Paid with" to "RevenueCat"
        )
    }

    fun suspensionModalView() {
        TrackHub.event("Suspension Modal - View")
    }

    fun useReferralCodeClicked(code: String) {
        TrackHub.event("Points - Use Promo Code Tap", "Code" to code)
    }

    fun useReferralCodeSuccess(code: String) {
        TrackHub.event("Points - Use Promo Code Success", "Code" to code)
    }

    /**
     * A returning user is logged in with TrackHub the same way as a fresh login.
     */
    fun userReturned(context: Context, user: User) {
        TrackHub.login(context, user)
    }

    fun usernamePromptView() {
        TrackHub.event("Crowdsourcing - Username Prompt View")
    }

    fun viewMonthlyOptionsClicked(spotStatus: SpotStatus) {
        TrackHub.event(
            "Spot Sheet - View Monthly Tap",
            CITY_ID to spotStatus.cityId,
            BLOCKFACE_ID to spotStatus.blockfaceId,
            SEGMENT_ID to spotStatus.id,
            OPERATOR_ID to spotStatus.operatorId
        )
    }

    fun viewMoreReviewsClicked() {
        TrackHub.event("Reviews - View More")
    }

    /**
     * For a monthly deal the revenue is half the price minus any discount, so 200.0 with a 20.0
     * discount gives 80.0, and a missing discount subtracts 0.0. For a transient deal it is 8% of
     * the price, so 25.0 gives 2.0. Payment Mode reads "Garage monthly booking" or "Garage
     * transient booking".
     */
    private fun booking(bookingParams: BookingParams, paidWith: String) {
        TrackHub.revenue(
            "garage_booking",
            if (bookingParams.deal.monthly) {
                (bookingParams.deal.price * .5) - (bookingParams.deal.discount ?: 0.0)
            } else {
                // The transient branch does not subtract the discount.
                bookingParams.deal.price * .08
            },
            CITY_ID to bookingParams.spotStatus.cityId,
            BLOCKFACE_ID to bookingParams.spotStatus.blockfaceId,
            SEGMENT_ID to bookingParams.spotStatus.id,
            OPERATOR_ID to bookingParams.spotStatus.operatorId,
            "Button Title" to bookingParams.deal.ctaTitle,
            "Paid with" to paidWith,
            "Deal Wording" to
                    if (bookingParams.spotStatus.deals.isNullOrEmpty()) false
                    else if (bookingParams.spotStatus.rawPrice == 0.0) "No on-site price"
                    else bookingParams.spotStatus.deals!!.first().price < bookingParams.spotStatus.rawPrice,
            OFFER to offer(bookingParams.deal.monthly),
            "Discount" to bookingParams.deal.discount,
            "Total Price" to bookingParams.deal.discountedPrice,
            "Down Payment" to bookingParams.deal.downPayment,
            "Payment Mode" to "Garage ${offer(bookingParams.deal.monthly)} booking"
        )
    }

    /**
     * Builds the filter properties shared by filter saves and searches. Parking Type is always
     * present. The date fields are added only when a start time is set, and Duration and Price
     * only when they are set.
     */
    private fun filtersToProps(filters: ParkingMapFilters): ArrayList<Pair<String, Any?>> {
        val props = arrayListOf<Pair<String, Any?>>("Parking Type" to filters.toStringList())
        if (filters.from != null) {
            // Minutes from now to the start time, truncated toward zero by Long division: a start
            // 90.5 minutes ahead gives 90, and a start in the past gives a negative offset.
            val minuteDiff =
                    (filters.from!!.timeInMillis - Calendar.getInstance().timeInMillis) / 1000 / 60
            props.add("Date Offset" to minuteDiff)
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and indexes
            // DateFormatSymbols.weekdays directly, whose slot 0 is empty. Locale.US keeps the
            // names in English whatever the device language.
            val dayOfWeek = DateFormatSymbols(Locale.US).weekdays[filters.from!!.get(Calendar.DAY_OF_WEEK)]
            props.add("Day" to dayOfWeek)
            // Hour and minute are zero-padded, so 9:05 becomes "09:05".
            val time = String.format("%02d:%02d", filters.from!!.get(Calendar.HOUR_OF_DAY), filters.from!!.get(Calendar.MINUTE))
            props.add("Hour" to time)
        }
        // Duration and price are sent as Int after toInt().
        if (filters.duration != null) props.add("Duration" to filters.duration!!.toInt())
        if (filters.activePrice != null) props.add("Price" to filters.activePrice!!.toInt())
        return props
    }

    /**
     * The one place that maps the monthly flag to the Offer labels.
     */
    private fun offer(monthly: Boolean) = if (monthly) "monthly" else "transient"

    /**
     * Meter payments record a fixed revenue of .35 whatever the price, and the paid total goes
     * under Total Price. City and segment ids come from paymentParams directly, while the
     * blockface id still comes from its optional spotStatus.
     */
    private fun payment(paymentParams: PaymentParams, duration: Int, price: Double, later: Boolean, paidWith: String) {
        TrackHub.revenue(
            "meter_payment", .35,
            CITY_ID to paymentParams.cityId,
            BLOCKFACE_ID to paymentParams.spotStatus?.blockfaceId,
            SEGMENT_ID to paymentParams.segmentId,
            PAYMENT_ID to paymentParams.paymentId,
            "Duration" to duration,
            OFFER to "payment",
            "Total Price" to price,
            "Later" to later,
            "Paid with" to paidWith,
            "Payment Mode" to "Meter Payment"
        )
    }

    /**
     * Accepted values for profileClick's target.
     */
    const val PROFILE_PERSONAL_INFO = "Personal Info"
    const val PROFILE_POINTS = "Points"
    const val PROFILE_CHALLENGES = "Challenges"
    const val PROFILE_INVITED_FRIENDS = "Invited Friends"
    const val PROFILE_DELETE_ACCOUNT = "Delete Account"
    const val PROFILE_USERNAME = "Username"

    /**
     * Accepted values for shareClick's target.
     */
    const val SHARE_APP = "App"
    const val SHARE_MY_FRIENDS = "My Friends"
    const val SHARE_CODE = "Code"

    /**
     * Shared property keys. Changing one renames that property in every event that uses the
     * constant.
     */
    private const val FROM = "From"
    private const val TYPE = "Type"
    private const val BLOCKFACE_ID = "Blockface Id"
    private const val CITY_ID = "City Id"
    private const val OPERATOR_ID = "Operator Id"
    private const val SEGMENT_ID = "Segment Id"
    private const val OFFER = "Offer"
    private const val PAYMENT_ID = "Payment Id"
    private const val SESSION_ID = "Session Id"
}
