/*
 * Wraps the list of Poi items returned by a search call.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.Poi

data class PoiSearchResponse(val pois: List<Poi>)
