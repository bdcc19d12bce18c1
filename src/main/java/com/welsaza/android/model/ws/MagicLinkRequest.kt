/*
 * Magic link request with a required email and a nullable user token.
 */
package com.welsaza.android.model.ws

data class MagicLinkRequest(
    val email: String,
    val userToken: String?
)
