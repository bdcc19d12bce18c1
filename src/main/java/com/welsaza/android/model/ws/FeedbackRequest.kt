/*
 * Feedback request body pairing free text with a rating sent as a string.
 */
package com.welsaza.android.model.ws

data class FeedbackRequest(
    val text: String,
    val rating: String
)
