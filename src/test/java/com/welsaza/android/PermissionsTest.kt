package com.welsaza.android

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.NotificationSettings
import com.welsaza.android.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The main screen's permission chain: notifications, location, then the car locator's background location, Bluetooth and battery. */
@RunWith(RobolectricTestRunner::class)
class PermissionsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    private val opened = mutableListOf<ActivityController<*>>()
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @After
    fun signOut() {
        opened.reversed().forEach { it.close() }
        UserCache.clear(app)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun showingDialogs(message: Int): List<AlertDialog> = ShadowDialog.getShownDialogs()
        .filterIsInstance<AlertDialog>()
        .filter { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == app.getString(message) }

    /** Continues the explanation showing [message], then answers the system's request for [permission] with a grant. */
    private fun grantAfterRationale(main: Activity, message: Int, permission: String) {
        showingDialogs(message).last().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(permission), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        StandIn.answerPermissionRequest(main, grant = true)
    }

    @Test
    fun mainAsksEachPermissionInTurnAndEndsWithTheBatterySettings() {
        // The demo user with a reminder on and a default car with the car locator (Bluetooth).
        val demo = StandIn.server.state.users.getValue(1)
        demo.user = demo.user.copy(
            notificationSettings = NotificationSettings(before15 = true),
            cars = demo.user.cars.map { if (it.id == demo.user.defaultCarId) it.copy(bluetooth = true) else it },
        )
        StandIn.signInDemoUser()
        // As installed afresh: PrefUtils keeps one SharedPreferences for every test of the JVM.
        UserCache.notificationsPermissionAsked = false
        UserCache.locationPermissionAsked = false
        val main: MainActivity = StandIn.startToMain(opened)
        idle()

        grantAfterRationale(main, R.string.rationale_notifications_permission_message, Manifest.permission.POST_NOTIFICATIONS)
        grantAfterRationale(main, R.string.rationale_location_permission_map_message, Manifest.permission.ACCESS_FINE_LOCATION)
        assertTrue(UserCache.notificationsPermissionAsked && UserCache.locationPermissionAsked)
        grantAfterRationale(main, R.string.rationale_background_location_permission_car_locator_message, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        grantAfterRationale(main, R.string.rationale_bluetooth_permission_car_locator_message, Manifest.permission.BLUETOOTH_CONNECT)

        // Last, the battery optimisation: continue opens the system's settings for it.
        showingDialogs(R.string.rationale_disable_battery_optimization_message).single()
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, settings.intent.action)

        // Back from the settings with the app exempted, the chain has nothing left to ask.
        val shown = ShadowDialog.getShownDialogs().size
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }
}
