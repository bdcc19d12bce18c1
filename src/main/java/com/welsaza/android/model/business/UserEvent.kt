/*
 * A Gson-mapped user event whose `id` is read from the JSON field `external_id`.
 */
package com.welsaza.android.model.business

import com.google.gson.annotations.SerializedName

data class UserEvent(
    val calendarId: Int,
    @SerializedName("external_id") val id: Int,
    val name: String?,
    val address: String?,
    val startDate: Long,
)
