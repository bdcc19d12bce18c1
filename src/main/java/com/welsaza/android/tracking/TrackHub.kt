/*
 * Fans app callbacks out to every registered Tracker, in registration order. Tracker methods
 * default to doing nothing, so an implementation overrides only what it handles. event adds the
 * last known speed and revenue adds the price as props before forwarding.
 */
package com.welsaza.android.tracking

import android.content.Context

import com.android.installreferrer.api.ReferrerDetails
import com.welsaza.android.model.business.User
import com.welsaza.android.util.LocationUtils

object TrackHub {

    interface Tracker {

        fun accountCreated() = Unit
        fun installReferrer(details: ReferrerDetails?) = Unit
        fun login(context: Context, user: User) = Unit
        fun logout() = Unit
        fun userProps(vararg props: Pair<String, Any?>) = Unit

        fun event(name: String, props: Map<String, Any?>) = Unit
        fun revenue(type: String, price: Double, props: Map<String, Any?>) = Unit
        fun error(e: Throwable) = Unit
    }

    /**
     * Duplicates are allowed, so a tracker registered twice gets each call twice; a tracker
     * registered late misses earlier calls.
     */
    private val trackers = mutableListOf<Tracker>()

    fun registerTracker(tracker: Tracker) = trackers.add(tracker)


    /* ========= */
    /* Callbacks */
    /* ========= */

    fun accountCreated() {
        trackers.forEach { it.accountCreated() }
    }

    fun installReferrer(details: ReferrerDetails?) {
        trackers.forEach { it.installReferrer(details) }
    }

    fun login(context: Context, user: User) {
        trackers.forEach { it.login(context, user) }
    }

    fun logout() {
        trackers.forEach { it.logout() }
    }

    fun userProps(vararg props: Pair<String, Any?>) {
        trackers.forEach { it.userProps(*props) }
    }


    /* ======= */
    /* Tracked */
    /* ======= */

    fun event(name: String, vararg props: Pair<String, Any?>) {
        // "Speed" comes first in mapOf, so a caller prop also named "Speed" replaces it, since
        // later pairs win.
        val finalProps = mapOf("Speed" to LocationUtils.lastKnownSpeed, *props)
        trackers.forEach { it.event(name, finalProps) }
    }

    fun error(e: Throwable) {
        trackers.forEach { it.error(e) }
    }

    fun revenue(type: String, price: Double, vararg props: Pair<String, Any?>) {
        // Same ordering as in event: a caller's "Revenue" pair overrides the price added here,
        // though the price argument itself still reaches each tracker.
        val finalProps = mapOf("Revenue" to price, *props)
        trackers.forEach { it.revenue(type, price, finalProps) }
    }
}
