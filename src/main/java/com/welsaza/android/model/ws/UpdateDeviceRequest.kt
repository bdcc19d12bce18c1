/*
 * Request body with a new device token and an optional previous token that defaults to null.
 */
package com.welsaza.android.model.ws

data class UpdateDeviceRequest(
    val newToken: String,
    val oldToken: String?=null
)
