package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Trace
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.welsaza.android.R
import com.welsaza.android.service.NotificationsService
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.PendingPointsFragment
import com.welsaza.android.ui.PointsHistoryFragment
import com.welsaza.android.ui.mapsheet.RecommendationsSheet
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NotificationUtils
import com.welsaza.android.util.PointsHistoryUtils

import java.util.ArrayDeque

/**
 * The app's kinds of DispatchRunnable2 (its other kinds are library copies). kind selects the
 * action and fixes the type target must have. A mismatched target fails with ClassCastException,
 * and every kind not listed falls through to the else branch.
 */
class AppDispatchRunnable2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            10 -> {
                val notification = target as NotificationUtils.BookingRecommendationsNotification
                // Each listener gets its own PopupMessage, popup window and timer.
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

                        // An UNSPECIFIED spec measures the natural height, which then becomes the
                        // popup height. The width still follows the parent.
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

                    if (!message1.popupWindow!!.isShowing) {
                        message1.popupWindow!!.showAtLocation(container, Gravity.TOP or Gravity.START, 0, 0)
                        // Vibrate on message
                        if (message1.vibrate) {
                            val v = scope.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

                            // Waits 0 ms, vibrates for 200 ms, pauses for 50 ms, then vibrates for
                            // 200 ms. With -1 the pattern plays once.
                            val pattern = longArrayOf(0, 200, 50, 200)

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                v.vibrate(VibrationEffect.createWaveform(pattern, -1))
                            } else {
                                v.vibrate(pattern, -1)
                            }
                        }
                    }

                    // restart the delayed task
                    handler.removeCallbacksAndMessages(null)
                    // The previous timer was just cleared, so this handler keeps only one delayed
                    // task, and it counts from the latest show.
                    handler.postDelayed(IndexedRunnable(message1, 2), message1.duration)
                }
            }
            11 -> {
                val notification = target as NotificationUtils.CelebrationNotification.Base
                NotificationsService.listeners.forEach { s -> (s as MainActivity).showCelebration(notification) }
            }
            12 -> {
                val notification = target as NotificationUtils.SuspensionNotification
                NotificationsService.listeners.forEach { s ->
                    val mainActivity: MainActivity = s as MainActivity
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
            18 -> PointsHistoryUtils.loadNextHistoryPage(target as PointsHistoryFragment)
            else -> {
                val recommendationsSheet = target as RecommendationsSheet
                val y = recommendationsSheet.offsetAnimator

                val target_top = recommendationsSheet.targetOffset()

                // The animation only runs when the offset must move. It restarts from the current
                // offset, so an animation in progress is replaced without a jump.
                if (target_top != recommendationsSheet.currentOffset()) {
                    (y.value as ValueAnimator).cancel()
                    (y.value as ValueAnimator).setIntValues(recommendationsSheet.currentOffset(), target_top)
                    (y.value as ValueAnimator).start()
                }
            }
        }
    }
}
