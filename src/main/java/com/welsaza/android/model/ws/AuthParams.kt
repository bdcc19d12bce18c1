/*
 * Holds the provider uid and access token sent for authentication.
 */
package com.welsaza.android.model.ws

data class AuthParams(val providerUid: String, val accessToken: String)
