/*
 * Builds the authentication request from user fields, a provider name and the credentials.
 */
package com.welsaza.android.model.ws

import unnamed.ReferenceHolder

data class AuthRequest(val user: UserParams, val provider: Int, val authentication: AuthParams) {
    companion object {
        fun build(accessToken: String,
                  uid: String,
                  firstName: String?, lastName: String?, email: String?,
                  providerName: String): AuthRequest {

            val userParams = UserParams(firstName, lastName, email)
            // Provider names match case-insensitively; the first match supplies the id, and no
            // match throws a NullPointerException.
            val providerId = ReferenceHolder.getReference().providers
                    .firstOrNull { it.name.equals(providerName, true) }!!
                    .id

            // Argument order matters here: uid comes before the token.
            val authParams = AuthParams(uid, accessToken)
            return AuthRequest(userParams, providerId, authParams)
        }
    }
}
