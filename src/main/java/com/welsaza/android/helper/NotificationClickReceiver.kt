/*
 * Turns a notification tap into an app launch. createPendingIntent builds a broadcast
 * PendingIntent with a private action, the notification id and any given extras. On that action,
 * onReceive cancels the notification by that id and starts the package's launch activity with the
 * same extras.
 */
package com.welsaza.android.helper

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.welsaza.android.BuildConfig
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.NotificationUtils

class NotificationClickReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            START_APPLICATION -> {

                // remove notification since it was clicked
                intent.extras?.let { bundle ->
                    val notifId = bundle.getInt(NOTIFICATION_ID, -1)
                    // -1 is the default both when the extra is missing and when
                    // createPendingIntent was called without an id, so nothing is cancelled in
                    // either case.
                    if (notifId != -1) {
                        NotificationUtils.cancel(context, notifId)
                    }
                }

                context.startActivity(
                    context.packageManager.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID)?.apply {
                        // These extras still hold NOTIFICATION_ID, so the launched activity
                        // receives it too.
                        intent.extras?.let { bundle ->
                            putExtras(bundle)
                        }
                    }
                )

            }
        }
        // This sits outside the when, so the click is tracked for any broadcast, including a null
        // or unknown action.
        TrackHelper.notificationClicked()
    }

    companion object {

        private const val START_APPLICATION =
            "com.welsaza.android.start_application_intent"

        const val NOTIFICATION_ID: String = "extra_notif_id"

        fun createPendingIntent(context: Context, id: Int = -1, extras: Bundle? = null): PendingIntent {
            // The id is used as request code, so FLAG_UPDATE_CURRENT makes later calls replace
            // only the extras of earlier pending intents created with the same id.
            return PendingIntent.getBroadcast(
                context, id, Intent(context, NotificationClickReceiver::class.java).apply {
                    action = START_APPLICATION
                    // Caller extras are added afterwards, so a NOTIFICATION_ID key inside them
                    // overrides the id written here.
                    putExtra(NOTIFICATION_ID, id)
                    extras?.let { extras ->
                        putExtras(extras)
                    }
                },
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }
}
