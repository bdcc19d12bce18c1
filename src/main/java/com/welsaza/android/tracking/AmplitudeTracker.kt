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
import unnamed.Analytics
import unnamed.ClientTask
import unnamed.ForegroundCallbacks
import unnamed.JsonCopier
import unnamed.Logger
import unnamed.NumericTextRecord
import unnamed.UploadTask
import unnamed.UserIdTask
import unnamed.XnRevenue

object AmplitudeTracker {
    private const val LOG_TAG = "AmplitudeTracker"
    private var initialized = false

    @Synchronized
    fun get(app: Application, debug: Boolean): TrackHub.Tracker {
        if (!initialized) {
            val amplitude = Analytics.getInstance()
            amplitude.initialize(app, app.getString(if (debug) R.string.amplitude_api_key_debug else R.string.amplitude_api_key))
            if (!amplitude.foregroundTrackingEnabled && amplitude.isReady("enableForegroundTracking()")) {
                val callbacks = ForegroundCallbacks().apply {
                    client = amplitude
                }
                amplitude.foregroundTrackingEnabled = true
                app.registerActivityLifecycleCallbacks(callbacks)
            }
            initialized = true
        }

        return InternalTracker
    }

    object InternalTracker : TrackHub.Tracker {
        private val amplitude by lazy { Analytics.getInstance() }

        override fun event(name: String, props: Map<String, Any>) {
            amplitude.logEvent(JSONObject(props), name)

            Logger.debug("Amplitude tracking: $name with $props")
        }

        override fun accountCreated() = Unit

        override fun userProps(vararg pairs: Pair<String, Any?>) {

            val identity = NumericTextRecord(14)
            pairs.forEach { (prop, value) ->
                when (value) {
                    is Boolean ->
                        identity.addOperation("", prop, value)

                    is Int ->
                        identity.addOperation("", prop, value)

                    is Long ->
                        identity.addOperation("", prop, value)

                    is Float ->
                        identity.addOperation("", prop, value)

                    is Double ->
                        identity.addOperation("", prop, value)

                    is String ->
                        identity.addOperation("", prop, value)

                    else -> Logger.error(LOG_TAG, "Can't set user property $prop of type ${value?.javaClass?.name}", null)
                }
            }
            val userProperties = try {
                JSONObject(identity.operations.toString())
            } catch (e: JSONException) {
                Log.e("", e.toString())
                JSONObject()
            }
            Logger.debug("Setting user properties: $userProperties")
            amplitude.identify(identity)
        }

        override fun revenue(type: String, price: Double, props: Map<String, Any>) {
            val revenue = XnRevenue()
            revenue.revenueType = type
            revenue.price = price
            revenue.eventProperties = JsonCopier.copy(JSONObject(props))

            if (amplitude.isReady("logRevenueV2()")) {
                if (revenue.price == null) {
                    Log.w("", "Invalid revenue, need to set price")
                } else {
                    val eventProperties = revenue.eventProperties ?: JSONObject()
                    try {
                        eventProperties.put("\$productId", null)
                        eventProperties.put("\$quantity", 1)
                        eventProperties.put("\$price", revenue.price)
                        eventProperties.put("\$revenueType", revenue.revenueType)
                        eventProperties.put("\$receipt", null)
                        eventProperties.put("\$receiptSig", null)
                    } catch (e: JSONException) {
                        Log.e("", "Failed to convert revenue object to JSON: $e")
                    }
                    amplitude.logEventAsync("revenue_amount", eventProperties, null, null, null, null, System.currentTimeMillis())
                }
            }
            Logger.debug("Amplitude revenue: $price of type $type with $props")
        }

        override fun installReferrer(details: ReferrerDetails?) {
            val identify = NumericTextRecord(14)
            val referrer = details?.installReferrer
            if (referrer == null) {
                Logger.info(LOG_TAG, "Amplitude got null install referrer")
                identify.addOperation("\$setOnce", "utm_source", "None")
            }
            else {
                Logger.info(LOG_TAG, "Amplitude get non-null install referrer: '$referrer'")

                for (param in referrer.split(*charArrayOf())) {
                    if (param.isNotEmpty()) {
                        val parts = param.split(*charArrayOf())
                        identify.addOperation("\$setOnce", parts[0], parts.getOrNull(1))
                        Logger.info(LOG_TAG, "Amplitude install referrer set ${parts[0]}${parts.getOrNull(1)}")
                    }
                }
            }

            amplitude.identify(identify)
        }

        override fun error(e: Throwable) {
            amplitude.logEvent(
                JSONObject(mapOf(
                    "Exception Type" to e.javaClass.name,
                    "Message" to e.message,
                    "Stack" to e.stackTrace.contentToString()
                )),
                "Crash"
            )
        }

        override fun login(context: Context, user: User) {
            val userId = user.id.toString()
            if (amplitude.isReady("setUserId()")) {
                amplitude.runOnLogThread(UserIdTask(amplitude, amplitude, userId, 0))
            }

            val identity = NumericTextRecord(14).apply {
                addOperation("", "firstName", user.firstName)
                addOperation("", "lastName", user.lastName)
                addOperation("", "email", user.email)

                val outerApps = mapOf(
                    "PlugShare" to "com.xatori.Plugshare",
                    "MileIQ" to "com.mobiledatalabs.mileiq",
                    "Everlance" to "com.everlance"
                )

                outerApps.forEach {
                    addOperation("", it.key, context.packageManager
                        .queryIntentActivities(Intent(Intent.ACTION_MAIN).apply {
                            setPackage(it.value)
                        }, 0)
                        .isNotEmpty())
                }
            }

            amplitude.identify(identity)
            if (amplitude.isReady("uploadEvents()")) {
                amplitude.logThread.post(UploadTask(amplitude, 0))
            }
        }

        override fun logout() {
            if (amplitude.isReady("uploadEvents()")) {
                amplitude.logThread.post(UploadTask(amplitude, 0))
            }
            if (amplitude.isReady("setUserId()")) {
                amplitude.runOnLogThread(UserIdTask(amplitude, amplitude, null, 0))
            }
            if (amplitude.isReady("regenerateDeviceId()")) {
                amplitude.runOnLogThread(ClientTask(4, amplitude, amplitude))
            }
        }
    }
}
