/*
 * Runs one of many unrelated deferred tasks, choosing the task by kind and casting target to the
 * type that task expects. A target of the wrong type for its kind fails with ClassCastException
 * when run, not when built. Several kinds fan a notification out to every registered listener,
 * each cast to MainActivity, and touch views, windows and dialogs, so they need the thread that
 * owns those views. Other kinds finish loading emoji font metadata, move a sheet animation, settle
 * a side sheet, persist a queue to preferences, tear down a tracker or fail waiting captcha
 * listeners.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Trace
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.google.android.material.button.MaterialButton
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.timepicker.MaterialTimePicker
import com.mapbox.maps.NativeMapImpl
import com.mapbox.maps.renderer.FpsManager
import com.revenuecat.purchases.simulatedstore.SimulatedStoreBillingWrapper
import com.welsaza.android.R
import com.welsaza.android.service.NotificationsService
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.PendingPointsFragment
import com.welsaza.android.ui.PointsHistoryFragment
import com.welsaza.android.ui.mapsheet.RecommendationsSheet
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NotificationUtils
import com.welsaza.android.util.PointsHistoryUtils
import com.stripe.hcaptcha.HCaptchaException
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout

import java.util.ArrayDeque

/**
 * Each instance binds one target to one kind, so this single Runnable type can be posted to
 * handlers and executors for many different jobs.
 */
class DispatchRunnable2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Returns without fetching if the callback was already cleared, checked under the
                // same lock that every later callback access takes.
                val loader = target as FontMetadataLoader
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val result = loader.retrieveFontInfo()
                    val code = result.resultCode
                    if (code == 2) {
                        synchronized(loader.lock) {}
                    }
                    // Any non-zero result code, 2 included, ends here and reaches onFailed through
                    // the catch below.
                    if (code != 0) { throw RuntimeException("fetchFonts result is not OK. ($code)") }

                    val metadata = try {
                        // The trace sections nest: the outer one spans building the typeface and
                        // parsing, and each inner one ends in its own finally, so begin and end
                        // stay paired even when a step throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        Trace.beginSection(TraceUtils.sectionName("TypefaceCompat.createFromFontInfo"))
                        val tf = try {
                            TypefaceHelper.impl.createFromFontInfo(loader.context, arrayOf(result), 0)
                        } finally {
                            Trace.endSection()
                        }

                        // The font file is memory-mapped; a null buffer or typeface is turned into
                        // an exception so both failures reach onFailed the same way.
                        val buffer = FontFileUtils.mmap(loader.context, result.uri)
                        if (buffer == null || tf == null) { throw RuntimeException("Unable to open file.") }

                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            val metadataList = MetadataParser.parse(buffer)
                            EmojiMetadata(tf, metadataList)
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    // The callback is read again under the lock, so one cleared during loading
                    // receives nothing; cleanUp runs after success and after failure alike.
                    synchronized(loader.lock) { loader.callback?.onLoaded(metadata) }
                    loader.cleanUp()
                } catch (t: Throwable) {
                    synchronized(loader.lock) { loader.callback?.onFailed(t) }
                    loader.cleanUp()
                }
            }
            1 -> {
                val bleAdapterBase = target as FlagToggle
                // Net effect: active stays true only if it was already true and suppressed is
                // false; in every other case it becomes false.
                if (bleAdapterBase.active && !bleAdapterBase.suppressed) {
                    bleAdapterBase.active = true
                } else {
                    bleAdapterBase.active = false
                }
            }
            2 -> FpsManager.a(target as FpsManager)
            3 -> {
                val vehicles = target as androidx.fragment.app.x
                for (listener in vehicles.o as ArrayList<*>) {
                }
            }
            4 -> {
                val tracker = target as PendingViewTracker
                // Every queued callback and message on the handler is dropped before pending is
                // cleared, so none runs against released state; primary and then secondary are
                // released afterwards.
                tracker.handler.removeCallbacksAndMessages(null)
                tracker.pending.clear()
                tracker.release(tracker.primary)
                tracker.release(tracker.secondary)
            }
            5 -> (target as DeferredAction).perform()
            // A null target is tolerated here and makes the run do nothing.
            6 -> (target as CancellableJob?)?.cancel(null)
            7 -> MaterialButton.a(target as MaterialButton)
            8 -> (target as MaterialTimePicker).t.let {
                if (it is com.google.android.material.timepicker.g) it.c()
            }
            9 -> NativeMapImpl.a(target as NativeMapImpl)
            10 -> {
                // Each registered listener gets its own PopupMessage built from the notification's
                // title and message, with an ActivityAction of kind 20 holding that activity and
                // the notification.
                val notification = target as NotificationUtils.BookingRecommendationsNotification
                NotificationsService.listeners.forEach { pair ->
                    val scope = pair as MainActivity
                    val title = notification.title
                    val message = notification.message

                    val action = ActivityAction(20, scope, notification)

                    val message1 = PopupMessage(title, message, action)

                    val handler = message1.handler
                    val container = scope.findViewById<ViewGroup>(R.id.globalContainer)

                    // Настраиваем view если еще не настроено
                    if (message1.view == null) {
                        val bind = PopupMessageBinding.bind(
                            scope.layoutInflater.inflate(R.layout.popup_message, container, false)
                        )

                        bind.titleText.text = message1.title
                        bind.messageText.text = message1.message

                        bind.cardView.setOnClickListener(ViewClickListener(message1, 18))
                        // Создаем всплывашку
                        message1.view = bind.root

                        // Measuring with an unspecified size in both directions yields the
                        // content's natural height, which becomes the window height while the
                        // width fills the parent.
                        val unspecified: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                        message1.view!!.measure(unspecified, unspecified)

                        val rawPopupWindow = PopupWindow(
                            message1.view,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            message1.view!!.measuredHeight
                        )
                        rawPopupWindow.animationStyle = R.style.TopToastAnimation
                        message1.popupWindow = rawPopupWindow
                    }

                    // Showing is skipped while the window is already on screen, but the delayed
                    // task below is reset either way.
                    if (!message1.popupWindow!!.isShowing) {
                        message1.popupWindow!!.showAtLocation(container, Gravity.TOP or Gravity.START, 0, 0)
                        // Vibrate on message
                        if (message1.vibrate) {
                            val v = scope.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

                            // Pattern in milliseconds: wait 0, vibrate 200, pause 50, vibrate 200;
                            // the repeat index -1 on the older path plays it once.
                            val pattern = longArrayOf(0, 200, 50, 200)

                            // From API 26 the pattern goes through VibrationHelper.waveform;
                            // earlier versions use the long-array overload of vibrate.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                v.vibrate(VibrationHelper.waveform(pattern))
                            } else {
                                v.vibrate(pattern, -1)
                            }
                        }
                    }

                    // restart the delayed task
                    handler.removeCallbacksAndMessages(null)
                    // Removing every pending callback first means only the latest IndexedRunnable
                    // of kind 2 for this message fires, message1.duration milliseconds after this
                    // run.
                    handler.postDelayed(IndexedRunnable(message1, 2), message1.duration)
                }
            }
            11 -> {
                val notification = target as NotificationUtils.CelebrationNotification.Base
                // This and the following notification kinds repeat one pattern: every listener is
                // cast to MainActivity, so a listener of any other type throws.
                NotificationsService.listeners.forEach { s -> (s as MainActivity).showCelebration(notification) }
            }
            12 -> {
                val notification = target as NotificationUtils.SuspensionNotification
                NotificationsService.listeners.forEach { s ->
                    val mainActivity: MainActivity = s as MainActivity
                    // The suspension is added to history before the dialog opens, once for each
                    // listener.
                    NotificationUtils.addToHistory(mainActivity, notification)
                    NavigationUtils.showSuspensionDialog(mainActivity, notification)
                }
            }
            13 -> {
                val notification = target as NotificationUtils.OpenSpotAlertNotification
                NotificationsService.listeners.forEach { s ->
                    val mainActivity: MainActivity =
                        s as MainActivity
                    NavigationUtils.showCelebrationDialog(mainActivity, notification)
                }
            }
            14 -> {
                val notification = target as NotificationUtils.CelebrationNotification.Avatar
                NotificationsService.listeners.forEach { s ->
                    (s as MainActivity).showCelebration(notification)
                }
            }
            15 -> {
                val notification = target as NotificationUtils.ParkingRecommendationsNotification
                NotificationsService.listeners.forEach { sy ->
                    (sy as MainActivity).showParkingRecommendations(notification)
                }
            }
            16 -> PointsHistoryUtils.loadNextPendingPage(target as PendingPointsFragment)
            17 -> (target as ScheduledUpdate).runUpdate()
            18 -> PointsHistoryUtils.loadNextHistoryPage(target as PointsHistoryFragment)
            19 -> {
                val zh = target as AppLifecycleOwner
                val f = zh.registry
                // ON_PAUSE is sent when no owner is resumed, ON_STOP only when none is started and
                // a pause was already sent, so stop never precedes pause. Example: resumedCount 0
                // and startedCount 0 sends both, in that order, and sets both flags.
                if (zh.resumedCount == 0) {
                    zh.pauseSent = true
                    f.handleEvent(LifecycleEvent.ON_PAUSE)
                }
                if (zh.startedCount == 0 && zh.pauseSent) {
                    f.handleEvent(LifecycleEvent.ON_STOP)
                    zh.stopSent = true
                }
            }
            20 -> {
                val radialPickerLayout = target as RadialPickerLayout
                radialPickerLayout.v.setAmOrPmPressed(radialPickerLayout.F)
                radialPickerLayout.v.invalidate()
            }
            21 -> (target as RefreshController).refresh()
            22 -> {
                val recommendationsSheet = target as RecommendationsSheet
                val y = recommendationsSheet.offsetAnimator

                val target_top = recommendationsSheet.targetOffset()

                // The animator restarts only when the sheet is away from its target; it is
                // cancelled first so a running animation stops heading to an old offset, then runs
                // from the current offset to the new target.
                if (target_top != recommendationsSheet.currentOffset()) {
                    (y.value as ValueAnimator).cancel()
                    (y.value as ValueAnimator).setIntValues(recommendationsSheet.currentOffset(), target_top)
                    (y.value as ValueAnimator).start()
                }
            }
            23 -> {
                val list = target as ClientHolder
                // The work is handed to the client's executor as IndexedRunnable kind 10 instead
                // of running on this thread.
                list.client.executor.execute(IndexedRunnable(list.client, 10))
            }
            24 -> StateNotifier.dispatch(target as StateNotifier)
            25 -> (target as ResizableView).requestLayout()
            26 -> {
                val b = target as PrefsBackedQueue
                // Holding the queue's lock during iteration keeps other writers from changing it
                // while it is written out.
                synchronized(b.queue) {
                    val editor: SharedPreferences.Editor = (b.preferences as SharedPreferences).edit()
                    val key = (b.key as String)
                    val script = StringBuilder()
                    // Every entry is followed by the separator, the last one too: entries a and b
                    // with separator ; become a;b;.
                    for (sql in b.queue as ArrayDeque<String>) {
                        script.append(sql)
                        script.append(b.separator as String)
                    }
                    // commit writes synchronously, so the stored string is complete when this
                    // returns.
                    editor.putString(key, script.toString()).commit()
                }
            }
            27 -> {
                val dragCallback = target as SettlingTracker
                // Clearing posted first allows another settle step to be posted while this one
                // runs.
                dragCallback.posted = false
                val sideSheetBehavior = dragCallback.behavior as SideSheetBehavior<*>
                val dragHelper = sideSheetBehavior.i
                // While the drag helper still reports it is settling, settleTo is called again
                // with the same target state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    dragCallback.settleTo(dragCallback.targetState)
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.x(dragCallback.targetState)
                }
            }
            28 -> SimulatedStoreBillingWrapper.a(target as SimulatedStoreBillingWrapper)
            else -> {
                val hcaptcha = target as CaptchaVerifier
                // Every waiting listener is failed with a TOKEN_TIMEOUT error, so none of them is
                // left waiting for a token.
                hcaptcha.listeners.forEach { requester ->
                    val exception =
                        HCaptchaException(CaptchaError.TOKEN_TIMEOUT)
                    requester.notifyFailure(exception)
                }
            }
        }
    }
}
