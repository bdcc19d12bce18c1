/*
 * Runs an asynchronous Mapbox geocoding lookup for a free-text address and hands the result,
 * converted to a Place, to a success callback. An optional Point biases results toward that
 * location. Transport failures and unsuccessful HTTP responses both go to onError. A successful
 * response without features passes null to onSuccess. The built client is returned after the call
 * is enqueued, so the caller keeps a handle on the in-flight request.
 */
package com.welsaza.android.util

import retrofit2.Response
import retrofit2.Call
import com.mapbox.geojson.Point
import com.mapbox.api.geocoding.v5.MapboxGeocoding
import com.mapbox.api.geocoding.v5.models.GeocodingResponse
import com.welsaza.android.model.business.Place
import com.welsaza.android.util.extension.toPlace
import retrofit2.Callback

object GeocodingUtils {
    @Suppress("MaxLineLength")
    fun reverse(
        accessToken: String,
        address: String,
        bias: Point?,
        onSuccess: (Place?) -> Unit,
        onError: () -> Unit,
    ): MapboxGeocoding {
        val builder = MapboxGeocoding.builder()
        builder.accessToken(accessToken)
        builder.query(address)
        bias?.let {
            builder.proximity(it)
        }
        val client = builder.build()

        val callback =
            object : Callback<GeocodingResponse> {
                override fun onFailure(
                    call: Call<GeocodingResponse>,
                    t: Throwable,
                ) {
                    onError()
                }

                override fun onResponse(
                    call: Call<GeocodingResponse>,
                    response: Response<GeocodingResponse>,
                ) {
                    if (response.isSuccessful) {
                        onSuccess(
                            response
                                .body()!!
                                .run {
                                    // Only the first feature is converted; any others are dropped.
                                    features().firstOrNull()?.toPlace()
                                },
                        )
                    } else {
                        onError()
                    }
                }
            }
        client.enqueueCall(callback)
        return client
    }
}
