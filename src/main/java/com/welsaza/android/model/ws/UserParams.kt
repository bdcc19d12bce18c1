/*
 * Request fields for a user's first name, last name and email, each of which may be null.
 */
package com.welsaza.android.model.ws

data class UserParams(
        val firstName: String?,
        val lastName: String?,
        val email : String?
)
