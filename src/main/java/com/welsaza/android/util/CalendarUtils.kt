package com.welsaza.android.util

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.welsaza.android.model.business.UserEvent
import com.welsaza.android.model.ws.StoreCalendarEventsRequest
import com.welsaza.android.util.extension.truncateTo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.LogDispatcher
import unnamed.RESTData
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Reads upcoming events with a location from the device calendars and sends the ones not sent
 * yet to the backend, at start and once a day through [StoreEventsWorker].
 */
object CalendarUtils {
    private const val LOG_TAG = "CalendarUtils"

    /** Unique name of the periodic work; also the worker's class name. */
    private const val STORE_EVENTS_WORK = "com.welsaza.android.util.StoreEventsWorker"

    /** Events are sent for the week ahead. */
    private const val STORE_EVENTS_WINDOW_MILLIS = 7 * 24 * 3600_000L

    /** Keys ("calendarId:eventId:start") of the events the backend already accepted. */
    private var storedEventKeys: HashSet<String> by PrefUtils.obj("CalendarUtils.storedEventKeys", HashSet())

    fun isCalendarGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED

    /**
     * Events starting between [fromMillis] and [toMillis] that have a location, in start order.
     * Empty without calendar permission.
     */
    fun readEvents(context: Context, fromMillis: Long, toMillis: Long): List<UserEvent> {
        if (!isCalendarGranted(context)) return emptyList()
        val uri = CalendarContract.Instances.CONTENT_URI.buildUpon().also {
            ContentUris.appendId(it, fromMillis)
            ContentUris.appendId(it, toMillis)
        }.build()
        val projection = arrayOf(
            CalendarContract.Instances.CALENDAR_ID,
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.BEGIN
        )
        val events = ArrayList<UserEvent>()
        context.contentResolver.query(uri, projection, null, null, CalendarContract.Instances.BEGIN)?.use { cursor ->
            while (cursor.moveToNext()) {
                val address = cursor.getString(3)
                if (address.isNullOrBlank()) continue
                events += UserEvent(
                    calendarId = cursor.getInt(0),
                    id = cursor.getLong(1).toInt(),
                    name = cursor.getString(2),
                    address = address,
                    startDate = cursor.getLong(4)
                )
            }
        }
        return events
    }

    fun queryEvents(context: Context, fromMillis: Long, toMillis: Long, onResult: (List<UserEvent>) -> Unit) {
        onResult(readEvents(context, fromMillis, toMillis))
    }

    fun storeEventsIfNew(context: Context) {
        val now = System.currentTimeMillis()
        queryEvents(context, now, now + STORE_EVENTS_WINDOW_MILLIS) { events -> storeEventsIfNewAll(events) }
    }

    /**
     * Sends the events not sent before; they count as sent once the backend accepts them, so a
     * failed request sends them again next time.
     */
    @JvmStatic
    fun storeEventsIfNewAll(events: List<UserEvent>) {
        val newEvents = events.filter { key(it) !in storedEventKeys }
        if (newEvents.isEmpty()) return
        RESTData.masterApi.storeCalendarEvents(StoreCalendarEventsRequest(newEvents))
            .enqueue(object : Callback<Unit> {
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    if (response.isSuccessful) {
                        storedEventKeys = HashSet(storedEventKeys + newEvents.map(::key))
                    } else {
                        LogDispatcher.w(LOG_TAG, "Storing calendar events failed: ${response.code()}")
                    }
                }

                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    LogDispatcher.w(LOG_TAG, "Storing calendar events failed", t)
                }
            })
    }

    private fun key(event: UserEvent) = "${event.calendarId}:${event.id}:${event.startDate}"

    /** Keeps an already scheduled daily task; does nothing without calendar permission. */
    fun ensureStoreEventsTaskSetup(context: Context) {
        if (!isCalendarGranted(context)) return
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            STORE_EVENTS_WORK,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(StoreEventsWorker::class.java, 1, TimeUnit.DAYS).build()
        )
    }

    fun cancelStoreEventsTask(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(STORE_EVENTS_WORK)
    }

    /** Sets the time of day to 00:00:00.000, keeping the date. */
    fun trimToMidnight(calendar: Calendar) {
        calendar.truncateTo(Calendar.DAY_OF_MONTH)
    }
}
