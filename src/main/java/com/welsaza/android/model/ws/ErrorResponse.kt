/*
 * Error payload; its title and message may each be null.
 */
package com.welsaza.android.model.ws

data class ErrorResponse(
    val title: String?,
    val message: String?
)
