/*
 * Magic auth request body carrying one non-null token string.
 */
package com.welsaza.android.model.ws

data class MagicAuthRequest(
    val token: String
)
