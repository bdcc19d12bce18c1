/*
 * Response body wrapping a single User.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.User

data class UserResponse(
        val user: User
)
