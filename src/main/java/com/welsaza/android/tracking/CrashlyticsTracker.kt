/*
 * Connects Firebase Crashlytics to both the TrackHub tracker role and the LogTree role through
 * TrackLogger. Only error-level logs, error, login and logout reach Crashlytics; every other log
 * level and tracker call does nothing. Error logs whose throwable is a connectivity, timeout or
 * SSL exception are dropped entirely.
 */
package com.welsaza.android.tracking

import android.content.Context
import com.android.installreferrer.api.ReferrerDetails
import com.welsaza.android.model.business.User
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import unnamed.LogTree

object CrashlyticsTracker {
    /**
     * Declared nullable but fetched lazily, and each use asserts it with !!.
     */
    private val crashlytics: FirebaseCrashlytics? by lazy { FirebaseCrashlytics.getInstance() }

    fun get(): TrackLogger = InternalTracker

    object InternalTracker : TrackLogger {
        override fun v(tag: String, msg: String) = Unit
        override fun d(tag: String, msg: String) = Unit
        override fun i(tag: String, msg: String) = Unit

        /**
         * The is checks also match subclasses, and a filtered throwable suppresses the message as
         * well. Otherwise the message is logged as "tag: msg" and the throwable, when present, is
         * recorded as a non-fatal exception.
         */
        override fun e(tag: String, msg: String, t: Throwable?) {
            if (t is UnknownHostException || t is ConnectException || t is SocketTimeoutException) {
                return
            }

            if (t is SSLException) {
                return
            }

            val message = "$tag: $msg"
            crashlytics!!.log(message)
            if (t != null) {
                crashlytics!!.recordException(t)
            }
        }

        override fun w(tag: String, msg: String, t: Throwable?) = Unit
        override fun accountCreated() = Unit
        override fun userProps(vararg props: Pair<String, Any?>) = Unit
        override fun revenue(type: String, price: Double, props: Map<String, Any?>) = Unit
        override fun installReferrer(details: ReferrerDetails?) = Unit

        override fun error(e: Throwable) {
            crashlytics!!.recordException(e)
        }

        override fun event(name: String, props: Map<String, Any?>) = Unit

        override fun login(context: Context, user: User) {
            crashlytics!!.setUserId(user.id.toString())
            crashlytics!!.setCustomKey("user_id", user.id.toString())
        }

        /**
         * Clears the user id by setting an empty string; the user_id custom key set at login is
         * left in place.
         */
        override fun logout() {
            crashlytics!!.setUserId("")
        }
    }

    /**
     * Merges the tracker and log-tree contracts so one object can serve both, and adds a verbose
     * level v.
     */
    interface TrackLogger : TrackHub.Tracker, LogTree {
        override fun d(tag: String, msg: String)

        override fun e(tag: String, msg: String, t: Throwable?)

        override fun i(tag: String, msg: String)

        fun v(tag: String, msg: String)

        override fun w(tag: String, msg: String, t: Throwable?)
    }
}
