/*
 * Sends park and unpark requests to the server and, when one fails, schedules a WorkManager job
 * that resends it after 30 seconds once a network is connected. sendPark and sendUnpark first
 * cancel every pending park and unpark job, and each retry enqueue does the same, so at most one
 * retry job from this helper waits at a time and a newer action replaces an older one. Both the
 * live callbacks and the workers end in broadcastParked or broadcastUnparked, which set
 * UserCache.activePark and send a local broadcast. Workers run the call synchronously and post the
 * result to the main thread; failed unpark retries are dropped once the stored enqueue time is too
 * old.
 */
package com.welsaza.android.helper

import unnamed.RESTData
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.ws.AutoUnparkRequest
import com.welsaza.android.model.ws.ParkRequest
import com.welsaza.android.model.ws.ParkResponse
import com.welsaza.android.util.JsonUtils
import com.welsaza.android.util.extension.newInstance
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import unnamed.LogDispatcher
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Helper for auto parking with all logic.
 */
object AutoParkHelper {

    /**
     * Separate tags let park and unpark jobs be cancelled independently.
     */
    private val parkWorkerTag = AutoParkWorker::class.java.simpleName + "worker_tag_park"
    private val unparkWorkerTag = AutoParkWorker::class.java.simpleName + "worker_tag_unpark"

    /**
     * WorkManager.getInstance throws IllegalStateException when WorkManager is not initialized;
     * that case is ignored, so there is nothing to cancel.
     */
    fun cancelParkWork(context: Context) {
        try {
            WorkManager.getInstance(context).cancelAllWorkByTag(parkWorkerTag)
        } catch (e: IllegalStateException) {
        }
    }

    private fun cancelUnparkWork(context: Context) {
        try {
            WorkManager.getInstance(context).cancelAllWorkByTag(unparkWorkerTag)
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * The cache is updated before the broadcast, so receivers that read UserCache.activePark
     * already see the new park.
     */
    private fun broadcastParked(context: Context, park: Park) {
        UserCache.activePark = park
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast_auto_parked").putExtras(bundleOf("extra_park" to park)))
    }

    private fun broadcastUnparked(context: Context) {
        UserCache.activePark = null
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast_auto_unparked"))
    }

    /**
     * Clearing both tags first means a park retry overrides any waiting unpark retry. The request
     * is serialized to JSON because WorkManager input Data holds only primitive values and
     * strings.
     */
    private fun enqueueParkRetry(context: Context, request: ParkRequest) {
        cancelParkWork(context)
        cancelUnparkWork(context)
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequestBuilder<AutoParkWorker>()
                .addTag(parkWorkerTag)
                .setInitialDelay(30, TimeUnit.SECONDS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(Data.Builder().putString("extra_request", JsonUtils.toJson(request)).build())
                .build()
        )
        LogDispatcher.d("AutoParkHelper", "Retry auto park worker scheduled")
    }

    /**
     * The enqueue time is stored so the worker can drop an unpark that is retried too late.
     */
    private fun enqueueUnparkRetry(context: Context, request: AutoUnparkRequest) {
        cancelParkWork(context)
        cancelUnparkWork(context)
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequestBuilder<AutoUnparkWorker>()
                .addTag(unparkWorkerTag)
                .setInitialDelay(30, TimeUnit.SECONDS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(Data.Builder()
                    .putString("extra_request", JsonUtils.toJson(request))
                    .putLong("extra_unpark_time", Calendar.getInstance().timeInMillis)
                    .build())
                .build()
        )
        LogDispatcher.d("AutoParkHelper", "Retry auto unpark worker scheduled")
    }

    /**
     * Instantiated by WorkManager on a background thread; the input carries the JSON park request
     * written by enqueueParkRetry.
     */
    class AutoParkWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        /**
         * The call is kept in a field so onStopped can cancel a request that is in flight.
         */
        private var call: Call<ParkResponse>? = null

        override fun doWork(): ListenableWorker.Result {
            // A missing key becomes an empty string; a request that fromJson cannot rebuild throws
            // and fails the work.
            val request = JsonUtils.fromJson<ParkRequest>(inputData.getString("extra_request") ?: "")
                ?: throw IllegalArgumentException("missing request for auto park worker")
            LogDispatcher.d("AutoParkHelper", "Retry auto park (${request.provider}) work started, sending request")
            call = RESTData.masterApi.createPark(request)
            return try {
                // execute blocks, which is allowed here because doWork runs off the main thread.
                val response = call!!.execute()
                when {
                    response.isSuccessful -> {
                        LogDispatcher.d("AutoParkHelper", "Auto park request (${request.provider}) successful")
                        // Delivery runs on the main thread, matching the thread on which
                        // Retrofit's enqueue callbacks normally arrive.
                        Handler(Looper.getMainLooper()).post { deliverPark(response) }
                        Result.success()
                    }
                    else -> {
                        LogDispatcher.e("AutoParkHelper", "Auto park request (${request.provider}) error with worker: ${response.code()}")
                        // Non-2xx responses are retried using WorkManager's backoff; the network
                        // constraint still applies.
                        Result.retry()
                    }
                }
            } catch (e: IOException) {
                // Cancelling from onStopped makes execute throw an IOException; that case ends the
                // work instead of rescheduling it.
                if (call!!.isCanceled()) Result.failure() else Result.retry()
            }
        }

        private fun deliverPark(response: Response<ParkResponse>) {
            // A successful response without a body or park throws here, on the main thread.
            val park = checkNotNull(response.body()!!.park) { "missing park after successful auto park" }
            broadcastParked(applicationContext, park)
        }

        override fun onStopped() {
            call?.cancel()
        }
    }

    class AutoUnparkWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        private var call: Call<Unit>? = null

        /**
         * The input holds the JSON unpark request and the millisecond time when it was enqueued.
         */
        override fun doWork(): ListenableWorker.Result {
            val request = JsonUtils.fromJson<AutoUnparkRequest>(inputData.getString("extra_request") ?: "")
                ?: throw IllegalArgumentException("missing request for auto park worker")
            // A missing time reads as 0.
            val unparkTime = Calendar.getInstance().apply {
                timeInMillis = inputData.getLong("extra_unpark_time", 0L)
            }
            // If the stored time is earlier than the value newInstance(-10) returns for now, the
            // work fails without sending a request.
            if (unparkTime.before(Calendar.getInstance().newInstance(-10))) {
                LogDispatcher.d("AutoParkHelper", "Auto unpark (${request.provider}) work timed out")
                return Result.failure()
            }
            LogDispatcher.d("AutoParkHelper", "Retry auto unpark (${request.provider}) work started, sending request")
            call = RESTData.masterApi.autoUnpark(request)
            return try {
                val response = call!!.execute()
                when {
                    response.isSuccessful -> {
                        LogDispatcher.d("AutoParkHelper", "Auto unpark request (${request.provider}) successful with worker")
                        Handler(Looper.getMainLooper()).post { deliverUnpark() }
                        Result.success()
                    }
                    else -> {
                        LogDispatcher.e("AutoParkHelper", "Auto unpark request (${request.provider}) error with worker: ${response.code()}")
                        Result.retry()
                    }
                }
            } catch (e: IOException) {
                // As for parking, a cancelled call fails the work and any other IO error retries
                // it.
                if (call!!.isCanceled()) Result.failure() else Result.retry()
            }
        }

        private fun deliverUnpark() {
            broadcastUnparked(applicationContext)
        }

        override fun onStopped() {
            call?.cancel()
        }
    }

    /**
     * Main auto park call.
     * @param context application context
     * @param request body params
     * @param onSuccess callback on successful request
     * @param onError callback on error response or request failure
     */
    fun sendPark(
        context: Context,
        request: ParkRequest,
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ): Call<ParkResponse> {
        // Clearing pending retries first keeps a delayed job from resending an older action after
        // this one.
        cancelParkWork(context)
        cancelUnparkWork(context)
        // The call is returned so the caller can cancel it; a cancelled call reaches onFailure,
        // which ignores it.
        return RESTData.masterApi.createPark(request).also { call ->
            call.enqueue(ParkCallback(request, context, onSuccess, onError))
        }
    }

    /**
     * Main auto unpark call.
     * @param context application context
     * @param request body params
     */
    fun sendUnpark(context: Context, request: AutoUnparkRequest) {
        cancelParkWork(context)
        cancelUnparkWork(context)
        // This call is not returned, so callers cannot cancel an unpark once it is sent.
        RESTData.masterApi.autoUnpark(request).enqueue(UnparkCallback(request, context))
    }

    /**
     * Calls onSuccess or onError exactly once per response or failure, after the broadcast or
     * retry has been handled.
     */
    private class ParkCallback(
        private val request: ParkRequest,
        private val context: Context,
        private val onSuccess: () -> Unit,
        private val onError: () -> Unit,
    ) : Callback<ParkResponse> {

        override fun onResponse(call: Call<ParkResponse>, response: Response<ParkResponse>) {
            when {
                response.isSuccessful -> {
                    LogDispatcher.d("AutoParkHelper", "Auto park request (${request.provider}) successful")
                    val park = checkNotNull(response.body()!!.park) { "missing park after successful auto park" }
                    broadcastParked(context, park)
                    onSuccess.invoke()
                }
                else -> {
                    LogDispatcher.d("AutoParkHelper", "Auto park request (${request.provider}) error: ${response.code()}")
                    // The retry is scheduled before onError, so the caller is told about a failure
                    // that is already queued for another try.
                    enqueueParkRetry(context, request)
                    onError.invoke()
                }
            }
        }

        override fun onFailure(call: Call<ParkResponse>, t: Throwable) {
            // A cancelled call skips both the retry and onError.
            if (call.isCanceled) return // canceled manually, ignore
            enqueueParkRetry(context, request)
            onError.invoke()
        }
    }

    private class UnparkCallback(
        private val request: AutoUnparkRequest,
        private val context: Context,
    ) : Callback<Unit> {

        /**
         * On success it only broadcasts; there are no caller callbacks to run.
         */
        override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
            when {
                response.isSuccessful -> {
                    LogDispatcher.d("AutoParkHelper", "Auto unpark request (${request.provider}) successful")
                    broadcastUnparked(context)
                }
                else -> {
                    LogDispatcher.d("AutoParkHelper", "Auto park request (${request.provider}) error: ${response.code()}")
                    // Any non-2xx response schedules the delayed worker with a fresh timestamp.
                    enqueueUnparkRetry(context, request)
                }
            }
        }

        override fun onFailure(call: Call<Unit>, t: Throwable) {
            // Network failures that are not cancellations retry the same way as error responses.
            if (call.isCanceled) return // canceled manually, ignore
            enqueueUnparkRetry(context, request)
        }
    }
}
