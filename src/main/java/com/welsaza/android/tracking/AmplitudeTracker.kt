/*
 * Connects the Amplitude analytics SDK to TrackHub.Tracker. get initializes the shared Amplitude
 * instance once, choosing the debug or release API key and enabling foreground tracking, and then
 * returns the InternalTracker singleton. InternalTracker sends events, user properties, revenue,
 * install referrer data, crashes and login or logout state to that same instance. It fetches the
 * instance lazily, so its methods rely on get having run first for the SDK to be initialized.
 */
package com.welsaza.android.tracking

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import com.android.installreferrer.api.ReferrerDetails
import com.welsaza.android.R
import com.welsaza.android.model.business.User
import org.json.JSONException
import org.json.JSONObject
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.amplitude.api.Revenue
import unnamed.LogDispatcher

object AmplitudeTracker {
    private const val LOG_TAG = "AmplitudeTracker"
    private var initialized = false

    /**
     * Synchronized so two concurrent first calls cannot both initialize; the flag is set only
     * after initialize returns.
     */
    @Synchronized
    fun get(app: Application, debug: Boolean): TrackHub.Tracker {
        if (!initialized) {
            val amplitude = Amplitude.getInstance()
            amplitude.initialize(app, app.getString(if (debug) R.string.amplitude_api_key_debug else R.string.amplitude_api_key))
            amplitude.enableForegroundTracking(app)
            initialized = true
        }

        return InternalTracker
    }

    object InternalTracker : TrackHub.Tracker {
        private val amplitude by lazy { Amplitude.getInstance() }

        override fun event(name: String, props: Map<String, Any?>) {
            amplitude.logEvent(name, JSONObject(props))

            LogDispatcher.d(LOG_TAG, "Amplitude tracking: $name with $props")
        }

        override fun accountCreated() = Unit

        /**
         * Only Boolean, Int, Long, Float, Double and String values are set; any other type,
         * including null, is logged as an error and skipped, so a null never clears a property.
         */
        override fun userProps(vararg props: Pair<String, Any?>) {

            val identity = Identify()
            props.forEach { (prop, value) ->
                when (value) {
                    is Boolean ->
                        identity.set(prop, value)

                    is Int ->
                        identity.set(prop, value)

                    is Long ->
                        identity.set(prop, value)

                    is Float ->
                        identity.set(prop, value)

                    is Double ->
                        identity.set(prop, value)

                    is String ->
                        identity.set(prop, value)

                    else -> LogDispatcher.e(LOG_TAG, "Can't set user property $prop of type ${value?.javaClass?.name}", null)
                }
            }
            // This JSON copy is built only for the debug log; if parsing fails it falls back to an
            // empty object, and the identify call is still sent.
            val userProperties = try {
                JSONObject(identity.userPropertiesOperations.toString())
            } catch (e: JSONException) {
                Log.e("", e.toString())
                JSONObject()
            }
            LogDispatcher.d(LOG_TAG, "Setting user properties: $userProperties")
            amplitude.identify(identity)
        }

        override fun revenue(type: String, price: Double, props: Map<String, Any?>) {
            val revenue = Revenue()
                .setRevenueType(type)
                .setPrice(price)
                .setEventProperties(JSONObject(props))
            amplitude.logRevenueV2(revenue)
            LogDispatcher.d(LOG_TAG, "Amplitude revenue: $price of type $type with $props")
        }

        /**
         * Uses setOnce, so the first referrer values recorded for the user are kept and later
         * calls cannot overwrite them.
         */
        override fun installReferrer(details: ReferrerDetails?) {
            val identify = Identify()
            val referrer = details?.installReferrer
            if (referrer == null) {
                LogDispatcher.i(LOG_TAG, "Amplitude got null install referrer")
                identify.setOnce("utm_source", "None")
            }
            else {
                LogDispatcher.i(LOG_TAG, "Amplitude get non-null install referrer: '$referrer'")

                // The referrer is split on '&' and then '=', and the values are not URL-decoded.
                // For example, "utm_source=x&&utm_medium" sets utm_source to x, skips the empty
                // segment and gives utm_medium a null value. Any text after a second '=' is
                // dropped.
                for (param in referrer.split('&')) {
                    if (param.isNotEmpty()) {
                        val parts = param.split('=')
                        identify.setOnce(parts[0], parts.getOrNull(1))
                        LogDispatcher.i(LOG_TAG, "Amplitude install referrer set ${parts[0]}${parts.getOrNull(1)}")
                    }
                }
            }

            amplitude.identify(identify)
        }

        override fun error(e: Throwable) {
            // Crashes become a "Crash" event carrying the exception class, the message and the
            // whole stack trace flattened into one string by contentToString.
            amplitude.logEvent(
                "Crash",
                JSONObject(mapOf(
                    "Exception Type" to e.javaClass.name,
                    "Message" to e.message,
                    "Stack" to e.stackTrace.contentToString()
                ))
            )
        }

        /**
         * Sets the user id and the name and email properties, records for each listed package
         * whether it exposes a MAIN activity, and then uploads at once so the identify is sent
         * right away.
         */
        override fun login(context: Context, user: User) {
            val userId = user.id.toString()
            amplitude.setUserId(userId)

            val identity = Identify().apply {
                set("firstName", user.firstName)
                set("lastName", user.lastName)
                set("email", user.email)

                val outerApps = mapOf(
                    "PlugShare" to "com.xatori.Plugshare",
                    "MileIQ" to "com.mobiledatalabs.mileiq",
                    "Everlance" to "com.everlance"
                )

                outerApps.forEach {
                    set(it.key, context.packageManager
                        .queryIntentActivities(Intent(Intent.ACTION_MAIN).apply {
                            setPackage(it.value)
                        }, 0)
                        .isNotEmpty())
                }
            }

            amplitude.identify(identity)
            amplitude.uploadEvents()
        }

        /**
         * Pending events are uploaded before the user id is cleared and the device id regenerated,
         * so events already queued are sent before the identity changes.
         */
        override fun logout() {
            amplitude.uploadEvents()
            amplitude.setUserId(null)
            amplitude.regenerateDeviceId()
        }
    }
}
