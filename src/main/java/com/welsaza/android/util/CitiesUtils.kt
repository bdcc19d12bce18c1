package com.welsaza.android.util

import com.welsaza.android.model.business.City
import com.welsaza.android.model.ws.CitySearchResponse
import unnamed.ApiCallback
import unnamed.ApiResponse
import unnamed.GeocodingFeature
import unnamed.GeocodingPlace
import unnamed.NetworkCall
import unnamed.WebServices

object CitiesUtils {
    /**
     * Calls onResult with null on network failure or any non-2xx response. A successful response
     * with an empty body throws.
     */
    fun getCity(cityId: Int, onResult: (City?) -> Unit) {
        WebServices.mapData.getCity(cityId).enqueue(object : ApiCallback<City> {
            override fun onFailure(call: NetworkCall<City>, t: Throwable) {
                onResult(null)
            }

            override fun onResponse(call: NetworkCall<City>, response: ApiResponse<City>) {
                if (response.raw.isSuccessful) {
                    onResult(response.body!!)
                } else {
                    onResult(null)
                }
            }
        })
    }

    /**
     * Throws ClassCastException for any feature that is not a GeocodingPlace. Picks the first
     * context code shaped like "US-XX" and returns its last two characters, so "US-CA" gives "CA".
     * Returns null when no such code exists.
     */
    val GeocodingFeature.state: String?
        get() {
            val place = this as GeocodingPlace
            val region = place.context?.find { region ->
                region.shortCode?.length == 5 && region.shortCode?.startsWith("US-") == true
            }
            return region?.shortCode?.substring(3)
        }

    /**
     * True only when types include "place", extra is null, and no context entry is itself a place.
     * A null types or context list gives false.
     */
    fun GeocodingFeature.isCity(): Boolean {
        val place = this as GeocodingPlace
        return place.types?.contains("place") == true &&
                place.extra == null &&
                place.context?.none { context ->
                    context.id?.startsWith("place.") == true
                } == true
    }

    /**
     * onError fires on both transport failure and non-2xx status. A successful empty body throws
     * instead.
     */
    fun searchCities(
        query: String,
        onResult: (List<City>) -> Unit,
        onError: () -> Unit
    ) {
        WebServices.mapData.searchCities(query).enqueue(object : ApiCallback<CitySearchResponse> {
            override fun onFailure(call: NetworkCall<CitySearchResponse>, t: Throwable) {
                onError()
            }

            override fun onResponse(
                call: NetworkCall<CitySearchResponse>,
                response: ApiResponse<CitySearchResponse>
            ) {
                if (response.raw.isSuccessful) {
                    onResult(response.body!!.cities)
                } else {
                    onError()
                }
            }
        })
    }
}
