/*
 * Response body listing parks.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.Park

data class ParksListResponse(
  val parks: List<Park>
)
