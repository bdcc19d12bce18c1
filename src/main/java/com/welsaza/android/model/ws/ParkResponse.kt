/*
 * Response body holding a parked car's park record, which may be null.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.Park

open class ParkResponse(
  val park: Park?
) : AppResponseBody()
