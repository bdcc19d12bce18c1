/*
 * Response listing the cities returned by a city search.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.City

data class CitySearchResponse(val cities: List<City>)
