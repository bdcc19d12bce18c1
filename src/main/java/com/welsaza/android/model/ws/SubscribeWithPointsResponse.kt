/*
 * Carries the user together with an expiration date from the server.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.User
import java.util.Calendar

data class SubscribeWithPointsResponse(
    val user: User,
    val expirationDate: Calendar,
)
