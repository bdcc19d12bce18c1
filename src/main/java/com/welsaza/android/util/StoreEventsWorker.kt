package com.welsaza.android.util

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Daily work scheduled by [CalendarUtils.ensureStoreEventsTaskSetup]: sends the upcoming calendar
 * events the backend has not received yet.
 */
class StoreEventsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        CalendarUtils.storeEventsIfNew(applicationContext)
        return Result.success()
    }
}
