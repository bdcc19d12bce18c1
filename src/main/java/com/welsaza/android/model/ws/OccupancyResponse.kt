/*
 * Carries the histogram returned in an occupancy web service response.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.Histogram

data class OccupancyResponse(
    val histogram: Histogram
)
