/*
 * Plugs Firebase Analytics into TrackHub. The first call to get fetches the FirebaseAnalytics
 * instance, and the tracker it returns logs only revenue, as purchase events; every other Tracker
 * callback keeps its empty default.
 */
package com.welsaza.android.tracking

import android.content.Context

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseAnalyticsTracker {

    private var initialized: Boolean = false
    private lateinit var analytics: FirebaseAnalytics

    /**
     * get must run before InternalTracker is used, because analytics is lateinit and reading it
     * unset throws.
     */
    fun get(context: Context): TrackHub.Tracker {
        if (!initialized) {
            analytics = FirebaseAnalytics.getInstance(context)
            initialized = true
        }
        return InternalTracker
    }

    object InternalTracker : TrackHub.Tracker {

        override fun revenue(type: String, price: Double, props: Map<String, Any?>) {
            // Props are spread after CURRENCY and VALUE, so a prop with either key replaces that
            // entry in the bundle.
            analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundleOf(
                FirebaseAnalytics.Param.CURRENCY to "USD",
                FirebaseAnalytics.Param.VALUE to price,
                *props.map { it.key to it.value }.toTypedArray()
            ))
        }
    }
}
