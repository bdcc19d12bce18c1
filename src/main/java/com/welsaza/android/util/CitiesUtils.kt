package com.welsaza.android.util

import unnamed.RESTData
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Call
import com.welsaza.android.model.business.City
import com.welsaza.android.model.ws.CitySearchResponse
import com.mapbox.api.geocoding.v5.models.CarmenFeature

object CitiesUtils {
    /**
     * Calls onResult with null on network failure or any non-2xx response. A successful response
     * with an empty body throws.
     */
    fun getCity(cityId: Int, onResult: (City?) -> Unit) {
        RESTData.placesApi.getCity(cityId).enqueue(object : Callback<City> {
            override fun onFailure(call: Call<City>, t: Throwable) {
                onResult(null)
            }

            override fun onResponse(call: Call<City>, response: Response<City>) {
                if (response.raw().isSuccessful) {
                    onResult(response.body()!!)
                } else {
                    onResult(null)
                }
            }
        })
    }

    /**
     * Picks the first
     * context code shaped like "US-XX" and returns its last two characters, so "US-CA" gives "CA".
     * Returns null when no such code exists.
     */
    val CarmenFeature.state: String?
        get() {
            val region = context()?.find { region ->
                region.shortCode()?.length == 5 && region.shortCode()?.startsWith("US-") == true
            }
            return region?.shortCode()?.substring(3)
        }

    /**
     * True only when types include "place", address is null, and no context entry is itself a place.
     * A null types or context list gives false.
     */
    fun CarmenFeature.isCity(): Boolean {
        return placeType()?.contains("place") == true &&
                address() == null &&
                context()?.none { context ->
                    context.id()?.startsWith("place.") == true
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
        RESTData.placesApi.searchCities(query).enqueue(object : Callback<CitySearchResponse> {
            override fun onFailure(call: Call<CitySearchResponse>, t: Throwable) {
                onError()
            }

            override fun onResponse(
                call: Call<CitySearchResponse>,
                response: Response<CitySearchResponse>
            ) {
                if (response.raw().isSuccessful) {
                    onResult(response.body()!!.cities)
                } else {
                    onError()
                }
            }
        })
    }
}
