/*
 * Wraps the list of City results returned by a city search.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.City

data class CitiesSearchResponse(val results: List<City>)
