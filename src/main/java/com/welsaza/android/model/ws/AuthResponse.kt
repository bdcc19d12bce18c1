/*
 * Holds the authenticated user together with the login token.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.User

data class AuthResponse(val user: User, val loginToken: String)
