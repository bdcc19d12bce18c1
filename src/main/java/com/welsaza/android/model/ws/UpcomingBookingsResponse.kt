/*
 * Response body carrying the list of upcoming bookings, each a BookingPayment.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.BookingPayment

data class UpcomingBookingsResponse(
    val upcomingBookings: List<BookingPayment>
)
