/*
 * Runs a deferred UI action picked by kind. Kinds 11 to 15 deliver a notification to each
 * registered foreground callback, and kinds 16 and 18 load the next page of a points list. Each
 * foreground callback is cast to MainActivity, so a callback of another type throws partway
 * through the loop, after earlier callbacks have been served. Any kind other than 11 to 16 and 18
 * throws IllegalArgumentException.
 */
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
 * kind selects the action and fixes the type target must have. A mismatched target fails with
 * ClassCastException.
 */
class AppDispatchRunnable2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 -> {
                val notification = target as NotificationUtils.CelebrationNotification.Base
                // With no registered foreground callbacks, the notification is dropped without
                // effect.
                NotificationsService.foregroundCallbacks.forEach { s -> (s as MainActivity).showCelebration(notification) }
            }
            12 -> {
                val notification = target as NotificationUtils.SuspensionNotification
                NotificationsService.foregroundCallbacks.forEach { s ->
                    val mainActivity: MainActivity = s as MainActivity
                    // Each activity records the notification in history before showing the dialog.
                    // With two registered activities, it is recorded twice.
                    NotificationUtils.addToHistory(mainActivity, notification)
                    NavigationUtils.showSuspensionDialog(mainActivity, notification)
                }
            }
            13 -> {
                val notification = target as NotificationUtils.OpenSpotAlertNotification
                NotificationsService.foregroundCallbacks.forEach { s ->
                    val mainActivity: MainActivity =
                        s as MainActivity
                    // The open-spot alert goes through the same celebration dialog call as kind 5
                    // of the click actions.
                    NavigationUtils.showCelebrationDialog(mainActivity, notification)
                }
            }
            14 -> {
                val notification = target as NotificationUtils.CelebrationNotification.Avatar
                NotificationsService.foregroundCallbacks.forEach { s ->
                    (s as MainActivity).showCelebration(notification)
                }
            }
            15 -> {
                val notification = target as NotificationUtils.ParkingRecommendationsNotification
                NotificationsService.foregroundCallbacks.forEach { sy ->
                    (sy as MainActivity).showParkingRecommendations(notification)
                }
            }
            // Which page comes next is decided inside PointsHistoryUtils from the fragment's own
            // state.
            16 -> PointsHistoryUtils.loadNextPendingPage(target as PendingPointsFragment)
            18 -> PointsHistoryUtils.loadNextHistoryPage(target as PointsHistoryFragment)
            else -> throw IllegalArgumentException("unknown kind " + kind)
        }
    }
}
