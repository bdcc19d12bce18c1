/*
 * Captures a calendar's time zone id and its time in whole epoch seconds.
 */
package com.welsaza.android.model.ws

import java.util.Calendar

data class TimeParam(private val calendar: Calendar = Calendar.getInstance()) {
  val timeZone = calendar.timeZone.id!!
  /**
   * @return seconds
   */
  val timestamp = calendar.timeInMillis / 1000
}
