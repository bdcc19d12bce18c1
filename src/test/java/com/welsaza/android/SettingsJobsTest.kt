/*
 * Drives settings screens, and the jobs behind them, under Robolectric against the StandIn server.
 * It covers screens opened by deep links, the account tab's rows, the map's feedback prompt, a
 * suspension push, and the car locator's Bluetooth park detection. Each test signs in the demo
 * user, starts to the main screen and acts on preferences or views. It then polls the server's
 * record for user 1, the user cache, or the shadowed activity and application for what was
 * started. Tests that change the demo record put cars or e-mail back, so later tests see the
 * seeded values.
 */
package com.welsaza.android

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.FavoritePlace
import com.welsaza.android.service.BluetoothParkService
import com.welsaza.android.service.NotificationsService
import com.welsaza.android.ui.CitySearchFragment
import com.welsaza.android.ui.FeedbackFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.PermitSearchFragment
import com.welsaza.android.ui.StartActivity
import com.welsaza.android.ui.SuspensionDialogFragment
import com.welsaza.android.ui.component.FavoritePlacePreference
import com.welsaza.android.ui.preference.CarLocatorPreferenceFragment
import com.welsaza.android.ui.preference.CarPreferenceFragment
import com.welsaza.android.ui.preference.FeedbackPreferenceFragment
import com.welsaza.android.ui.preference.OpenSpotAlertsPreferenceFragment
import com.welsaza.android.util.NotificationUtils
import java.time.Duration
import org.junit.After
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.LogDispatcher
import unnamed.LogTree

/** Settings screens reached from the account tab, their deep links or a push. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    companion object {
        /**
         * Only reads StandIn.server, so its first access happens before the first test.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    /**
     * Handed to StandIn's start helpers to collect the activity controllers they open, so signOut
     * can close them.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * A getter, so each read gets the current record for user 1; the !! fails the test if that
     * user is missing.
     */
    private val demo get() = StandIn.server.state.users[1]!!

    @After
    fun signOut() {
        // Closes the activities newest first, then clears the cached user so the next test starts
        // signed out.
        opened.reversed().forEach { it.close() }
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    /** Runs the start for the demo user with a VIEW intent for [link], as a tapped link starts the app. */
    private fun startWithLink(link: String): MainActivity {
        StandIn.signInDemoUser()
        // The VIEW intent names StartActivity explicitly and carries the link as its data;
        // startToMain runs the start with this intent instead of a plain launch.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link), ApplicationProvider.getApplicationContext(), StartActivity::class.java)
        return StandIn.startToMain(opened, intent)
    }

    /** The row view a preference is bound to in its screen's list. */
    private fun PreferenceFragmentCompat.rowOf(key: String): View {
        // Scrolls to the preference's adapter position and lays out the list, so its row is
        // attached before the search below.
        val list: RecyclerView = listView
        val adapter = list.adapter as androidx.preference.PreferenceGroupAdapter
        list.scrollToPosition(adapter.getPreferenceAdapterPosition(key))
        StandIn.layOut(list)
        // Each attached child is mapped back to its adapter position, because the attached rows
        // need not begin at position 0. The first child whose preference key matches is returned.
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            val position = list.getChildAdapterPosition(child)
            if (adapter.getItem(position)?.key == key) return child
        }
        // Fails the test if the row is still not attached after the scroll.
        error("no row for $key")
    }

    @Test
    fun openSpotAlertLinkShowsThePlacesAndTurningOneOffReachesTheServer() {
        // Adds a home place to the server record before the start loads the user; the test expects
        // this place to start with open-spot alerts on.
        demo.user = demo.user.copy(
            _favoritePlaces = demo.user.favoritePlaces +
                ("home" to FavoritePlace("home", "500 Valencia St, San Francisco, CA", -122.4217, 37.7640, false, true))
        )
        val main = startWithLink("welsaza://settings/open-spot-alerts")
        val screen = StandIn.shown<OpenSpotAlertsPreferenceFragment>(main, "the open-spot alert settings")
        val home = screen.findPreference<FavoritePlacePreference>(screen.getString(R.string.pref_key_notif_place_home))!!
        // Waits until the preference has an address before its checkbox state is read.
        StandIn.waitFor("the home place") { home.address != null }
        assertTrue(home.openSpotAlertChecked)

        // The checkbox lives in the preference's own row, so the row is found by its key.
        val box = screen.rowOf(home.key).findViewById<CheckBox>(R.id.openSpotAlertCheckBox)!!
        assertTrue(box.isChecked)
        box.performClick()

        // Unticking must reach the server record, as the wait checks. The cached user is checked
        // next. The wait's description names the request expected.
        StandIn.waitFor("PUT api/v4/favorite_places/home") { !demo.user.favoritePlaces["home"]!!.openSpotAlerts }
        assertFalse(UserCache.requireUser.favoritePlaces["home"]!!.openSpotAlerts)
    }

    /** Lays out [list] and returns its row at [position]. */
    private fun rowAt(list: RecyclerView, position: Int): View = StandIn.layOut(list).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun carPermitIsPickedByCityThenPermitAndSaved() {
        // Keeps the demo cars so the end of the test can put them back for the other tests.
        val savedCars = demo.user.cars
        val main = StandIn.demoUserMain(opened)
        StandIn.clickSetting(main, R.string.pref_key_main_cars)
        val cars = StandIn.shown<CarPreferenceFragment>(main, "Cars & Permits")
        val cityPref = cars.findPreference<Preference>(cars.getString(R.string.pref_key_car_permit_city))!!
        // The demo car's permit (Zone S) loads its city.
        StandIn.waitFor("the permit's city") { cityPref.summary?.contains("San Francisco") == true }

        cityPref.performClick()
        val search = StandIn.shown<CitySearchFragment>(main, "the city search")
        search.binding.searchEditText.setText("oak")
        // The search runs once typing has paused for 150 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        StandIn.waitFor("the cities found") { search.citiesAdapter.itemCount > 0 }
        // Exactly one city in the server's data matches "oak".
        assertEquals(1, search.citiesAdapter.itemCount)
        val oakland = rowAt(search.binding.recycler, 0) as TextView
        assertTrue(oakland.text.contains("Oakland"))
        oakland.performClick()

        val permits = StandIn.shown<PermitSearchFragment>(main, "the permit search")
        // Picking the city opens its permit search, whose list holds one permit.
        assertEquals(listOf("Area B"), permits.adapter.permits.map { it.name })
        rowAt(permits.binding.recycler, 0).performClick()

        // Picking the permit saves the car; permit id 21 is expected on both the server record and
        // the cached user.
        StandIn.waitFor("the car saved by PUT api/v4/cars") { demo.user.cars.single().permitId == 21 }
        assertEquals(21, UserCache.requireUser.cars.single().permitId)
        StandIn.waitFor("the permit shown") {
            cars.findPreference<Preference>(cars.getString(R.string.pref_key_car_permit))!!.summary == "Area B"
        }

        // The year row opens the year picker; the year picked (this year, as it opens) is saved.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        cars.findPreference<Preference>(cars.getString(R.string.pref_key_car_year))!!.performClick()
        // Confirming the picker's alert without a change keeps the year it opened on.
        StandIn.confirmLatestAlert()
        StandIn.waitFor("the year saved by PUT api/v4/cars") { demo.user.cars.single().year == year }
        // The year row's summary then shows the saved year as plain digits.
        assertEquals(year.toString(), cars.findPreference<Preference>(cars.getString(R.string.pref_key_car_year))!!.summary)
        // The demo car as the other tests know it.
        demo.user = demo.user.copy(cars = savedCars)
    }

    /** The feedback prompt the map shows on resume, found by its tag in the map's view tree. */
    private fun feedbackPrompt(main: MainActivity): ViewGroup {
        // Each poll searches the map fragment's root view for the view tagged with that string and
        // keeps the last result in prompt.
        var prompt: ViewGroup? = null
        StandIn.waitFor("the feedback prompt") {
            prompt = main.getMapFragment().view?.rootView?.findViewWithTag("FeedbackUtils.TAG_SNACKBAR")
            prompt != null
        }
        return prompt!!
    }

    @Test
    fun feedbackPromptLeadsToTheFeedbackPageWhoseSendReachesTheServer() {
        // Clears earlier feedback so that single() below sees only this test's message.
        StandIn.server.state.feedback.clear()
        StandIn.signInDemoUser()
        // Gaining points is one of the moments after which the map asks for feedback.
        UserCache.feedbackPromptPointsGained = true
        val main = StandIn.startToMain(opened)

        val prompt = feedbackPrompt(main)
        // The negative answer first marks the prompt as shown and switches it to the improve
        // message. The positive button on that message then opens the feedback page.
        prompt.findViewById<View>(R.id.negativeButton)!!.performClick()
        assertTrue(UserCache.feedbackPromptShown)
        StandIn.waitFor("the improve prompt") {
            prompt.findViewById<TextView>(R.id.hintText)?.text == main.getString(R.string.feedback_improve_message)
        }
        prompt.findViewById<View>(R.id.positiveButton)!!.performClick()

        val page = StandIn.shown<FeedbackFragment>(main, "the feedback page")
        page.binding.feedbackEditText.setText("  The permit list could be searchable.  ")
        assertTrue(page.binding.toolbar.menu.performIdentifierAction(R.id.sendItem, 0))

        StandIn.waitFor("POST api/v3/feedback") { StandIn.server.state.feedback.isNotEmpty() }
        // The message arrives from user 1 with its surrounding spaces trimmed.
        val sent = StandIn.server.state.feedback.single()
        assertEquals(1, sent.userId)
        assertEquals("The permit list could be searchable.", sent.request.text)
        // Either state counts as closed, since the fragment may still be mid-removal when polled.
        StandIn.waitFor("the feedback page closed") { page.isRemoving || !page.isAdded }
        // Success is also announced with a toast.
        assertEquals(main.getString(R.string.success_sending_feedback), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ratingFromThePromptAsksPlayForAReviewWhichFailsOffline() {
        // Thread-safe, since the log tree may be called off the main thread.
        val errors = java.util.concurrent.CopyOnWriteArrayList<String>()
        // Only the e override records anything, as tag, message and throwable; the other levels
        // are ignored.
        val log = object : LogTree {
            override fun d(tag: String, msg: String) {}
            override fun i(tag: String, msg: String) {}
            override fun w(tag: String, msg: String, t: Throwable?) {}
            override fun e(tag: String, msg: String, t: Throwable?) { errors.add("$tag: $msg: $t") }
        }
        // Removal sits in finally, so a failing test leaves no extra tree in the dispatcher for
        // the tests after it.
        LogDispatcher.loggers.add(log)
        try {
            rateFromThePrompt(errors)
        } finally {
            LogDispatcher.loggers.remove(log)
        }
    }

    private fun rateFromThePrompt(errors: List<String>) {
        StandIn.signInDemoUser()
        // This flag makes the prompt show when the map starts.
        UserCache.feedbackPromptSpentMoney = true
        val main = StandIn.startToMain(opened)

        // The positive answer on the first prompt leads to the review request, not the feedback
        // page.
        feedbackPrompt(main).findViewById<View>(R.id.positiveButton)!!.performClick()

        assertTrue(UserCache.feedbackPromptShown)
        // The prompt is gone; Play's review service is not reachable here, so the flow ends in its logged error.
        StandIn.waitFor("the prompt dismissed") { main.getMapFragment().view?.rootView?.findViewWithTag<View>("FeedbackUtils.TAG_SNACKBAR") == null }
        // Matched by prefix, because the recorded line also carries the message's rest and the
        // throwable.
        StandIn.waitFor("the review flow's error") { errors.any { it.startsWith("NavigationUtils: Error opening review flow") } }
    }

    @Test
    fun helpMenuOpensTheStorePageAndTheFaq() {
        // A browser is installed.
        StandIn.installBrowser()
        val main = StandIn.demoUserMain(opened)

        StandIn.clickSetting(main, R.string.pref_key_main_feedback)
        val help = StandIn.shown<FeedbackPreferenceFragment>(main, "the feedback menu")
        help.findPreference<Preference>(help.getString(R.string.pref_key_feedback_rate))!!.performClick()
        // The rate row starts a market VIEW intent for the app's own package.
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.welsaza.android", store.dataString)

        // Pops the feedback menu synchronously, so the next click lands on the main settings list.
        main.supportFragmentManager.popBackStackImmediate()
        StandIn.clickSetting(main, R.string.pref_key_main_faq)
        val faq = shadowOf(main).nextStartedActivity
        assertEquals(main.getString(R.string.support_link_faq), faq.dataString)
        // The FAQ link is aimed explicitly at the installed browser's package.
        assertEquals("org.example.browser", faq.`package`)
    }

    @Test
    fun suspensionPushShowsTheNoticeWhichIsSharedAsAnImage() {
        StandIn.forgetFileProviderRoots()
        val main = StandIn.demoUserMain(opened)
        // The end date is three days after today and the start date is today.
        val end = java.time.LocalDate.now().plusDays(3).toString()
        // A data-only payload; suspended_regulations holds two names separated by a comma.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("notif_type", "suspension").addData("tag", "suspension-1")
            .addData("message", "Street cleaning is suspended for the holiday")
            .addData("dates", "Dec 24 - Dec 26").addData("start_date", java.time.LocalDate.now().toString())
            .addData("end_date", end).addData("suspended_regulations", "Street cleaning,Meters").build()

        // The push arrives while the app is open: the main screen shows it in place of a notification.
        Robolectric.setupService(NotificationsService::class.java).onMessageReceived(message)

        // The notice appears in the app, and the latest entry of the notification history is
        // marked seen.
        val sheet = StandIn.shown<SuspensionDialogFragment>(main, "the suspension notice")
        val title = sheet.requireView().findViewById<TextView>(R.id.titleText)!!
        assertEquals("Street cleaning is suspended for the holiday", title.text.toString())
        assertTrue(NotificationUtils.getHistory(main)!!.last().seen)
        // The action button shares the notice.
        sheet.requireView().findViewById<View>(R.id.actionButton)!!.performClick()

        val chooser = shadowOf(main).nextStartedActivity
        // Sharing goes through a chooser that wraps a SEND intent for a PNG.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        @Suppress("DEPRECATION")
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The image's URI uses the app's FileProvider authority, read from the files_provider
        // string.
        assertEquals(main.getString(R.string.files_provider), image.authority)
        // The file the FileProvider serves under that address holds the rendered notice.
        val bitmap = BitmapFactory.decodeFile(java.io.File(main.cacheDir, "images/" + image.lastPathSegment).path)
        // decodeFile returns null for a missing or undecodable file, which fails here. Otherwise
        // the check needs a bitmap of nonzero width and height.
        assertTrue(bitmap.width > 0 && bitmap.height > 0)
    }

    @Test
    fun carLocatorLinkTurnsParkDetectionOnAndLeavingStartsItForTheConnectedCar() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The phone: permissions granted, no battery optimisation for the app, Bluetooth on with the car
        // paired and connected (A2DP and hands-free).
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_CONNECT)
        // Marks the app as exempt from battery optimisation in the shadowed PowerManager.
        shadowOf(app.getSystemService(PowerManager::class.java)!!).setIgnoringBatteryOptimizations(app.packageName, true)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        // Names the paired device; the same name is expected in the device list, the cached names
        // and the service's extra.
        val car = adapter.getRemoteDevice("00:11:22:33:44:66").also { shadowOf(it).setName("Blue Civic") }
        shadowOf(adapter).setBondedDevices(setOf(car))
        // A dynamic proxy acts as the A2DP and headset profiles. getConnectedDevices returns the
        // car, and equals compares identity. hashCode returns a constant, and every other call
        // returns null.
        val connected = java.lang.reflect.Proxy.newProxyInstance(BluetoothProfile::class.java.classLoader,
            arrayOf(BluetoothProfile::class.java)) { proxy, method, args ->
                when (method.name) {
                    "getConnectedDevices" -> listOf(car)
                    "equals" -> proxy === args!![0]
                    "hashCode" -> 1
                    else -> null
                }
            } as BluetoothProfile
        // Robolectric's adapter forgets a profile proxy once the app closes it; the car stays connected.
        fun carConnected() = listOf(BluetoothProfile.A2DP, BluetoothProfile.HEADSET).forEach { shadowOf(adapter).setProfileProxy(it, connected) }
        // Registers the proxy for both profiles before the start.
        carConnected()
        // Bluetooth is turned off for every demo car, so the car locator switch starts unchecked.
        demo.user = demo.user.copy(cars = demo.user.cars.map { it.copy(bluetooth = false) })

        val main = startWithLink("welsaza://settings/park-detect")
        val screen = StandIn.shown<CarLocatorPreferenceFragment>(main, "the car locator settings")
        val switch = screen.findPreference<SwitchPreference>(screen.getString(R.string.pref_key_car_locator))!!
        assertFalse(switch.isChecked)
        switch.performClick()
        // Turning the switch on saves the car on the server with bluetooth true.
        StandIn.waitFor("the car saved by PUT api/v4/cars") { demo.user.cars.single().bluetooth }
        assertTrue(switch.isChecked)
        // The paired devices are offered; the user ticks the car's.
        StandIn.waitFor("the device list") { screen.bluetoothDeviceCategory.isVisible && screen.bluetoothDeviceCategory.preferenceCount == 1 }
        val device = screen.bluetoothDeviceCategory.getPreference(0) as CheckBoxPreference
        assertEquals("Blue Civic", device.title)
        // Ticking the device adds its name to the cached car Bluetooth names.
        device.performClick()
        assertTrue("Blue Civic" in UserCache.carBluetoothNames)

        // Registers the profiles again, since the adapter forgets a proxy once the app closes it.
        carConnected()
        // Back, as Android delivers it to the activity.
        @Suppress("DEPRECATION")
        main.onBackPressed()
        // Idles the main looper so the work that follows back runs before polling.
        shadowOf(Looper.getMainLooper()).idle()
        var session: Intent? = null
        StandIn.waitFor("the park session started for the connected car") {
            // Each poll drains the application's started-service queue, looking for a
            // BluetoothParkService intent.
            session = generateSequence { shadowOf(app).nextStartedService }
                .firstOrNull { it.component?.className == BluetoothParkService::class.java.name }
            session != null
        }
        // The session names the connected car in its EXTRA_DEVICE_NAME extra.
        assertEquals("Blue Civic", session!!.getStringExtra(BluetoothParkService.EXTRA_DEVICE_NAME))
    }

    @Test
    fun feedbackFromAUserWithoutEmailFirstSavesAValidEmail() {
        StandIn.server.state.feedback.clear()
        val email = demo.user.email
        // Removes the e-mail from the demo record; finally restores it whatever the test's
        // outcome.
        demo.user = demo.user.copy(email = null)
        try {
            val main = StandIn.demoUserMain(opened)
            StandIn.clickSetting(main, R.string.pref_key_main_feedback)
            val help = StandIn.shown<FeedbackPreferenceFragment>(main, "the feedback menu")
            help.findPreference<Preference>(help.getString(R.string.pref_key_feedback_send))!!.performClick()
            val page = StandIn.shown<FeedbackFragment>(main, "the feedback page")
            page.binding.feedbackEditText.setText("Please add Oakland permits.")

            // Counts the update_email requests the server has seen, with any leading slash
            // ignored.
            fun emailUpdates() = StandIn.server.requests.count { it.path.trimStart('/') == "api/v3/users/update_email" }
            val requestsBefore = emailUpdates()
            page.binding.emailEditText.setText("demo@")
            page.binding.toolbar.menu.performIdentifierAction(R.id.sendItem, 0)
            // "demo@" fails the app's e-mail check, and the error shows on the input layout.
            assertEquals(main.getString(R.string.error_invalid_email), page.binding.emailInputLayout.error)
            // The code's own check refuses it: nothing is sent.
            assertEquals(requestsBefore, emailUpdates())

            page.binding.emailEditText.setText("new.driver@example.com")
            page.binding.toolbar.menu.performIdentifierAction(R.id.sendItem, 0)
            StandIn.waitFor("POST api/v3/feedback") { StandIn.server.state.feedback.isNotEmpty() }
            // Once the feedback has arrived, the server record already holds the new e-mail.
            assertEquals("new.driver@example.com", demo.user.email)
            assertEquals("Please add Oakland permits.", StandIn.server.state.feedback.single().request.text)
            StandIn.waitFor("the feedback page closed") { !page.isAdded }
        } finally {
            // Puts the original e-mail back, null included, for the other tests.
            demo.user = demo.user.copy(email = email)
        }
    }
}
