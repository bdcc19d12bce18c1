/*
 * Holds one parking spot's data, read from JSON by Gson, and derives what the UI needs from it: an
 * icon chosen by the spot's `name`, an HTML summary with that icon inline, display names, and
 * checks for whether the spot can be paid for in the app. The spot is also passed between Android
 * components as a Parcelable. `writeToParcel` and `Creator.createFromParcel` must stay in exactly
 * the same field order. A nullable value is encoded as a 0/1 presence flag followed by the value.
 */
package com.welsaza.android.model.business

import unnamed.LogDispatcher
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import com.google.gson.annotations.SerializedName
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.welsaza.android.R
import com.welsaza.android.util.extension.parseAsHtmlCompat
import androidx.core.content.ContextCompat

data class SpotStatus(
    val id: Int,
    val cityId: Int?,
    val countryCode: String?,
    val blockfaceId: Int?,
    val address: String,
    val name: String,
    val summary: String,
    val lng: Double,
    val lat: Double,
    val allowed: Boolean,
    val rawPrice: Double,
    val price: String?,
    val operatorId: Int?,
    val operatorUrl: String?,
    val showOperatorUrl: Boolean,
    val garageType: String?,
    val hasMonthlyOptions: Boolean,
    val monthly: Boolean,
    val monthlyOnly: Boolean?,
    val monthlyFull: Boolean?,
    val receiveRequests: Boolean?,
    val customerGarage: Boolean?,
    val garageName: String?,
    val deals: List<GarageDeal>?,
    val dealsError: Boolean?,
    val monthlyDeals: List<GarageDeal>?,
    val canPayInApp: Boolean?,
    val bookLaterTitle: String?,
    val entrances: List<GarageEntrance>?,
    @SerializedName("meter_payment")
    val meterPaymentOption: PaymentOption?,
    @SerializedName("garage_payments")
    val garagePaymentOptions: List<PaymentOption>?,
    val availability: String?,
    val currency: Currency?,
    val iconTint: String?,
    val label: String,
    val availabilityPrediction: String?
) : Parcelable {

    /**
     * Picks the summary icon by matching `name` against the name constants. Any unmatched name,
     * including an empty one, gets the no-parking icon.
     */
    private val iconRes: Int
        get() = when (name) {
            NAME_NO_DATA -> R.drawable.ic_spot_info_no_data
            NAME_FREE -> R.drawable.ic_spot_info_free
            NAME_METER -> R.drawable.ic_spot_info_meter
            NAME_TIME_LIMIT -> R.drawable.ic_spot_info_time_limit
            NAME_GARAGE -> R.drawable.ic_spot_info_garage
            else -> R.drawable.ic_spot_info_no_parking
        }

    /**
     * Uses `monthlyDeals` whenever it is non-null, even if it is empty, and only falls back to
     * `deals` when it is null. For example, an empty `monthlyDeals` with three `deals` yields an
     * empty list. A null result from both becomes an empty list.
     */
    val monthlyWelsaZaDeals: List<GarageDeal>
        get() = (monthlyDeals ?: deals)?.filter { it.isWelsaZaDeal() || it.isWelsaZaBookingProvider() } ?: emptyList()

    val point: Point
        get() = Point.fromLngLat(lng, lat)

    /**
     * Matches the source string exactly and case-sensitively, returning the first match or null.
     */
    val welsaZaGaragePaymentOption: PaymentOption?
        get() = garagePaymentOptions?.find { it.source == "WelsaZa" }

    val isGarage: Boolean
        get() = name == NAME_GARAGE

    /**
     * Prefers the first entrance's point and falls back to the spot's own coordinates when
     * `entrances` is null or empty.
     */
    val entranceOrCenter: Point
        get() = entrances?.firstOrNull()?.getPoint() ?: point

    private fun isWelsaZaGarage() = isGarage && welsaZaGaragePaymentOption != null

    /**
     * All three must hold: the name is the meter name, `canPayInApp` is exactly true (null counts
     * as false), and the meter option exists with at least one payment id.
     */
    private fun isWelsaZaMeter() = name == NAME_METER && canPayInApp == true && meterPaymentOption?.paymentIds.isNullOrEmpty().not()

    val isWelsaZaPayableSpot get() = isWelsaZaMeter() || isWelsaZaGarage()

    /**
     * Only the exact literal "No address" counts as missing, so an empty string still counts as
     * having an address.
     */
    val hasAddress
        get() = address != "No address"

    /**
     * Returns the same value as `countryCode`. The only extra effect is an error log entry when it
     * is null.
     */
    fun requireCountryCode(): String? {
        return if (countryCode != null) {
            countryCode
        } else {
            LogDispatcher.e("SpotStatus", "missing country code for spot $id")
            null
        }
    }

    /**
     * True as soon as any one of the four holds. Unlike `isWelsaZaPayableSpot`, it checks neither
     * the spot's name nor a payment option's source.
     */
    fun hasPaymentItems(): Boolean {
        return !garagePaymentOptions.isNullOrEmpty()
            || meterPaymentOption != null
            || !deals.isNullOrEmpty()
            || canPayInApp == true
    }

    /**
     * Writes the icon's resource id as the img src, so the image getter below turns that text back
     * into an Int. `extra` is appended verbatim after the summary, and null appends nothing.
     */
    fun htmlSummary(
        context: Context,
        extra: String? = null
    ): Spanned = ("<img src=\"" + iconRes + "\"> " + summary + (extra ?: "")).parseAsHtmlCompat {
        // The image source is the drawable resource id written above
        ContextCompat.getDrawable(context, it.toInt())?.let {
            // A drawable inside text needs bounds to take up space, so it is sized to its
            // intrinsic dimensions.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            if (iconTint != null) {
                try {
                    // Mutating first keeps the tint from reaching other drawables loaded from the
                    // same resource, which share state until mutated.
                    it.mutate()
                    // `parseColor` throws on a string it cannot read, such as "notacolor". The
                    // catch then leaves the icon untinted but still sized and shown.
                    it.setTint(Color.parseColor(iconTint))
                } catch (e: IllegalArgumentException) {
                }
            }
            it
        }
    }

    /**
     * A null park never matches. Otherwise it matches by segment id equal to this spot's id, or by
     * lying closer than 0.005 (degrees, measured flat) to this spot's point.
     */
    fun isForPark(park: Park?): Boolean {
        // The distance is a plain hypotenuse in degrees. For example, offsets of 0.003 longitude
        // and 0.004 latitude give exactly 0.005, which does not match because the comparison is
        // strict.
        return (park?.segmentId != null && park.segmentId == id) ||
            (park != null && Math.hypot(point.longitude() - park.point.longitude(), point.latitude() - park.point.latitude()) < 0.005)
    }

    /**
     * Falls back to the localized generic garage name when the server sent no type.
     */
    fun garageType(resources: Resources) = garageType ?: resources.getString(R.string.name_generic_garage)

    /**
     * Returns the name of the garage. Falls back to the address if a garage name isn't found.
     */
    fun displayName(resources: Resources): String = garageName ?: if (hasAddress) address else {
        // Reached only when there is no garage name and the address is the "No address" literal.
        resources.getString(R.string.spot_display_name_default)
    }

    val isNoData
        get() = name == NAME_NO_DATA

    companion object {

        /**
         * These values are compared against the server's `name` field. Only the garage and meter
         * names are visible outside this class.
         */
        const val NAME_GARAGE = "Garage"
        private const val NAME_NO_DATA = "NoData"
        private const val NAME_FREE = "Free"
        const val NAME_METER = "MeterHour"
        private const val NAME_TIME_LIMIT = "TimeLimit"

        /**
         * Checks that the property exists before reading it, so a feature without a name yields
         * false instead of failing.
         */
        fun featureIsGarage(feature: Feature) = feature.hasProperty("name") && feature.getStringProperty("name") == NAME_GARAGE

        /**
         * Must be a static JVM field named CREATOR for the Android framework to find it when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SpotStatus> = Creator()
    }

    /**
     * Reads every field in the same order `writeToParcel` wrote it. One misplaced or extra read
     * shifts every later field and corrupts the rest of the object.
     */
    class Creator : Parcelable.Creator<SpotStatus> {
        /**
         * `address`, `name`, `summary` and `label` use `!!`, so a null string at those positions
         * throws while reading.
         */
        override fun createFromParcel(parcel: Parcel) = SpotStatus(
            id = parcel.readInt(),
            cityId = if (parcel.readInt() == 0) null else parcel.readInt(),
            countryCode = parcel.readString(),
            blockfaceId = if (parcel.readInt() == 0) null else parcel.readInt(),
            address = parcel.readString()!!,
            name = parcel.readString()!!,
            summary = parcel.readString()!!,
            lng = parcel.readDouble(),
            lat = parcel.readDouble(),
            allowed = parcel.readInt() != 0,
            rawPrice = parcel.readDouble(),
            price = parcel.readString(),
            operatorId = if (parcel.readInt() == 0) null else parcel.readInt(),
            operatorUrl = parcel.readString(),
            showOperatorUrl = parcel.readInt() != 0,
            garageType = parcel.readString(),
            hasMonthlyOptions = parcel.readInt() != 0,
            monthly = parcel.readInt() != 0,
            monthlyOnly = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            monthlyFull = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            receiveRequests = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            customerGarage = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            garageName = parcel.readString(),
            deals = if (parcel.readInt() == 0) null else {
                // After a presence flag of 1, the next int is the element count. That many deals
                // are then read one after another by their own creator.
                List(parcel.readInt()) {
                    GarageDeal.CREATOR.createFromParcel(
                        parcel
                    )
                }
            },
            dealsError = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            monthlyDeals = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                GarageDeal.CREATOR.createFromParcel(
                    parcel
                )
            },
            canPayInApp = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            bookLaterTitle = parcel.readString(),
            entrances = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                GarageEntrance.CREATOR.createFromParcel(
                    parcel
                )
            },
            meterPaymentOption = if (parcel.readInt() == 0) null else PaymentOption.CREATOR.createFromParcel(parcel),
            garagePaymentOptions = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                PaymentOption.CREATOR.createFromParcel(
                    parcel
                )
            },
            availability = parcel.readString(),
            currency = if (parcel.readInt() == 0) null else Currency.CREATOR.createFromParcel(parcel),
            iconTint = parcel.readString(),
            label = parcel.readString()!!,
            availabilityPrediction = parcel.readString()
        )

        /**
         * Returns an array of nulls that the framework fills in itself.
         */
        override fun newArray(size: Int) = arrayOfNulls<SpotStatus>(size)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Strings go in directly because `writeString` accepts null. Nullable Ints and Booleans are
     * written as a flag plus a value. For example, `monthlyOnly` = false writes 1 then 0, and null
     * writes a single 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // A null `cityId` takes one int slot, and a present one takes two (1, then the id). The
        // reader depends on this to know whether to read a second int.
        if (cityId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(cityId)
        }
        // The `with` block only shortens the calls. The write order is the same as outside it.
        with(dest) {
            writeString(countryCode)
            if (blockfaceId == null) writeInt(0) else {
                writeInt(1)
                writeInt(blockfaceId)
            }
            writeString(address)
            writeString(name)
            writeString(summary)
            writeDouble(lng)
            writeDouble(lat)
            writeInt(if (allowed) 1 else 0)
            writeDouble(rawPrice)
            writeString(price)
            if (operatorId == null) writeInt(0) else {
                writeInt(1)
                writeInt(operatorId)
            }
            writeString(operatorUrl)
            writeInt(if (showOperatorUrl) 1 else 0)
            writeString(garageType)
            writeInt(if (hasMonthlyOptions) 1 else 0)
            writeInt(if (monthly) 1 else 0)
        }
        if (monthlyOnly == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (monthlyOnly) 1 else 0)
        }
        if (monthlyFull == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (monthlyFull) 1 else 0)
        }
        if (receiveRequests == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (receiveRequests) 1 else 0)
        }
        if (customerGarage == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (customerGarage) 1 else 0)
        }
        dest.writeString(garageName)
        // Lists are encoded as a presence flag, a size, then each element written by its own
        // `writeToParcel`, matching the reader's `List(size)` loop.
        if (deals == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(deals.size)
            for (deal in deals) deal.writeToParcel(dest, flags)
        }
        if (dealsError == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (dealsError) 1 else 0)
        }
        if (monthlyDeals == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(monthlyDeals.size)
            for (deal in monthlyDeals) deal.writeToParcel(dest, flags)
        }
        if (canPayInApp == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (canPayInApp) 1 else 0)
        }
        dest.writeString(bookLaterTitle)
        if (entrances == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(entrances.size)
            for (entrance in entrances) entrance.writeToParcel(dest, flags)
        }
        // A single nested object has no size, just the flag followed by the object's own fields.
        if (meterPaymentOption == null) dest.writeInt(0) else {
            dest.writeInt(1)
            meterPaymentOption.writeToParcel(dest, flags)
        }
        if (garagePaymentOptions == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(garagePaymentOptions.size)
            for (option in garagePaymentOptions) option.writeToParcel(dest, flags)
        }
        dest.writeString(availability)
        if (currency == null) dest.writeInt(0) else {
            dest.writeInt(1)
            currency.writeToParcel(dest, flags)
        }
        // These last three strings must stay the final reads in `createFromParcel`, in this order.
        with(dest) {
            writeString(iconTint)
            writeString(label)
            writeString(availabilityPrediction)
        }
    }
}
