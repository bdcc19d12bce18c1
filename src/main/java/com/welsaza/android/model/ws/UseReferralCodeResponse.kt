/*
 * Response body with a title and a message, extending AppResponseBody.
 */
package com.welsaza.android.model.ws

data class UseReferralCodeResponse(
        val title: String,
        val message: String
): AppResponseBody()
