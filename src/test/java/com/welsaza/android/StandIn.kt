package com.welsaza.android

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import backend.BackendState
import backend.UserRecord
import com.google.gson.JsonObject
import com.mapbox.common.location.Location
import com.mapbox.common.location.LocationServiceFactory
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.PaymentRequest
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.DealsFragment
import com.welsaza.android.ui.ListChoiceDialogFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.ui.StartActivity
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.ui.preference.MainPreferenceFragment
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.JsonUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.SpotInfoUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import unnamed.RESTData
import java.io.File
import java.util.Calendar

/**
 * The backend stand-in the tests run the app against: one server for each Robolectric sandbox (a test class
 * with other shadows or instrumented packages gets its own), started before the first App is created, whose
 * address the app's services take from App.API_BASE_URL_PROPERTY. Each read points the property at this
 * sandbox's server again, so a test class that reads it before its App is created talks to its own server.
 */
object StandIn {
    private val started: BackendServer by lazy {
        androidHost()
        BackendServer().also { it.start() }
    }
    val server: BackendServer get() = started.also { System.setProperty(App.API_BASE_URL_PROPERTY, it.baseUrl!!) }

    /** The stand-in's demo card, as standin-data.json seeds it. */
    const val DEMO_CARD = """{"id": 1, "card_number": "4242424242424242", "card_expiration_date_month": 12,
        "card_expiration_date_year": 2029, "card_expiration_date": "12/29", "card_name": "Visa"}"""

    /**
     * Makes the JVM read as the Android runtime it hosts: Retrofit and OkHttp pick their Android platform by
     * this property, and Retrofit then delivers responses on the main thread, as it does on a device.
     */
    fun androidHost() {
        System.setProperty("java.vm.name", "Dalvik")
    }

    /** Runs the main looper until [done] holds: server answers come back to it from OkHttp's threads. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Stores the stand-in's demo user (id 1) as signed in, as a login would. */
    fun signInDemoUser() {
        UserCache.setCurrentUser(JsonUtils.gson.fromJson("""{"id": 1, "first_name": "Demo"}""", User::class.java))
        UserCache.loginToken = "demo-login-token"
    }

    /** Signs in a new stand-in user [first] [last] (e-mail under [prefix]) as [change] makes them, so the demo user stays as he was. */
    fun signInNewUser(prefix: String, first: String, last: String, change: (User) -> User = { it }): UserRecord {
        val state = server.state
        val record = BackendState.newUser(state, "$prefix${state.nextId()}@parking-app.example", first, last)
        record.user = change(record.user)
        UserCache.setCurrentUser(record.user)
        UserCache.loginToken = state.issueLoginToken(record.id)
        return record
    }

    /** Runs the start (on [intent], as Android hands one over) and opens the screen it routes to, which must be MainActivity; [opened] gets both. */
    fun startToMain(opened: MutableList<ActivityController<*>>? = null, intent: Intent? = null): MainActivity {
        val start = Robolectric.buildActivity(StartActivity::class.java, intent).also { opened?.add(it) }.setup().get()
        var next: Intent? = null
        waitFor("the main screen") {
            next = shadowOf(start).peekNextStartedActivity()
            next != null
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).also { opened?.add(it) }.setup().get()
    }

    /** Signs the demo user in and runs the start to the main screen ([startToMain]). */
    fun demoUserMain(opened: MutableList<ActivityController<*>>? = null): MainActivity {
        signInDemoUser()
        return startToMain(opened)
    }

    /** Waits until [activity] starts another screen, and returns that screen's class name (the start is left queued). */
    fun nextScreen(activity: Activity): String? {
        var next: String? = null
        waitFor("the next screen") {
            next = shadowOf(activity).peekNextStartedActivity()?.component?.className
            next != null
        }
        return next
    }

    /** Waits until the fragment [find] gives has its view, and returns it. */
    fun <F : Fragment> shown(what: String, find: () -> F?): F {
        var fragment: F? = null
        waitFor(what) {
            fragment = find()
            fragment?.view != null
        }
        return fragment!!
    }

    /** Waits until a fragment of type [F] in [fm] has its view, and returns it: the first such fragment, or with [latest] the last. */
    inline fun <reified F : Fragment> shown(fm: FragmentManager, what: String, latest: Boolean = false): F =
        shown(what) { fm.fragments.filterIsInstance<F>().let { if (latest) it.lastOrNull() else it.firstOrNull() } }

    /** [shown] among [activity]'s own fragments. */
    inline fun <reified F : Fragment> shown(activity: FragmentActivity, what: String, latest: Boolean = false): F =
        shown(activity.supportFragmentManager, what, latest)

    /** Waits for a fragment of type [F] with its view, searched through [fm] and the fragments below it. */
    inline fun <reified F : Fragment> shownWithin(fm: FragmentManager, what: String = "a shown ${F::class.java.simpleName}"): F =
        shown(what) { find(fm, F::class.java) }

    /** The first fragment of [type] in [fm] or, depth first, in the fragments added below it. */
    fun <F : Fragment> find(fm: FragmentManager, type: Class<F>): F? {
        for (f in fm.fragments) {
            if (type.isInstance(f)) return type.cast(f)
            if (f.isAdded) find(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    /** Measures and lays out [view] 1080 px wide: 1920 high as a phone's screen, or as high as its content up to [upTo]; returns it. */
    fun <V : View> layOut(view: V, upTo: Int? = null): V {
        val height = if (upTo == null) View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(upTo, View.MeasureSpec.AT_MOST)
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), height)
        view.layout(0, 0, 1080, view.measuredHeight)
        return view
    }

    /** The alert dialog shown last. */
    fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** Lets the main looper show the alert asked for, then taps its positive button. */
    fun confirmLatestAlert() {
        shadowOf(Looper.getMainLooper()).idle()
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** Picks the [index]th choice of the list dialog shown in [fm], as a tap on it. */
    fun choose(fm: FragmentManager, index: Int) {
        val dialog = shown<ListChoiceDialogFragment>(fm, "the choices")
        val recycler = dialog.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        layOut(recycler)
        recycler.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        waitFor("the choice to close") { !dialog.isAdded }
    }

    /** Answers the app's request for a picture from the device with a photo saved as [name], then picks the first choice offered for it. */
    fun answerPhotoRequest(main: MainActivity, name: String) {
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.action)
        val file = File(main.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        choose(main.supportFragmentManager, 0)
    }

    /** Answers the permission request [activity] made last, as the system's dialog would: all granted, or all denied. */
    fun answerPermissionRequest(activity: Activity, grant: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        if (grant) shadowOf(ApplicationProvider.getApplicationContext<App>()).grantPermissions(*request.requestedPermissions)
        val results = IntArray(request.requestedPermissions.size) {
            if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        // The system ends the pending request before it answers (Activity.dispatchRequestPermissionsResult).
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The user stands at [lat], [lng]: fine location granted, GPS on, and the device's location provider at that fix. */
    fun standAt(lat: Double, lng: Double) {
        val app = ApplicationProvider.getApplicationContext<App>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        LocationServiceFactory.deviceLocationProvider.push(Location.Builder().latitude(lat).longitude(lng).build())
    }

    /** Installs a browser (org.example.browser) that opens web links. */
    fun installBrowser() {
        val browser = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" }
        }
        shadowOf(ApplicationProvider.getApplicationContext<App>().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost")), browser)
    }

    /** Registers the map style as Mapbox serves it for the references' style URL: the spot tiles source and its layers, each drawing one type of spot by the name its features carry. */
    fun registerMapStyle() {
        Style.knownStyles["mapbox://styles/example-user/standin-light"] = """
            {"version": 8, "owner": "example-user", "id": "standin-light", "draft": false,
             "sources": {"mapbox://example-user.spot-info": {"type": "vector", "url": "mapbox://example-user.spot-info"}},
             "layers": [
               {"id": "spots-meters", "type": "line", "source": "mapbox://example-user.spot-info", "source-layer": "spots", "filter": ["==", "name", "MeterHour"]},
               {"id": "spots-garages", "type": "line", "source": "mapbox://example-user.spot-info", "source-layer": "spots", "filter": ["==", "name", "Garage"]},
               {"id": "spots-free", "type": "line", "source": "mapbox://example-user.spot-info", "source-layer": "spots", "filter": ["==", "name", "Free"]}]}
        """.trimIndent()
    }

    /** [main]'s map, once its style has loaded. */
    fun readyMap(main: MainActivity): MapFragment {
        val map = main.getMapFragment()
        waitFor("the map style") { map.isMapReady }
        return map
    }

    /** Taps the feature at [lng], [lat] (with [id] and the [properties]) on [main]'s map, as the user would; returns the map. */
    fun tapMapFeature(main: MainActivity, lng: Double, lat: Double, id: String? = null, properties: JsonObject.() -> Unit): MapFragment {
        val map = main.getMapFragment()
        map.onFeatureClick(Feature.fromGeometry(Point.fromLngLat(lng, lat), JsonObject().apply(properties), id))
        return map
    }

    /** Loads the spot info of [spotId] on [main]'s map, as picking the spot does. */
    fun loadSpot(main: MainActivity, spotId: Int) {
        SpotInfoUtils.querySpotInfo(main.getMapFragment(), spotId)
        waitFor("the spot info") { SpotInfoUtils.getSpotInfoViewModel(main).queryState.value is QueryState.Success }
    }

    /** Loads [spotId]'s spot info and shows its sheet on [main]'s map. */
    fun openSpotSheet(main: MainActivity, spotId: Int): SpotInfoSheet {
        loadSpot(main, spotId)
        main.getMapFragment().showSpotInfoSheet { }
        return shown(main.getMapFragment().childFragmentManager, "the spot sheet")
    }

    /** Opens the account tab's settings menu. */
    fun settingsMenu(main: MainActivity): MainPreferenceFragment {
        main.binding.bottomNav.selectedItemId = R.id.accountItem
        return shown(main, "the settings menu")
    }

    /** Opens the account tab's settings menu and clicks the entry under [keyRes]. */
    fun clickSetting(main: MainActivity, keyRes: Int) {
        val menu = settingsMenu(main)
        menu.findPreference<Preference>(menu.getString(keyRes))!!.performClick()
    }

    /** Opens the profile from the account tab. */
    fun openProfile(main: MainActivity): ProfileFragment {
        main.selectTab(R.id.accountItem)
        NavigationUtils.openProfile(main)
        return shown(main, "the profile")
    }

    /** Opens the deals tab of [main]. */
    fun dealsTab(main: MainActivity): DealsFragment {
        main.binding.bottomNav.selectedItemId = R.id.dealsItem
        return shown(main, "the deals tab")
    }

    /** Taps the tile of [type] on the deals tab. */
    fun tapDeal(deals: DealsFragment, type: DealsFragment.DealType) {
        layOut(deals.binding.dealsRecycler, upTo = 4000)
        deals.binding.dealsRecycler.findViewHolderForAdapterPosition(type.ordinal)!!.itemView.performClick()
    }

    /** Pays [paymentId] ([type]) on [segmentId] in San Francisco for [minutes] with the demo card, through the app's repository (signed in). */
    fun pay(paymentId: String = "SF-101", segmentId: Int = 101, minutes: Int = 60, type: String = "meter"): Payment =
        RESTData.paymentRepository.pay(type, PaymentRequest(
            cardId = 1, cvc = "123", segmentId = segmentId, cityId = 1, paymentId = paymentId,
            endTime = FormatUtils.rfc3339Time(Calendar.getInstance().apply { add(Calendar.MINUTE, minutes) }),
            email = "demo@parking-app.example", spaceId = null, licensePlate = "7ABC123", licensePlateState = "CA", phoneNumber = null,
        )).execute().also { assertTrue(it.errorBody()?.string() ?: "", it.isSuccessful) }.body()!!.payment

    /** Leaves the signed-in demo user exactly one payment, paid with [pay] and stopped (so ended). */
    fun arrangeOneEndedPayment(): Payment {
        server.state.payments.removeIf { it.userId == 1 }
        val payment = pay()
        assertTrue(RESTData.paymentRepository.stopPayment(payment.type, payment.id).execute().isSuccessful)
        return payment
    }

    /** FileProvider keeps the roots it read for the JVM's life: forget an earlier test's data directory. */
    fun forgetFileProviderRoots() = ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()

    fun requested(method: String, path: String) = server.requests.any { it.method == method && it.path.trimStart('/') == path }
}
