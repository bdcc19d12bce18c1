/*
 * Base response type whose game JSON field Gson reads into optional gains.
 */
package com.welsaza.android.model.ws

import com.google.gson.annotations.SerializedName
import com.welsaza.android.util.UserStatsUtils

open class AppResponseBody(@SerializedName("game") val gains: UserStatsUtils.Gains? = null)
