package com.welsaza.android.model.business

import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpotInfo(
        val status: SpotStatus,
        val calendar: List<SpotCalendar.Item>?,
        val calendarRestricted: Boolean,
        val holidays: SpotCalendar.Holidays?,
        val garageInfo: List<SpotCalendar.GarageSection>?,
        val crowdsource: Crowdsource,
        val pictures: ArrayList<SpotPicture>,
        @SerializedName("review_data")
        private var _reviewData: ArrayList<ProviderReviews>?,
        val garageComplementaryInfos: HashMap<String, String>?,
        val ticketsRisk: TicketsRisk?
) : Parcelable {

    /**
     * First entry of any provider, not necessarily the WelsaZa one.
     */
    @IgnoredOnParcel
    val reviews: ProviderReviews? get() = _reviewData?.firstOrNull()

    /**
     * The WelsaZa entry, the one addReview puts the user's own review in.
     */
    @IgnoredOnParcel
    val user: ProviderReviews? get() = _reviewData?.firstOrNull { it.isWelsaZa() }

    fun addReview(review: ProviderReviews.Review) {
        // If the list exists but has no WelsaZa entry, it is replaced by a list holding only
        // the new entry, dropping the other providers.
        val reviewData = _reviewData?.firstOrNull { it.isWelsaZa() }
                ?: ProviderReviews.newWelsaZaReviews().also {
                    _reviewData = arrayListOf(it)
                }

        reviewData.addUserReview(review)
    }

    /**
     * Does nothing and yields null when there is no WelsaZa entry.
     */
    fun removeUserReview() = _reviewData
            ?.firstOrNull { it.isWelsaZa() }
            ?.removeUserReview()

    @IgnoredOnParcel
    val asFeature: Feature get() = Feature.fromGeometry(Point.fromLngLat(status.lng, status.lat), JsonObject().apply {
        addProperty("name", status.name)
        addProperty("label", status.label)
    }, status.id.toString())

    @IgnoredOnParcel
    val entrancesAsFeatures: List<Feature>? get() = status.entrances?.mapNotNull { it.getPoint() }?.map { point ->
        val properties = JsonObject()
        properties.addProperty("type", "entrance")

        // Angle between garage and entrance.
        val garage = status.point
        val entranceLng = Math.toRadians(point.longitude())
        val garageLng = Math.toRadians(garage.longitude())
        val entranceLat = Math.toRadians(point.latitude())
        val garageLat = Math.toRadians(garage.latitude())
        val deltaLng = garageLng - entranceLng
        // Bearing from the entrance towards the garage, in degrees. atan2 yields -π..π and % keeps
        // the sign, so the range is -180..180. E.g. garage due north of the entrance gives 0, then
        // rotate = -90.
        val azimuth = Math.atan2(
                Math.cos(garageLat) * Math.sin(deltaLng),
                Math.sin(garageLat) * Math.cos(entranceLat) - Math.cos(deltaLng) * (Math.cos(garageLat) * Math.sin(entranceLat))
        ) % (2 * Math.PI) * 180.0 / Math.PI
        // Offset the rotation by a right angle.
        val rotate = azimuth - 90.0

        properties.addProperty("azimuth", rotate)
        Feature.fromGeometry(point, properties)
    }

}
