/*
 * Holds the active entitlement and optional celebration title and message.
 */
package com.welsaza.android.model.ws

data class SubscriptionStatus(
  val activeEntitlement: String?,
  val celebrationTitle: String? = null,
  val celebrationMessage: String? = null
)
