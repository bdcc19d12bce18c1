/*
 * Holds a user's notification preferences as boolean flags. The four minutes-before reminders map
 * to snake_case names when Gson serializes them.
 */
package com.welsaza.android.model.business

import com.google.gson.annotations.SerializedName

data class NotificationSettings(
    @SerializedName("before_15") var before15: Boolean = false,
    @SerializedName("before_30") var before30: Boolean = false,
    @SerializedName("before_60") var before60: Boolean = false,
    @SerializedName("before_120") var before120: Boolean = false,
    var nightBefore: Boolean = false,
    var emailReminder: Boolean = false,
    var smsReminder: Boolean = false,
    var addToCalendar: Boolean = false,
    var muteNoData: Boolean = false,
    var availabilityCelebration: Boolean = false,
) {
    /**
     * Only time-based reminders count here; the email, SMS, calendar and other flags never make
     * this true.
     */
    val hasReminderEnabled: Boolean
        get() = before15 || before30 || before60 || before120 || nightBefore

    /**
     * Sets each of the four flags from list membership, so [30, 120] turns on before30 and
     * before120 and turns off the other two. Other numbers are ignored, and nightBefore is left
     * unchanged.
     */
    fun updateTimes(selectedTimes: List<Int>) {
        before15 = 15 in selectedTimes
        before30 = 30 in selectedTimes
        before60 = 60 in selectedTimes
        before120 = 120 in selectedTimes
    }
}
