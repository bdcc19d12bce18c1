/*
 * Holds ticket-risk time slots mapped by Gson. `asText` joins the slots into one HTML string and
 * renders it as styled text.
 */
package com.welsaza.android.model.business

import android.os.Parcelable
import android.text.Spanned
import com.google.gson.annotations.SerializedName
import com.welsaza.android.util.extension.parseAsHtmlCompat
import kotlinx.parcelize.Parcelize

@Parcelize
data class TicketsRisk(
    @SerializedName("tickets") val timeSlots: List<TimeSlot>,
    val providedBy: String
) : Parcelable {

    @Parcelize
    data class TimeSlot(
        val hour: Int,
        val total: Int,
        val description: String,
        val percentage: Double,
        val rangeTime: String
    ) : Parcelable

    /**
     * Each slot becomes a bold range followed directly by its description, with `<br>` between
     * slots; an empty list parses an empty string.
     */
    val asText: Spanned
        get() = timeSlots.joinToString(separator = "<br>") { timeSlot ->
            "<b>${timeSlot.rangeTime}</b>${timeSlot.description}"
        }.parseAsHtmlCompat()
}
