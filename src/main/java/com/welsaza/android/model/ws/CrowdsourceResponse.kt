/*
 * Response body with a nullable accuracy status, built on AppResponseBody.
 */
package com.welsaza.android.model.ws

data class CrowdsourceResponse(
    val accuracyStatus: String?
) : AppResponseBody()
