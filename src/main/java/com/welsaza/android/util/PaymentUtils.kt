/*
 * Coordinates a parking-meter payment session on the client: the active payment, the payment
 * history, the reminder alarm and notification, and the dialogs that stop a payment or pick a
 * payment id. The active payment is held in two places that setActivePayment keeps in step: a
 * property delegated to PrefUtils under a fixed key, which any Context can read, and an
 * activity-scoped view model that screens observe. Setting a payment schedules a wake-up alarm
 * whose intent carries the end-time extra that showPaymentReminder reads. The reminder's action
 * button starts ReminderActionService, which extends the payment by a fixed number of minutes and
 * feeds the result back through setActivePayment. Payment results can also be parked in UserCache
 * as a numeric code and replayed later on an activity by checkPendingPaymentResult.
 */
package com.welsaza.android.util

import unnamed.RESTData
import unnamed.LogDispatcher
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.IBinder
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welsaza.android.R
import com.welsaza.android.helper.LocalNotificationReceiver
import com.welsaza.android.model.business.City
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.PaymentOption
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.ActivePaymentResponse
import com.welsaza.android.model.ws.AppCallback
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.ExtendPaymentRequest
import com.welsaza.android.model.ws.PaymentResponse
import com.welsaza.android.model.ws.requireResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.ExtendPaymentDialogFragment
import com.welsaza.android.util.extension.enqueueWithRetry
import kotlin.math.max
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.KeyValueDelegate
import unnamed.OptionsDialogBuilder
import com.welsaza.android.cache.UserCache

object PaymentUtils {
    private const val LOG_TAG = "PaymentUtils"

    /**
     * Minutes added by the notification's extend action; the same value fills the action label and
     * the success text.
     */
    private const val DEFAULT_EXTEND_DURATION_MINS = 15

    /**
     * Lead time before the requested end at which the reminder alarm's delivery window closes: 15
     * minutes.
     */
    private const val REMINDER_TIME_MILLIS = 15 * 60 * 1000L
    /**
     * Width of the alarm delivery window, and also the least time the window's start must lie
     * ahead of now: 10 minutes.
     */
    private const val MIN_ALARM_WINDOW_MILLIS = 10 * 60 * 1000L

    /**
     * Fallback title and message for onPaymentError. It is set by init, so a null error reaching
     * onPaymentError before init runs throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentDefaultErrorResponse: ErrorResponse

    /**
     * Copy of the active payment that needs no activity to read, which is why showPaymentReminder
     * and ReminderActionService use this one and not the view model.
     */
    private var storedActivePayment: Payment? by PrefUtils.obj<Payment>("com.welsaza.android.util.PaymentUtils.activePayment")

    // region Public methods

    fun init(context: Context) {
        // Resolved once from resources so that onPaymentError can always fall back to it when
        // called with a null error.
        val title = context.getString(R.string.payment_error_title)
        val message = context.getString(R.string.payment_error_message_api)
        paymentDefaultErrorResponse = ErrorResponse(title, message)
    }

    fun fetchActivePayment(activity: FragmentActivity) {
        // Seeds observers with the stored payment before the request, so screens show the last
        // known state while the network call runs; the server's answer then replaces it through
        // setActivePayment.
        getPaymentViewModel(activity).setActivePayment(storedActivePayment)
        // Failures and error responses are only logged, and the seeded stored payment stays in
        // place.
        RESTData.api.fetchActivePayment().enqueueWithRetry(object : Callback<ActivePaymentResponse> {
            override fun onFailure(call: Call<ActivePaymentResponse>, t: Throwable) {
                LogDispatcher.w(LOG_TAG, "Failed to load active meter payment", t)
            }

            override fun onResponse(call: Call<ActivePaymentResponse>, response: Response<ActivePaymentResponse>) {
                if (response.isSuccessful) {
                    // A successful body is assumed present. A null payment in it clears the active
                    // payment, cancels its alarm and removes the reminder notification.
                    setActivePayment(activity, response.body()!!.payment)
                } else {
                    LogDispatcher.w(LOG_TAG, "Failed to load active meter payment", null)
                }
            }
        })
    }

    /**
     * Receives the intent built by setActivePayment and posts the reminder under notification id
     * 4243. The extend service and the clearing path use the same id, so each replaces or removes
     * whatever notification is already there.
     */
    fun showPaymentReminder(context: Context, intent: Intent) {
        val payment = storedActivePayment
        if (payment != null) {
            // -1 marks a missing extra and leads to the IllegalArgumentException below. The
            // payment itself comes from the stored copy, not from the intent.
            val endTime = intent.getLongExtra("com.welsaza.android.EXTRA_PAYMENT_END_TIME_MILLIS", -1L)
            if (endTime != -1L) {
                val timeLeft = (endTime - System.currentTimeMillis()).toInt()
                // Past end times clamp to zero. For example, an end 14 min 30 s away gives 870000
                // ms, which the minute division below turns into 14; an end already passed gives 0
                // and the "now" title.
                val timeLeftMillis = max(0, timeLeft)

                val message = if (timeLeftMillis <= 0) {
                    context.getString(R.string.payment_meter_reminder_title_now)
                } else {
                    context.getString(R.string.payment_meter_reminder_title, FormatUtils.duration(context, timeLeftMillis / 60_000))
                }

                // Tapping the notification opens the app with the extend-request flag in the
                // extras.
                val backPendingIntent = NavigationUtils.buildLaunchAppPendingIntent(
                    context, 4243,
                    extras = bundleOf("com.welsaza.android.EXTRA_REQUEST_EXTEND_PAYMENT" to true)
                )

                val extendMessage = context.getString(R.string.payment_reminder_action_extend, FormatUtils.duration(context, DEFAULT_EXTEND_DURATION_MINS))
                // The action button starts ReminderActionService directly, so the extension runs
                // without opening the app.
                val extendService = PendingIntent.getService(
                    context, 0, Intent(context, ReminderActionService::class.java), PendingIntent.FLAG_IMMUTABLE
                )

                val notification = NotificationUtils.appNotifBuilder(context, "channel_park_reminder_urgent")
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setAutoCancel(true)
                    .setContentTitle(message)
                    .setContentText(context.getString(R.string.payment_reminder_message))
                    .setContentIntent(backPendingIntent)
                    .addAction(0, extendMessage, extendService)
                    .build()
                NotificationUtils.notify(context, 4243, notification, null)

                TrackHelper.paymentSessionReminderNotifView(payment)
            } else {
                throw IllegalArgumentException("missing payment end time")
            }
        } else {
            // With no stored payment nothing is posted; only a warning is logged.
            LogDispatcher.w(LOG_TAG, "Tried to show meter payment reminder with no meter payment stored", null)
        }

    }

    /**
     * Reads the activity's view model, so it reflects what fetchActivePayment or setActivePayment
     * last pushed there, not the stored property directly.
     */
    fun hasActivePayment(activity: FragmentActivity): Boolean =
        getActivePayment(activity) != null

    fun getActivePayment(activity: FragmentActivity): Payment? =
        getPaymentViewModel(activity).activePayment.value

    /**
     * Single entry point for changing the active payment. It does nothing when the new value
     * equals the old one by Payment's equals, so repeated calls with the same payment neither
     * rewrite storage nor reschedule the alarm.
     */
    fun setActivePayment(context: Context, payment: Payment?) {
        val oldPayment = storedActivePayment
        if (payment != oldPayment) {
            storedActivePayment = payment
            // Services and other non-activity contexts update only the stored copy and the alarm.
            // An activity's view model picks up such a change when fetchActivePayment seeds it
            // from the stored copy.
            if (context is FragmentActivity) {
                getPaymentViewModel(context).setActivePayment(payment)
            }

            val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)!!
            // The extra carries the end time that showPaymentReminder reads. With a null payment
            // it carries 0, but in that case the intent is only used to cancel.
            val reminderIntent = Intent(context, LocalNotificationReceiver::class.java).apply {
                action = "com.welsaza.android.ACTION_REMIND_PAYMENT"
                putExtra("com.welsaza.android.EXTRA_PAYMENT_END_TIME_MILLIS", payment?.requestedEndTime?.timeInMillis ?: 0L)
            }
            // Request code 0 plus the same component and action make this match any earlier
            // reminder PendingIntent, because extras are ignored in that match.
            // FLAG_UPDATE_CURRENT therefore swaps in this end time, and the cancel below finds the
            // one already scheduled.
            val pendingIntent = PendingIntent.getBroadcast(context, 0, reminderIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            if (payment != null) {
                val endTime = payment.requestedEndTime.timeInMillis
                val triggerTime = endTime - REMINDER_TIME_MILLIS
                // don't schedule if there is a small window
                if (triggerTime > System.currentTimeMillis() + MIN_ALARM_WINDOW_MILLIS) {
                    // The window opens 25 minutes before the end and stays open for 10. For
                    // example, an end 60 minutes from now gives delivery between minute 35 and
                    // minute 45. The check above requires the window's start to be in the future,
                    // so an end less than 25 minutes away schedules nothing. Setting a window with
                    // the same PendingIntent replaces a reminder that was set earlier.
                    alarmManager.setWindow(
                        AlarmManager.RTC_WAKEUP, endTime - REMINDER_TIME_MILLIS - MIN_ALARM_WINDOW_MILLIS, MIN_ALARM_WINDOW_MILLIS, pendingIntent
                    )
                }
            } else {
                // Clearing removes the alarm, invalidates the PendingIntent and removes any
                // reminder or extend notification under id 4243.
                alarmManager.cancel(pendingIntent)
                pendingIntent.cancel()
                NotificationUtils.cancel(context, 4243)
            }
        }
    }

    fun observeActivePayment(activity: FragmentActivity, observer: Observer<Payment?>) {
        getPaymentViewModel(activity).activePayment.observe(activity, observer)
    }

    /**
     * Observes with the fragment's view lifecycle owner. It must therefore be called while the
     * fragment has a view, since viewLifecycleOwner throws otherwise, and delivery stops when that
     * view is destroyed.
     */
    fun observeActivePayment(fragment: Fragment, observer: Observer<Payment?>) {
        getPaymentViewModel(fragment.requireActivity()).activePayment.observe(fragment.viewLifecycleOwner, observer)
    }

    fun getActivePayment(fragment: Fragment): Payment? =
        getPaymentViewModel(fragment.requireActivity()).activePayment.value

    /**
     * The city id, the cities and the history live in PaymentHistoryViewModel, scoped to the
     * activity. Every fragment of that activity shares them, and they are held only in memory.
     */
    fun getPaymentCityId(activity: FragmentActivity): Int? =
        getPaymentHistoryViewModel(activity).paymentCityId.value

    fun setPaymentCityId(activity: FragmentActivity, cityId: Int?) {
        getPaymentHistoryViewModel(activity).setPaymentCityId(cityId)
    }

    fun observePaymentCityId(activity: FragmentActivity, observer: Observer<Int?>) {
        getPaymentHistoryViewModel(activity).paymentCityId.observe(activity, observer)
    }

    fun getPaymentHistory(fragment: Fragment): List<Payment>? =
        getPaymentHistoryViewModel(fragment.requireActivity()).paymentHistory.value

    /**
     * Replaces the whole list, whereas addPaymentToHistory puts a single payment in front.
     */
    fun setPaymentHistory(fragment: Fragment, history: List<Payment>) {
        getPaymentHistoryViewModel(fragment.requireActivity()).setHistory(history)
    }

    /** Keeps the payment cities the pay tab fetched (RESTData.api.paymentCities). */
    fun savePaymentCities(fragment: Fragment, cities: List<City>) {
        getPaymentHistoryViewModel(fragment.requireActivity()).setPaymentCities(cities)
    }

    fun observePaymentHistory(fragment: Fragment, observer: Observer<List<Payment>?>) {
        getPaymentHistoryViewModel(fragment.requireActivity()).paymentHistory.observe(fragment.viewLifecycleOwner, observer)
    }

    fun addPaymentToHistory(activity: FragmentActivity, payment: Payment) {
        getPaymentHistoryViewModel(activity).addToHistory(payment)
    }

    // pending result codes: 0 none, 1 response, 2 error response, 3 failure
    fun storePaymentResponse(response: Response<PaymentResponse>) {
        // A successful body is stored with code 1. Any other response stores its error body,
        // parsed as ErrorResponse, with code 2.
        if (response.isSuccessful) {
            UserCache.pendingPaymentResult = 1
            UserCache.pendingPaymentResponse = response.body()!!
        } else {
            UserCache.pendingPaymentResult = 2
            UserCache.pendingPaymentResponseError = JsonUtils.fromJson<ErrorResponse>(response.errorBody()!!.string())
        }
    }

    /**
     * Code 3 stores no detail, and its replay shows the fixed no-internet dialog.
     */
    fun storePaymentFailure() {
        UserCache.pendingPaymentResult = 3
    }

    /**
     * Replays a stored result on this activity. Code 1 is applied as a success and returns true.
     * Codes 2 and 3 show an error dialog and return false, as does code 0, which does nothing.
     * Each handled code is reset to 0 afterwards, so a result is replayed once.
     */
    fun checkPendingPaymentResult(activity: FragmentActivity): Boolean {
        when (UserCache.pendingPaymentResult) {
            1 -> {
                val paymentResponse = UserCache.pendingPaymentResponse
                if (paymentResponse != null) {
                    onPaymentSuccess(activity, paymentResponse)
                    UserCache.pendingPaymentResult = 0
                    UserCache.pendingPaymentResponse = null
                    return true
                }
                // Code 1 without a stored response throws IllegalStateException before the code is
                // reset.
                error("pending meter payment success but no response")
            }
            2 -> {
                // A null stored error falls back to the default text from init.
                onPaymentError(activity, UserCache.pendingPaymentResponseError)
                UserCache.pendingPaymentResponseError = null
            }
            3 -> {
                onPaymentFailure(activity)
            }
        }
        UserCache.pendingPaymentResult = 0
        return false
    }

    // endregion

    // region Events

    fun onPaymentSuccess(activity: FragmentActivity, response: PaymentResponse) {
        // A returned park is cached and pushed to ActiveParkUtils before the payment is set; a
        // null park leaves the current one untouched.
        if (response.park != null) {
            UserCache.activePark = response.park
            ActiveParkUtils.setActivePark(activity, response.park)
        }

        // Goes through setActivePayment, so the reminder alarm for the new end time is scheduled
        // here.
        setActivePayment(activity, response.payment)

        UserCache.feedbackPromptSpentMoney = true
    }

    fun onPaymentError(context: Context, error: ErrorResponse?) {
        // The server's title and message are used when an error is given, init's defaults
        // otherwise; the dialog has only a close button.
        AlertDialog.Builder(context)
            .setTitle((error ?: paymentDefaultErrorResponse).title)
            .setMessage((error ?: paymentDefaultErrorResponse).message)
            .setPositiveButton(R.string.action_close, null)
            .show()
    }

    /**
     * Shown on replay of code 3, which storePaymentFailure sets, with the fixed no-internet
     * message.
     */
    fun onPaymentFailure(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.payment_error_title)
            .setMessage(R.string.error_no_internet)
            .setPositiveButton(R.string.action_close, null)
            .show()
    }

    // endregion

    // region UI

    /** Stops [payment]: the active payment unless another is given (a pay tab history row's). */
    fun openStopDialog(activity: FragmentActivity, spotStatus: SpotStatus?, payment: Payment? = getActivePayment(activity), onStopped: (Payment) -> Unit) {
        // The default payment is read at call time. A null payment, whether defaulted or passed,
        // throws IllegalStateException instead of showing a dialog.
        if (payment != null) {
            val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.active_payment_stop_title)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.active_payment_action_stop, null)
                .create()
                .apply {
                    // The listener is installed on show because getButton returns null before the
                    // dialog is shown. Replacing the positive button's click listener keeps the
                    // dialog open while stopPayment runs, instead of the builder's automatic
                    // dismiss.
                    setOnShowListener {
                        getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                            // The lambda's payment is the stopped one from the response, shadowing
                            // the outer parameter. The celebration dialog is shown before the
                            // caller's callback runs.
                            stopPayment(activity, payment, this, spotStatus) { payment ->
                                NavigationUtils.showCelebrationDialog(activity, payment)

                                onStopped(payment)
                            }
                        }
                    }
                }

            dialog.show()
        } else {
            error("requested stop meter dialog with no active payment")
        }
    }

    /**
     * Sends the stop request while the given dialog shows that work is under way by locking its
     * buttons. On success it updates history, the active payment, tracking and the park, then
     * dismisses the dialog; on failure it unlocks the dialog so the user can try again.
     */
    fun stopPayment(
        activity: FragmentActivity, activePayment: Payment, dialog: AlertDialog, spotStatus: SpotStatus?,
        onStopped: (Payment) -> Unit
    ) {
        // Disables both buttons and back or outside cancelling, so the request cannot be sent
        // twice or the dialog closed while it runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = false
        dialog.setCancelable(false)

        RESTData.paymentRepository.stopPayment(activePayment.type, activePayment.id)
            .enqueue(object : AppCallback<PaymentResponse>() {
                override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                    // A dialog that is already gone gets neither unlocked nor a toast.
                    if (dialog.isShowing) {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = true
                        dialog.setCancelable(true)
                        Toast.makeText(activity, R.string.active_payment_stop_error, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onResponse(call: Call<PaymentResponse>, response: Response<PaymentResponse>) {
                    super.onResponse(call, response)
                    if (response.isSuccessful) {
                        val paymentResponse = response.body()!!
                        // History receives the stopped payment from the response. It is added
                        // before the active payment is cleared.
                        addPaymentToHistory(activity, paymentResponse.payment)
                        // Clearing the active payment cancels its reminder alarm and notification.
                        setActivePayment(activity, null)
                        TrackHelper.paymentSessionSheetStopped(spotStatus, paymentResponse.payment, "Card")
                        // The park from the response is passed on as it is, even when null.
                        ActiveParkUtils.setActivePark(activity, paymentResponse.park)
                        onStopped(paymentResponse.payment)
                        dialog.dismiss()
                    } else {
                        // Error responses unlock the dialog whether or not it is still showing.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = true
                        dialog.setCancelable(true)
                        Toast.makeText(activity, R.string.active_payment_stop_error, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /**
     * Passes the spot status and the caller's label to ExtendPaymentDialogFragment through its
     * arguments bundle, which the fragment manager restores with the fragment after recreation.
     * The fragment is shown without a tag.
     */
    fun openExtendDialog(activity: FragmentActivity, spotStatus: SpotStatus?, from: String) {
        val extendDialog = ExtendPaymentDialogFragment()
        extendDialog.arguments = bundleOf(
            "com.welsaza.android.ui.ExtendDialogFragment.EXTRA_SPOT_STATUS" to spotStatus,
            "com.welsaza.android.ui.ExtendDialogFragment.EXTRA_FROM" to from,
        )
        extendDialog.show(activity.supportFragmentManager, null)
    }

    /**
     * Handles three cases. Spots payable in the app pick an id and open the payment page. Options
     * without ids open at once. Other options pick an id, copy it, then open the option.
     */
    fun onPaymentOptionClicked(activity: FragmentActivity, paymentOption: PaymentOption) {
        val spotStatus = SpotInfoUtils.getSpotInfoState(activity).requireResult().status

        if (spotStatus.isWelsaZaPayableSpot) {
            // our payment type
            val paymentInfo = spotStatus.meterPaymentOption ?: spotStatus.garagePaymentOptions!!.first()

            // The spot's own option must carry payment ids, and a spot without a meter option
            // needs a non-empty garage option list. The dialog is filled from that option's ids,
            // not from the clicked paymentOption's.
            openPaymentIdSelectionDialog(
                activity,
                paymentInfo.paymentIds!!,
                { paymentIdStr ->
                    val eventParam: String
                    // A picked id opens the payment page for this spot and segment directly.
                    if (paymentIdStr != null) {
                        eventParam = "Payment Id"
                        NavigationUtils.openPaymentPage(
                            activity, spotStatus, paymentOption,
                            cityId = spotStatus.cityId!!,
                            segmentId = spotStatus.id, type = spotStatus.name, paymentId = paymentIdStr
                        )
                    } else {
                        eventParam = "Other"
                        // "Other" opens a search in the spot's city. Its result opens the payment
                        // page with no spot status or option, only the city, type and id.
                        NavigationUtils.openPaymentItemSearchPage(
                            activity,
                            cityId = spotStatus.cityId!!,
                            onResult = { type, paymentId ->
                                NavigationUtils.openPaymentPage(
                                    activity, spotStatus = null, paymentOption = null,
                                    cityId = spotStatus.cityId,
                                    segmentId = null, type = type, paymentId = paymentId
                                )
                            }
                        )
                    }
                    // Both choices are tracked with the chosen id, which is null for "Other".
                    TrackHelper.paymentIdClicked(
                        activity, spotStatus, paymentOption, eventParam, paymentIdStr
                    )
                },
                {
                    TrackHelper.paymentIdClicked(activity, spotStatus, paymentOption, "Cancel")
                }
            )
            // Tracked right after the dialog is shown, before the user picks anything.
            TrackHelper.paymentOptionClicked(activity, spotStatus, paymentOption)
        } else if (paymentOption.paymentIds.isNullOrEmpty()) {
            // Options with no ids have nothing to pick and open straight away.
            NavigationUtils.openPaymentOption(activity, paymentOption)
            TrackHelper.paymentOptionClicked(activity, spotStatus, paymentOption)
        } else {
            // another payment option that requires an id
            val commonPaymentId = paymentOption.paymentIds.reduce { commonPrefix, paymentId ->
                paymentId.commonPrefixWith(commonPrefix)
            }
            // commonPaymentId is the prefix shared by all ids, found by folding commonPrefixWith
            // over the list. For example, "A-1012" and "A-1019" give "A-101", so only "2" and "9"
            // are bolded. The list is non-empty here because the branch above took the empty case.
            OptionsDialogBuilder(activity).apply {
                // The title names the place as "garage" or "meter" according to the spot.
                title = activity.getString(R.string.hint_pick_payment_id, if (spotStatus.isGarage) "garage" else "meter")

                paymentOption.paymentIds.forEach { paymentId ->
                    addOption(paymentId,
                        // bold the part that differs from the other ids
                        SpannableStringBuilder(paymentId).apply {
                            setSpan(StyleSpan(Typeface.BOLD), commonPaymentId.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }, null)
                }

                // The empty id marks the "other" choice; onSelect tests for "" to tell it apart.
                addOption("", R.string.payment_id_other, null)

                // A real id is copied to the clipboard with a toast that names it. Both a real id
                // and the other choice then open the same option and are tracked.
                onSelect = { paymentIdStr ->
                    val eventParam: String
                    if (paymentIdStr != "") {
                        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        eventParam = "Payment Id"
                        clipboard.setPrimaryClip(ClipData.newPlainText("Payment Id", paymentIdStr))
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.payment_id_copied, if (spotStatus.isGarage) "Garage" else "Meter", paymentIdStr),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        eventParam = "Other"
                    }
                    NavigationUtils.openPaymentOption(activity, paymentOption)
                    TrackHelper.paymentIdClicked(activity, spotStatus, paymentOption, eventParam, paymentIdStr)
                }

                onCancel = {
                    TrackHelper.paymentIdClicked(activity, spotStatus, paymentOption, "Cancel")
                }
            }.show(activity.supportFragmentManager)
            // As in the other branches, the option click is tracked once the dialog has been
            // shown.
            TrackHelper.paymentOptionClicked(activity, spotStatus, paymentOption)
        }
    }

    // endregion

    // region Utils

    private fun getPaymentHistoryViewModel(activity: FragmentActivity): PaymentHistoryViewModel =
        ViewModelProvider(activity)[PaymentHistoryViewModel::class.java]

    /**
     * Needs SavedStateViewModelFactory because ActivePaymentViewModel takes a SavedStateHandle. It
     * is scoped to the activity, so fragments passing requireActivity() reach the same instance.
     */
    private fun getPaymentViewModel(activity: FragmentActivity): ActivePaymentViewModel =
        ViewModelProvider(activity, SavedStateViewModelFactory(activity.application, activity))[ActivePaymentViewModel::class.java]

    /**
     * Lists each id with its differing tail bolded, plus an "other" entry, and reports the chosen
     * id to onIdDone, or null for other. paymentIds must be non-empty, because reduce throws
     * UnsupportedOperationException on an empty list.
     */
    private fun openPaymentIdSelectionDialog(
        activity: FragmentActivity,
        paymentIds: List<String>,
        onIdDone: (paymentIdStr: String?) -> Unit,
        onCancel: (() -> Unit)? = null
    ) {
        val commonPaymentId = paymentIds.reduce { commonPrefix, paymentId -> paymentId.commonPrefixWith(commonPrefix) }
        OptionsDialogBuilder(activity).apply {
            setTitle(R.string.payment_select_id_title)

            cancelTextRes = R.string.action_cancel
            // A missing cancel callback becomes a no-op.
            this.onCancel = onCancel ?: {}

            paymentIds.forEach { paymentId ->
                addOption(paymentId,
                    // bold the part that differs from the other ids
                    SpannableStringBuilder(paymentId).apply {
                        setSpan(StyleSpan(Typeface.BOLD), commonPaymentId.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }, null)
            }

            addOption("", R.string.payment_id_other, null)

            // the "other" option has an empty id
            onSelect = { id -> onIdDone(if (id == "") null else id) }
        }.show(activity.supportFragmentManager)
    }

    // endregion

    class PaymentHistoryViewModel : ViewModel() {
        /**
         * Each LiveData in this model starts at null, meaning not loaded yet, and is created on
         * first use.
         */
        private val _paymentCityId by lazy {
            MutableLiveData<Int?>(null)
        }

        val paymentCityId: LiveData<Int?>
            get() = _paymentCityId

        fun setPaymentCityId(cityId: Int?) {
            _paymentCityId.value = cityId
        }

        private val _paymentCities by lazy {
            MutableLiveData<List<City>?>(null)
        }

        val paymentCities: LiveData<List<City>?>
            get() = _paymentCities

        fun setPaymentCities(cities: List<City>) {
            _paymentCities.value = cities
        }

        private val _paymentHistory by lazy {
            MutableLiveData<List<Payment>?>(null)
        }

        val paymentHistory: LiveData<List<Payment>?>
            get() = _paymentHistory

        fun setHistory(history: List<Payment>) {
            _paymentHistory.value = history
        }

        /**
         * Copies the current list and puts the payment first, so the newest payment is at index 0
         * and observers receive a new list object. With no history loaded yet, the result is a
         * one-item list.
         */
        fun addToHistory(payment: Payment) {
            val newHistory = _paymentHistory.value?.toMutableList() ?: arrayListOf()
            newHistory.add(0, payment)
            _paymentHistory.value = newHistory
        }
    }

    /**
     * Holds the active payment under KEY_PAYMENT in the SavedStateHandle, which is restored along
     * with the activity's saved state.
     */
    class ActivePaymentViewModel(private val state: SavedStateHandle) : ViewModel() {
        companion object {
            private const val KEY_PAYMENT = "com.welsaza.android.model.business.PaymentViewModel.KEY_PAYMENT"
        }

        /**
         * Writes go through a delegate bound to the same handle and key that activePayment reads.
         */
        private var _activePayment: Payment? by KeyValueDelegate(state, KEY_PAYMENT)

        /**
         * Each access asks the handle for its LiveData for this key, and the handle returns the
         * same instance for a key each time. It is exposed as mutable, but callers in this object
         * only observe it or read its value.
         */
        val activePayment: MutableLiveData<Payment?>
            get() = state.getLiveData(KEY_PAYMENT)

        fun setActivePayment(payment: Payment?) {
            _activePayment = payment
        }
    }

    // region Services

    class ReminderActionService : Service() {
        /**
         * Set while an extend request is in flight, so that a second tap on the action returns
         * early; both callbacks reset it. It lives only as long as this service instance.
         */
        private var isExtendingMeter = false

        override fun onBind(intent: Intent?): IBinder? {
            return null
        }

        /**
         * Extends the stored payment by DEFAULT_EXTEND_DURATION_MINS while a foreground progress
         * notification shows. It then replaces that notification with a result under the same id
         * 4243 and stops itself.
         */
        override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            if (isExtendingMeter) {
                return START_STICKY
            }

            val payment = PaymentUtils.storedActivePayment

            val launchPendingIntent = NavigationUtils.buildLaunchAppPendingIntent(this, 4243)
            // Only a stored payment whose requested end is still in the future is extended;
            // otherwise the else branch posts the expired notice.
            if (payment != null && (payment.requestedEndTime.timeInMillis - System.currentTimeMillis()) > 0) {
                isExtendingMeter = true

                val notificationBuilder = NotificationUtils
                    .appNotifBuilder(applicationContext, "channel_park_reminder_urgent")
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setShowWhen(false)
                    .setContentTitle(getString(R.string.payment_meter_reminder_extending))

                val notification = notificationBuilder
                    .apply { setProgress(0, 0, true) }
                    .build()
                // Going foreground with id 4243 swaps the reminder for the indeterminate progress
                // notification.
                startForeground(4243, notification)

                RESTData.paymentRepository.extend(payment.type, ExtendPaymentRequest.new(payment, DEFAULT_EXTEND_DURATION_MINS))
                    .enqueueWithRetry(object : AppCallback<PaymentResponse>() {
                        override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                            // Passing false keeps the notification posted, and the notify below
                            // overwrites it under the same id.
                            stopForeground(false)
                            stopSelf()

                            val notification = NotificationUtils.appNotifBuilder(this@ReminderActionService, "channel_park_reminder_urgent")
                                .setShowWhen(true)
                                .setContentTitle(getString(R.string.payment_meter_reminder_extend_error_title))
                                .setContentText(getString(R.string.payment_meter_reminder_extend_error_message))
                                .setContentIntent(launchPendingIntent)
                                .build()
                            NotificationUtils.notify(this@ReminderActionService, 4243, notification, null)

                            isExtendingMeter = false
                        }

                        override fun onResponse(call: Call<PaymentResponse>, response: Response<PaymentResponse>) {
                            super.onResponse(call, response)

                            val newBuilder = NotificationUtils
                                .appNotifBuilder(this@ReminderActionService, "channel_park_reminder_urgent")
                                .setShowWhen(true)
                                .setOnlyAlertOnce(false)
                                .setContentIntent(launchPendingIntent)

                            if (response.isSuccessful) {
                                val paymentResponse = response.body()!!
                                val payment = paymentResponse.payment
                                // Using the service as the context updates the stored payment and
                                // reschedules the alarm for the new end. It does not touch any
                                // view model, because the service is not a FragmentActivity.
                                PaymentUtils.setActivePayment(this@ReminderActionService, payment)
                                if (paymentResponse.park != null) {
                                    UserCache.activePark = paymentResponse.park
                                }

                                newBuilder
                                    .setContentTitle(getString(R.string.payment_meter_reminder_extend_success_title, FormatUtils.duration(this@ReminderActionService, DEFAULT_EXTEND_DURATION_MINS)))
                                    .setContentText(getString(R.string.payment_meter_reminder_extend_success_message, FormatUtils.dateTime(this@ReminderActionService, payment.requestedEndTime)))
                            } else {
                                // When parsing yields no error, the generic extend-error text is
                                // shown instead of a server message.
                                val errorResponse = JsonUtils.fromJson<ErrorResponse>(response.errorBody()!!.string())

                                newBuilder
                                    .setContentTitle(getString(R.string.payment_meter_reminder_extend_error_title))
                                    .setContentText(errorResponse?.message ?: getString(R.string.payment_meter_reminder_extend_error_message))
                            }

                            // Leaves foreground without removing the progress notification, then
                            // posts the result over it.
                            stopForeground(false)
                            stopSelf()
                            NotificationUtils.notify(this@ReminderActionService, 4243, newBuilder.build(), null)

                            isExtendingMeter = false
                        }
                    })
                // Tracked when the extension starts, before any result arrives.
                TrackHelper.paymentSessionReminderNotifExtendClicked(payment)
                return START_STICKY
            } else {
                // No stored payment, or one that has already ended: the reminder is removed and
                // the expired notice is posted in its place.
                LogDispatcher.w(LOG_TAG, "Tried to extend meter payment for expired meter payment", null)
                NotificationUtils.cancel(this, 4243, null)

                val notification = NotificationUtils.appNotifBuilder(this, "channel_park_reminder_urgent")
                    .setShowWhen(true)
                    .setContentTitle(getString(R.string.payment_meter_reminder_extend_error_expired_title))
                    .setContentText(getString(R.string.payment_meter_reminder_extend_error_expired_message))
                    .setContentIntent(launchPendingIntent)
                    .build()
                NotificationUtils.notify(this, 4243, notification, null)

                stopSelf()
                // START_NOT_STICKY keeps the system from restarting the service after this start
                // is handled.
                return START_NOT_STICKY
            }
        }
    }

    // endregion
}
