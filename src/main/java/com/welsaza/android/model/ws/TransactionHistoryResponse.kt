/*
 * Generic response holding the entries read from the payments_history field.
 */
package com.welsaza.android.model.ws

import com.google.gson.annotations.SerializedName

data class TransactionHistoryResponse<T>(
  @SerializedName("payments_history") val history: List<T>
)
