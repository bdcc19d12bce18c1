/*
 * Logout request body carrying a device token that may be null.
 */
package com.welsaza.android.model.ws

data class LogoutRequest(
    val deviceToken: String?
)
