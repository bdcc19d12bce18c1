/*
 * Maps the single "subscription" object in a response to an open-spot alert through Gson.
 */
package com.welsaza.android.model.ws

import com.google.gson.annotations.SerializedName
import com.welsaza.android.util.OpenSpotAlertUtils

data class OpenSpotAlertResponse(
    @SerializedName("subscription") val alert: OpenSpotAlertUtils.OpenSpotAlert
)
