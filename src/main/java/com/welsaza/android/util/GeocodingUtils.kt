package com.welsaza.android.util

import com.mapbox.geojson.Point
import com.welsaza.android.util.extension.toPlace
import unnamed.ApiResponse
import unnamed.Call2
import unnamed.Callback3
import unnamed.GeocodingDefaults
import unnamed.GeocodingResponse

object GeocodingUtils {
    @Suppress("MaxLineLength")
    fun reverse(
        accessToken: String,
        address: String,
        bias: Point?,
        onSuccess: (Place?) -> Unit,
        onError: () -> Unit,
    ): GeocodingDefaults {
        // The address is sent as the query, and results are optionally biased toward the given
        // point.
        val builder = GeocodingDefaults.createDefaultBuilder()
        builder.accessToken = accessToken
        builder.query = address
        bias?.let {
            builder.proximity(it)
        }
        val client = builder.build()

        val callback =
            object : Callback3<GeocodingResponse> {
                override fun onFailure(
                    call: Call2<GeocodingResponse>,
                    t: Throwable,
                ) {
                    onError()
                }

                override fun onResponse(
                    call: Call2<GeocodingResponse>,
                    response: ApiResponse<GeocodingResponse>,
                ) {
                    // Transport failures and unsuccessful responses both call onError. A
                    // successful response with no features calls onSuccess(null), and only the
                    // first feature is converted.
                    if (response.isSuccessful) {
                        onSuccess(
                            response
                                .body()!!
                                .run {
                                    features().firstOrNull()?.toPlace()
                                },
                        )
                    } else {
                        onError()
                    }
                }
            }
        client.getCall().enqueue(callback)
        // The client is returned so the caller can keep a reference to the request in flight.
        return client
    }
}
