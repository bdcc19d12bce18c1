package com.welsaza.android.tracking

import android.content.Context
import com.android.installreferrer.api.ReferrerDetails
import com.welsaza.android.model.business.User
import java.util.Currency
import unnamed.Account
import unnamed.CacheHolder2
import unnamed.ErrorGuard
import unnamed.EventLoggerCore

object FacebookTracker {
    private var initialized = false

    fun get(context: Context): TrackHub.Tracker {
        if (!initialized) {
            InternalTracker.init(context)
            initialized = true
        }

        return InternalTracker
    }

    object InternalTracker : TrackHub.Tracker {
        // Only needs to be accessed after initialization
        lateinit var logger: CacheHolder2

        fun init(context: Context) {
            Account.initialize(context)
            logger = CacheHolder2(context)
        }

        override fun event(name: String, props: Map<String, Any>) = Unit
        override fun userProps(vararg pairs: Pair<String, Any?>) = Unit

        override fun revenue(type: String, price: Double, props: Map<String, Any>) {
            val eventsLogger = logger
            val amount = price.toBigDecimal()
            val currency = Currency.getInstance("")
            val impl = eventsLogger.impl
            val guarded = ErrorGuard.disabledObjects
            if (impl in guarded) {
                return
            }
            try {
                if (impl in guarded) {
                    return
                }
                try {
                    if (EventLoggerCore::class.java in guarded) {
                        return
                    }
                    try {
                        impl.logPurchase(amount, currency, null, false, null)
                    } catch (e: Throwable) {
                        ErrorGuard.handle(EventLoggerCore::class.java, e)
                    }
                } catch (e: Throwable) {
                    ErrorGuard.handle(impl, e)
                }
            } catch (e: Throwable) {
                ErrorGuard.handle(impl, e)
            }
        }

        override fun installReferrer(details: ReferrerDetails?) = Unit

        override fun accountCreated() {
            val impl = logger.impl
            if (impl in ErrorGuard.disabledObjects) {
                return
            }
            try {
                impl.logEvent(null, "fb_mobile_complete_registration")
            } catch (e: Throwable) {
                ErrorGuard.handle(impl, e)
            }
        }

        override fun error(e: Throwable) = Unit
        override fun logout() = Unit

        override fun login(context: Context, user: User) {
            val impl = logger.impl
            if (impl in ErrorGuard.disabledObjects) {
                return
            }
            try {
                impl.logEvent(null, "fb_mobile_activate_app")
            } catch (e: Throwable) {
                ErrorGuard.handle(impl, e)
            }
        }
    }
}
