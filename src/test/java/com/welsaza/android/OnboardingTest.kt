/*
 * Robolectric tests that take a newly created user through the onboarding that MainActivity hosts,
 * whose steps are child fragments of OnboardingFragment: benefits, upsell, favorite places and
 * calendar. The helpers chain: openOnboarding starts main and waits for the benefits step;
 * joinForParking and skipUpsell move past the first two steps; goToCalendarStep also skips places.
 * Every step is found through StandIn.shown on the onboarding's child fragment manager. Assertions
 * check the screen and also the user record on the StandIn server. DeviceCalendar serves calendar
 * rows through a ContentProvider, so that StoreEventsWorker, built by hand and run directly, has
 * events to send. Controllers are closed newest first after each test, and RevenueCat's proxy URL
 * is set for the class and cleared afterward.
 */
package com.welsaza.android

import android.Manifest
import android.content.DialogInterface
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import androidx.startup.AppInitializer
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.welsaza.android.model.business.Place
import com.welsaza.android.ui.preference.PlacePreferenceFragment
import com.welsaza.android.util.StoreEventsWorker
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import unnamed.CalendarOnboardingBinding
import unnamed.FavoritePlacesOnboardingBinding
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import backend.UserRecord
import com.welsaza.android.cache.UserCache
import com.welsaza.android.ui.BenefitsFragment
import com.welsaza.android.ui.CalendarOnboardingFragment
import com.welsaza.android.ui.FavoritePlacesOnboardingFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.OnboardingFragment
import com.welsaza.android.ui.UpsellFragment
import com.revenuecat.purchases.Purchases
import java.net.URL
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.FragmentBenefitsBinding
import unnamed.FragmentUpsellBinding

/** A new user is led through the onboarding steps from the main screen. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The bare read of StandIn.server is kept only for what evaluating it does.
            StandIn.server
            // The test host is offline: RevenueCat's requests are refused at once (rather than waiting on DNS).
            Purchases.proxyURL = URL("http://127.0.0.1:9/")
        }

        @AfterClass
        @JvmStatic
        fun online() {
            // Purchases.proxyURL is static, so it is cleared here to keep later test classes in
            // the same JVM from reaching the refused port.
            Purchases.proxyURL = null
        }

    }

    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * A getter, so each use asks ApplicationProvider again.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @After
    fun signOut() {
        // Controllers are closed in reverse order, so the last activity opened is the first one
        // closed.
        opened.reversed().forEach { it.close() }
        UserCache.clear(app)
    }

    /** A user the stand-in has just created, as a first sign-in does: the onboarding is not completed. */
    private fun signInNewUser(): UserRecord = StandIn.signInNewUser("newdriver", "New", "Driver")

    /**
     * T is reified so that its simple class name can name the wait, for example "the
     * BenefitsFragment step".
     */
    private inline fun <reified T : Fragment> step(onboarding: OnboardingFragment): T =
        StandIn.shown(onboarding.childFragmentManager, "the ${T::class.java.simpleName} step")

    /** The start for a new user opens main, which opens the onboarding at its benefits step. */
    private fun openOnboarding(): Pair<MainActivity, OnboardingFragment> {
        val main = StandIn.startToMain(opened)
        // This is filled inside the waitFor predicate, which returns only after it has found an
        // OnboardingFragment, so the !! below cannot fail.
        var onboarding: OnboardingFragment? = null
        StandIn.waitFor("the onboarding") {
            onboarding = main.supportFragmentManager.fragments.filterIsInstance<OnboardingFragment>().firstOrNull()
            onboarding != null
        }
        // Asserts that the onboarding opens on its benefits step before the fragment is returned.
        step<BenefitsFragment>(onboarding!!)
        return main to onboarding!!
    }

    /** The steps before the calendar: parking joined, the upsell left, no place saved. */
    private fun goToCalendarStep(onboarding: OnboardingFragment): CalendarOnboardingBinding {
        joinForParking(onboarding)
        skipUpsell(onboarding)
        // No place is saved: the skip button leaves the favorite-places step.
        FavoritePlacesOnboardingBinding.bind(step<FavoritePlacesOnboardingFragment>(onboarding).requireView()).skipButton.performClick()
        return CalendarOnboardingBinding.bind(step<CalendarOnboardingFragment>(onboarding).requireView())
    }

    private fun continueLatestDialog() {
        StandIn.latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the click's queued main-thread work so the next step or request is in place.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Benefits: parking is chosen and joined. */
    private fun joinForParking(onboarding: OnboardingFragment) {
        val benefits = FragmentBenefitsBinding.bind(step<BenefitsFragment>(onboarding).requireView())
        benefits.parkingLayout.performClick()
        benefits.joinButton.performClick()
    }

    /** Upsell: billing answers unpaid and offers nothing here, and the user goes on without subscribing. */
    private fun skipUpsell(onboarding: OnboardingFragment) {
        val upsell = FragmentUpsellBinding.bind(step<UpsellFragment>(onboarding).requireView())
        // RevenueCat gives up after its retries; on a cold JVM its first lookups take a while.
        val end = System.currentTimeMillis() + 45_000
        while (upsell.errorLayout.visibility != View.VISIBLE) {
            assertTrue("timed out waiting for the upsell's answer", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // single() asserts that exactly one of the two action buttons is visible, and that one is
        // clicked.
        val actions = listOf(R.id.actionButton, R.id.actionButtonDark).map { upsell.errorView.findViewById<View>(it)!! }
        actions.single { it.visibility == View.VISIBLE }.performClick()
    }

    @Test
    fun benefitsChooseTheCarLocatorGrantLocationAndJoin() {
        val record = signInNewUser()
        val (main, onboarding) = openOnboarding()
        val benefits = FragmentBenefitsBinding.bind(step<BenefitsFragment>(onboarding).requireView())
        // Join starts disabled, because no benefit is chosen yet.
        assertTrue(!benefits.joinButton.isEnabled)

        benefits.carLocatorLayout.performClick()
        assertTrue(benefits.carLocatorCheckBox.isChecked && benefits.joinButton.isEnabled)
        assertEquals(View.VISIBLE, benefits.carLocatorLocationButton.visibility)

        // The location button explains, then asks; a grant ticks the row.
        benefits.carLocatorLocationButton.performClick()
        continueLatestDialog()
        // Answers the fine-location request that the explained dialog led to.
        StandIn.answerPermissionRequest(main, grant = true)
        // On Android 10+ background location is asked next.
        continueLatestDialog()
        StandIn.answerPermissionRequest(main, grant = true)
        // After both grants, the row shows its location tick in place of the button.
        assertEquals(View.VISIBLE, benefits.carLocatorLocationCheckBox.visibility)
        assertEquals(View.GONE, benefits.carLocatorLocationButton.visibility)

        benefits.joinButton.performClick()
        // Joining sends the car choice: the server record must hold exactly one car, with
        // bluetooth set.
        StandIn.waitFor("the car locator choice on the server") { record.user.cars.single().bluetooth }
        assertTrue(StandIn.requested("PUT", "api/v4/cars"))
        // The benefits step is followed by the upsell step.
        step<UpsellFragment>(onboarding)
    }

    @Test
    fun homePlaceIsSavedWithOpenSpotAlertsThenContinue() {
        val record = signInNewUser()
        val (main, onboarding) = openOnboarding()
        joinForParking(onboarding)
        skipUpsell(onboarding)
        val places = FavoritePlacesOnboardingBinding.bind(step<FavoritePlacesOnboardingFragment>(onboarding).requireView())
        // Continue needs a saved place, while skip is available from the start.
        assertFalse(places.continueButton.isEnabled)
        assertTrue(places.skipButton.isEnabled)

        // The home row opens the location picker; the place searched there is saved.
        places.homeLayout.performClick()
        // The click's fragment transaction is committed so that single() finds the picker.
        main.supportFragmentManager.executePendingTransactions()
        val picker = main.supportFragmentManager.fragments.filterIsInstance<PlacePreferenceFragment>().single()
        // The search result is handed to main directly, as a finished place search would deliver
        // it.
        main.onPlaceSearchResult(Place("Search result", "1 Market St, San Francisco", -122.3949, 37.7942))
        // performIdentifierAction returns true only when the save item was handled.
        assertTrue(picker.binding.toolbar.menu.performIdentifierAction(R.id.saveItem, 0))
        main.supportFragmentManager.executePendingTransactions()

        StandIn.waitFor("the home place on the server") { record.user.favoritePlaces["home"] != null }
        val home = record.user.favoritePlaces.getValue("home")
        assertEquals("1 Market St, San Francisco", home.address)
        // A place saved from this step has open-spot alerts on.
        assertTrue(home.openSpotAlerts)
        assertTrue(places.homeCheckBox.isChecked)
        assertEquals("1 Market St, San Francisco", places.homeAddress.text.toString())
        assertTrue(places.continueButton.isEnabled)

        places.continueButton.performClick()
        step<CalendarOnboardingFragment>(onboarding)
    }

    @Test
    fun connectingTheCalendarCompletesTheOnboardingAndTheDailyWorkUploadsEvents() {
        // WorkManager is initialized by hand, so the onboarding can enqueue its work and
        // getInstance below returns the same instance.
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
        // Two hours from now. The second event starts one hour later and has no location.
        val soon = System.currentTimeMillis() + 2 * 3600_000L
        DeviceCalendar.events = listOf(
            arrayOf<Any?>(3, 41L, "Dentist", "450 Sutter St, San Francisco", soon),
            arrayOf<Any?>(3, 42L, "Call with Sam", null, soon + 3600_000L),
        )
        // Registers DeviceCalendar under CalendarContract.AUTHORITY, so the app's calendar queries
        // reach it.
        Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)
        val record = signInNewUser()
        val (main, onboarding) = openOnboarding()
        val calendar = goToCalendarStep(onboarding)

        calendar.connectCalendarButton.performClick()
        StandIn.answerPermissionRequest(main, grant = true)

        StandIn.waitFor("the completed onboarding on the server") { record.user.onboardingCompleted }
        main.supportFragmentManager.executePendingTransactions()
        // Completing the onboarding removes the OnboardingFragment from main.
        assertTrue(main.supportFragmentManager.fragments.none { it is OnboardingFragment })
        // The unique work name is the worker's full class name.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("com.welsaza.android.util.StoreEventsWorker").get()
        // One daily job is waiting, not yet run.
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)

        // The daily work, as WorkManager builds and runs it, sends the week's events that have a place.
        val executor = Executors.newSingleThreadExecutor()
        // Parameters are built as WorkManager would build them, with run attempt 0 and generation
        // 0. The factory creates nothing, and any progress or foreground update throws and fails
        // the test.
        val params = WorkerParameters(work.single().id, Data.EMPTY, work.single().tags,
            WorkerParameters.RuntimeExtras(), 0, 0, executor, EmptyCoroutineContext, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") })
        // doWork runs on the test thread and must return success.
        assertEquals(ListenableWorker.Result.success(), StoreEventsWorker(app, params).doWork())
        executor.shutdown()
        StandIn.waitFor("the calendar events on the server") { record.calendarEvents.isNotEmpty() }
        // Of the two rows, only the Dentist event has a location, so exactly one event with id 41
        // is expected on the server.
        val event = record.calendarEvents.single()
        assertEquals("450 Sutter St, San Francisco", event.address)
        assertEquals(41, event.id)
        assertEquals(soon, event.startDate)
    }

    @Test
    fun aDeniedCalendarIsExplainedAndSkipStillCompletesTheOnboarding() {
        val record = signInNewUser()
        val (main, onboarding) = openOnboarding()
        val calendar = goToCalendarStep(onboarding)

        calendar.connectCalendarButton.performClick()
        // A first refusal: Android lets the app explain and ask again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR, true)
        StandIn.answerPermissionRequest(main, grant = false)
        val explained = StandIn.latestAlert()
        assertEquals(main.getString(R.string.onboarding_calendar_rationale_message_settings),
            explained.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // After the first refusal, the user can still connect again or skip.
        assertTrue(calendar.connectCalendarButton.isShown && calendar.skipButton.isShown)

        // Refused for good, the app's settings page is offered to allow it there.
        calendar.connectCalendarButton.performClick()
        // With rationale now false, Android treats the permission as refused for good, and
        // continuing the dialog opens the app's details page.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR, false)
        StandIn.answerPermissionRequest(main, grant = false)
        continueLatestDialog()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent targets this package as a package: URI.
        assertEquals("package:${app.packageName}", settings.dataString)

        calendar.skipButton.performClick()
        StandIn.waitFor("the completed onboarding on the server") { record.user.onboardingCompleted }
        // Skipping the calendar sends no events.
        assertTrue(record.calendarEvents.isEmpty())
    }
}

/** The device's calendar provider (CalendarContract.Instances) holding [events]: calendar id, event id, title, location, begin. */
class DeviceCalendar : ContentProvider() {
    /**
     * Rows are held in a companion object, so they are shared by every instance and stay set until
     * they are replaced. Each row is calendar id, event id, title, location and begin time in
     * milliseconds, in that order.
     */
    companion object {
        var events: List<Array<Any?>> = emptyList()
    }

    /**
     * Returns true so that the provider counts as created.
     */
    override fun onCreate() = true

    /**
     * Returns the rows whose begin lies in the window from the URI, ordered by begin, with the
     * requested columns. For example, a window from now to a week ahead keeps both rows from the
     * calendar test, first "Dentist" and then "Call with Sam".
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        val columns = arrayOf(
            CalendarContract.Instances.CALENDAR_ID, CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.TITLE,
            CalendarContract.Instances.EVENT_LOCATION, CalendarContract.Instances.BEGIN,
        )
        // Instances/when/<begin>/<end>: the events that start in the window.
        val (from, to) = uri.pathSegments.takeLast(2).map { it.toLong() }
        // A null projection returns all five columns.
        val cursor = MatrixCursor(projection ?: columns)
        for (event in events.filter { (it[4] as Long) in from..to }.sortedBy { it[4] as Long }) {
            // Each requested column must be one of the five. Otherwise indexOf gives -1 and the
            // array lookup throws.
            cursor.addRow((projection ?: columns).map { event[columns.indexOf(it)] })
        }
        return cursor
    }

    /**
     * Writes and type lookups are not served: they return null or zero rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
