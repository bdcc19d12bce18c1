package com.welsaza.android.util

/**
 * Request codes shared across the app.
 */
object RequestCodes {
    /**
     * Values must stay distinct so each result reaches its own caller.
     */
    const val UPDATE_PLAY_SERVICES = 3
    const val GOOGLE_LOGIN = 4
    const val CAR_LOCATOR_TRANSITION = 17
    const val ADD_CREDIT_CARD = 20
    const val GOOGLE_PAY_LOAD_PAYMENT_DATA = 22
}
