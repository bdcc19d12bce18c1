/*
 * Carries a segment id and an accurate flag as one request payload.
 */
package com.welsaza.android.model.ws

data class AccuracyRequest(val segmentId: Int, val accurate: Boolean)
