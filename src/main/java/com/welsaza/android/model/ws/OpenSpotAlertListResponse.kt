/*
 * Maps the response's "subscriptions" array to a list of open-spot alerts through Gson.
 */
package com.welsaza.android.model.ws

import com.google.gson.annotations.SerializedName
import com.welsaza.android.util.OpenSpotAlertUtils

data class OpenSpotAlertListResponse(
    @SerializedName("subscriptions") val alerts: List<OpenSpotAlertUtils.OpenSpotAlert>
)
