/*
 * Wraps the active_session JSON field as a nullable Payment.
 */
package com.welsaza.android.model.ws

import com.google.gson.annotations.SerializedName
import com.welsaza.android.model.business.Payment

data class ActivePaymentResponse(@SerializedName("active_session") val payment: Payment?)
