/*
 * Holds the app's shared constants: a PendingIntent mutability flag that depends on the OS
 * version, URI schemes, parking provider names, broadcast actions, service ids, payment and
 * booking result codes, notification ids, intent extra keys, deep link segments and a card limit.
 * Apart from FLAG_MUTABLE_COMPAT, every value is a compile-time const.
 */
package com.welsaza.android.util

import android.app.PendingIntent
import android.os.Build

object Constants {
    /**
     * PendingIntent.FLAG_MUTABLE exists only from Android 12 (API 31, S) onward; on older versions
     * this is 0, so OR-ing it into PendingIntent flags leaves them unchanged there.
     */
    val FLAG_MUTABLE_COMPAT = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_MUTABLE
    } else {
        0
    }

    const val SCHEME_GEO = "geo"
    const val SCHEME_GOOGLE_NAVIGATION = "google.navigation"

    const val PROVIDER_AUTODETECT = "autodetect"
    const val PROVIDER_MANUAL = "manual"
    const val PROVIDER_BLUETOOTH = "bluetooth"

    const val BROADCAST_AUTO_PARKED = "broadcast_auto_parked"
    const val BROADCAST_AUTO_UNPARKED = "broadcast_auto_unparked"

    const val SERVICE_ID_BLUETOOTH_PARK = 1
    const val SERVICE_ID_BLUETOOTH_CATEGORY = 2
    const val SERVICE_ID_OPEN_SPOT_REGISTRATION = 3

    /**
     * Payment outcome codes run from 0 to 3, and NONE (0) means no result is pending.
     */
    const val PENDING_PAYMENT_RESULT_NONE = 0
    const val PENDING_PAYMENT_RESULT_SUCCESS = 1
    const val PENDING_PAYMENT_RESULT_ERROR = 2
    const val PENDING_PAYMENT_RESULT_FAILURE = 3

    /**
     * Booking outcome codes use the same 0 to 3 range as the payment codes, so a value alone does
     * not tell which kind it is.
     */
    const val PENDING_BOOKING_RESULT_NONE = 0
    const val PENDING_BOOKING_RESULT_SUCCESS = 1
    const val PENDING_BOOKING_RESULT_ERROR = 2
    const val PENDING_BOOKING_RESULT_FAILURE = 3

    /**
     * -1 marks the absence of a notification id and cannot collide with the positive ids defined
     * below.
     */
    const val NO_NOTIF_ID = -1

    const val NOTIF_ID_PAYMENT_REMINDER = 4243
    const val NOTIF_ID_MISSING_BACKGROUND_LOCATION_PERMISSION = 4244

    const val EXTRA_NOTIFICATION = "com.welsaza.android.EXTRA_NOTIFICATION"
    const val EXTRA_NOTIF_TYPE = "com.welsaza.android.EXTRA_FROM_MESSAGE_TYPE"
    const val EXTRA_NOTIF_ID = "extra_notif_id"

    const val EXTRA_PAYMENT_END_TIME_MILLIS = "com.welsaza.android.EXTRA_PAYMENT_END_TIME_MILLIS"
    const val EXTRA_REQUEST_EXTEND_PAYMENT = "com.welsaza.android.EXTRA_REQUEST_EXTEND_PAYMENT"

    const val ACTION_REMIND_PAYMENT = "com.welsaza.android.ACTION_REMIND_PAYMENT"

    const val DEEP_LINK_WEB = "www.parking-app.example"
    const val DEEP_LINK_MAGIC = "magic"
    const val DEEP_LINK_SETTINGS = "settings"
    const val DEEP_LINK_SETTINGS_OPEN_SPOT_ALERTS = "open-spot-alerts"
    const val DEEP_LINK_SETTINGS_CAR_LOCATOR = "park-detect"

    const val MAX_CREDIT_CARDS_COUNT = 1

    const val BENEFIT_PARKING = "Parking"
    const val BENEFIT_CAR_LOCATOR = "Car Locator"

    const val EXTRA_PARK = "extra_park"
    const val EXTRA_CREDIT_CARD = "extra_credit_card"

    const val EXTRA_REVEAL_X = "extra_reveal_x"
    const val EXTRA_REVEAL_Y = "extra_reveal_y"

    /**
     * -1 marks the absence of reveal coordinates for the EXTRA_REVEAL_X and EXTRA_REVEAL_Y extras.
     */
    const val NO_REVEAL = -1
}
