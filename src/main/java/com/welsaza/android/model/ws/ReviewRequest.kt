/*
 * Carries a segment id, a rating and an optional review message.
 */
package com.welsaza.android.model.ws

data class ReviewRequest(
  val segmentId: Int,
  val rating: Int,
  val message: String?
)
