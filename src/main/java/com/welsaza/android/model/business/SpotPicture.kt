/*
 * Describes a spot picture that refers either to a remote `picture_url` or to a local `uri`, plus
 * a type slug and server-side state. `update` pulls in the fields a server returns.
 * `buildAddParams` turns the picture into multipart form parts for adding it to a segment.
 */
package com.welsaza.android.model.business

import android.net.Uri
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mapbox.common.location.Location
import kotlinx.parcelize.Parcelize
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

@Parcelize
data class SpotPicture(
    var id: Int = 0,
    @SerializedName("picture_url") val url: String? = null,
    val uri: Uri? = null,
    var thumbnailUrl: String? = null,
    val type: String = TYPE_OTHER,
    var status: String = "standby",
    var createdAtBy: String? = null,
    var likes: Int = 0,
    var userLiked: Boolean = false
) : Parcelable {
    companion object {

        const val TYPE_STREET_VIEW = "street_view"
        const val TYPE_PARKING_SIGN = "parking_sign"
        const val TYPE_PARKING_RATES = "parking_rates"
        const val TYPE_OTHER = "other"
    }

    /**
     * Copies only the mutable server-assigned fields; `url`, `uri` and `type` are vals, so they
     * keep their current values.
     */
    fun update(other: SpotPicture) {
        id = other.id
        status = other.status
        thumbnailUrl = other.thumbnailUrl
        createdAtBy = other.createdAtBy
        likes = other.likes
        userLiked = other.userLiked
    }

    /**
     * Every part is form-encoded text. Latitude and longitude are added only for a non-null
     * location, so a longitude of 2.35 becomes the part "2.35".
     */
    fun buildAddParams(
        segmentId: Int,
        location: Location?
    ) = hashMapOf(
        "segment_id" to segmentId.toString().toRequestBody(MultipartBody.FORM),
        "image_slug" to type.toRequestBody(MultipartBody.FORM)
    ).apply {
        if (location != null) {
            put("lng", location.longitude.toString().toRequestBody(MultipartBody.FORM))
            put("lat", location.latitude.toString().toRequestBody(MultipartBody.FORM))
        }
    }

}
