/*
 * Wraps the Facebook App Events logger as a TrackHub.Tracker that forwards only revenue, account
 * creation and login, while the other calls do nothing. The first call to get initializes the SDK
 * and creates the logger, and later calls return the same object.
 */
package com.welsaza.android.tracking

import android.content.Context
import com.android.installreferrer.api.ReferrerDetails
import com.welsaza.android.model.business.User
import java.util.Currency
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

object FacebookTracker {
    private var initialized = false

    /**
     * Tracker methods that use logger throw if get has never run, because reading an unset
     * lateinit property throws.
     */
    fun get(context: Context): TrackHub.Tracker {
        if (!initialized) {
            InternalTracker.init(context)
            initialized = true
        }

        return InternalTracker
    }

    object InternalTracker : TrackHub.Tracker {
        // Only needs to be accessed after initialization
        lateinit var logger: AppEventsLogger

        fun init(context: Context) {
            FacebookSdk.sdkInitialize(context)
            logger = AppEventsLogger.newLogger(context)
        }

        override fun event(name: String, props: Map<String, Any?>) = Unit
        override fun userProps(vararg props: Pair<String, Any?>) = Unit

        /**
         * Converts the price to BigDecimal and logs it as a purchase; the revenue type and props
         * are not sent.
         */
        override fun revenue(type: String, price: Double, props: Map<String, Any?>) {
            val amount = price.toBigDecimal()
            // Prices are in US dollars.
            val currency = Currency.getInstance("USD")
            logger.logPurchase(amount, currency)
        }

        override fun installReferrer(details: ReferrerDetails?) = Unit

        override fun accountCreated() {
            logger.logEvent("fb_mobile_complete_registration")
        }

        override fun error(e: Throwable) = Unit
        override fun logout() = Unit

        override fun login(context: Context, user: User) {
            // Logs only the activate-app event; the user and context are not used.
            logger.logEvent("fb_mobile_activate_app")
        }
    }
}
