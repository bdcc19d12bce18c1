/*
 * Response body carrying a login token, which may be null.
 */
package com.welsaza.android.model.ws

data class LoginTokenResponse(
    val loginToken: String?
)
