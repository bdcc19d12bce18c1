package com.welsaza.android

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import com.welsaza.android.cache.UserCache
import com.welsaza.android.service.BluetoothCategorizationService
import com.welsaza.android.service.BluetoothParkService
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import unnamed.AutoParkScheduler

/** Bluetooth auto park and unpark, run as Android runs them: broadcasts, services, workers. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BluetoothParkTest.FusedLocationHost::class])
class BluetoothParkTest {

    /**
     * The test host's fused location provider: Robolectric's device has no Play services process to answer
     * the app's location requests, so this shadow of LocationServices hands out a client whose updates
     * deliver [fix] on the requester's looper, as the device's provider would.
     */
    @Implements(LocationServices::class)
    class FusedLocationHost {
        companion object {
            var fix: Location? = null

            @JvmStatic
            @Implementation
            fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
                Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
                    if (method.name == "requestLocationUpdates" && args.size == 3 && args[1] is LocationCallback) {
                        val callback = args[1] as LocationCallback
                        fix?.let { location -> Handler(args[2] as Looper).post { callback.onLocationResult(LocationResult.create(listOf(location))) } }
                    }
                    Tasks.forResult(null)
                } as FusedLocationProviderClient
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    private val app: App get() = ApplicationProvider.getApplicationContext()

    private val demo get() = StandIn.server.state.users[1]!!

    @Before
    fun signIn() {
        // The signed-in demo user, stored with the cars the start loads for them.
        UserCache.setCurrentUser(demo.user)
        UserCache.loginToken = "demo-login-token"
        shadowOf(app as Application).grantPermissions(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS,
        )
        shadowOf(app.getSystemService(LocationManager::class.java)!!).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun signOut() {
        FusedLocationHost.fix = null
        UserCache.clear(app)
    }

    private fun device(name: String): BluetoothDevice {
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        return adapter.getRemoteDevice("00:11:22:33:44:55").also { shadowOf(it).setName(name) }
    }

    /**
     * Runs the work enqueued under [tag] as WorkManager runs it once its network constraint holds: the
     * worker class and input data stored with the request, on a worker of the app's own class.
     */
    private fun runEnqueued(tag: String): ListenableWorker.Result {
        val work = WorkManager.getInstance(app) as WorkManagerImpl
        val info = work.getWorkInfosByTag(tag).get().single { it.state == WorkInfo.State.ENQUEUED }
        val executor = Executors.newSingleThreadExecutor()
        val spec = executor.submit<WorkSpec> { work.workDatabase.workSpecDao().getWorkSpec(info.id.toString()) }.get()!!
        val params = WorkerParameters(info.id, spec.input, info.tags, WorkerParameters.RuntimeExtras(), 1, 0, executor,
            EmptyCoroutineContext, WorkManagerTaskExecutor(executor), work.configuration.workerFactory,
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") })
        val worker = work.configuration.workerFactory.createWorkerWithDefaultFallback(app, spec.workerClassName, params) as Worker
        try {
            return worker.doWork()
        } finally {
            executor.shutdown()
        }
    }

    /** Delivers a system broadcast to the app's receivers, as Android does. */
    private fun broadcast(action: String, device: BluetoothDevice) {
        app.sendBroadcast(Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next start of one of the app's [type] services (library services, such as Firebase's, are passed over). */
    private fun nextService(type: Class<*>): Intent? {
        while (true) {
            val started = shadowOf(app as Application).nextStartedService ?: return null
            if (started.component?.className == type.name) return started
        }
    }

    /** Connects the car "Blue Civic", with a location fix ready, and starts the park session its connection asks for. */
    private fun connectCar(): Pair<BluetoothDevice, BluetoothParkService> {
        FusedLocationHost.fix = Location("fused").apply { latitude = 37.7601; longitude = -122.4193; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() }
        UserCache.addCarBluetoothName("Blue Civic")
        val car = device("Blue Civic")
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, car)
        return car to Robolectric.buildService(BluetoothParkService::class.java, nextService(BluetoothParkService::class.java))
            .create().startCommand(0, 1).get()
    }

    @Test
    fun carBluetoothConnectingUnparksAndDisconnectingParksOnTheServer() {
        val parksBefore = StandIn.server.state.parks.size
        // The car stops on Valencia St.
        FusedLocationHost.fix = Location("fused").apply { latitude = 37.7641; longitude = -122.4216; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() }
        val car = device("Uconnect 4C")

        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, car)

        // An unknown device is categorized by the server; a car's name starts the park session.
        val categorize = nextService(BluetoothCategorizationService::class.java)!!
        Robolectric.buildService(BluetoothCategorizationService::class.java, categorize).create().startCommand(0, 1)
        var session: Intent? = null
        StandIn.waitFor("the park session started") {
            session = nextService(BluetoothParkService::class.java)
            session != null
        }
        assertTrue("Uconnect 4C" in UserCache.carBluetoothNames)
        val service = Robolectric.buildService(BluetoothParkService::class.java, session).create().startCommand(0, 1).get()
        StandIn.waitFor("PUT api/v3/parks/autodetect") { StandIn.requested("PUT", "api/v3/parks/autodetect") }

        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, car)
        assertTrue(service.confirmingPark)
        // The park is confirmed once the car has stayed disconnected for 15 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))

        StandIn.waitFor("POST api/v4/parks") { StandIn.server.state.parks.size > parksBefore }
        val park = StandIn.server.state.parks.last()
        assertEquals(1, park.userId)
        assertEquals("bluetooth", park.park.source)
        assertEquals(301, park.park.segmentId)
    }

    @Test
    fun unparkAndParkRefusedByTheServerAreRetriedByTheirWorkers() {
        // WorkManager starts as androidx.startup's provider starts it on a device (Robolectric runs no provider).
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
        val work = WorkManager.getInstance(app)
        FusedLocationHost.fix = Location("fused").apply { latitude = 37.7936; longitude = -122.3958; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() }
        // A device the user already trusts as the car's starts the session at once.
        UserCache.addCarBluetoothName("Blue Civic")
        val car = device("Blue Civic")
        StandIn.server.failNext("api/v3/parks/autodetect", 503)
        val unparksBefore = StandIn.server.requests.count { it.method == "PUT" && it.path.trimStart('/') == "api/v3/parks/autodetect" }

        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, car)
        val service = Robolectric.buildService(BluetoothParkService::class.java, nextService(BluetoothParkService::class.java))
            .create().startCommand(0, 1).get()

        // The refused unpark is sent again by AutoUnparkWorker.
        StandIn.waitFor("the unpark retry enqueued") {
            work.getWorkInfosByTag(AutoParkScheduler.UNPARK_WORKER_TAG).get().any { it.state == WorkInfo.State.ENQUEUED }
        }
        assertEquals(ListenableWorker.Result.success(), runEnqueued(AutoParkScheduler.UNPARK_WORKER_TAG))
        assertEquals(unparksBefore + 2, StandIn.server.requests.count { it.method == "PUT" && it.path.trimStart('/') == "api/v3/parks/autodetect" })

        // Turning Bluetooth off confirms the park at once; the server refuses it the first time.
        val parksBefore = StandIn.server.state.parks.size
        StandIn.server.failNext("api/v4/parks", 500, "POST")
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(service.parkConfirmed)

        StandIn.waitFor("the park retry enqueued") {
            work.getWorkInfosByTag(AutoParkScheduler.PARK_WORKER_TAG).get().any { it.state == WorkInfo.State.ENQUEUED }
        }
        assertEquals(parksBefore, StandIn.server.state.parks.size)
        assertEquals(ListenableWorker.Result.success(), runEnqueued(AutoParkScheduler.PARK_WORKER_TAG))
        StandIn.waitFor("the park held as active") { UserCache.activePark != null }
        val park = StandIn.server.state.parks.drop(parksBefore).single()
        assertEquals(UserCache.activePark!!.id, park.park.id)
        assertEquals(101, park.park.segmentId)
        assertEquals("bluetooth", park.park.source)
    }

    @Test
    fun leavingTheVehicleAfterTheCarDisconnectsParksWithoutWaiting() {
        val (car, service) = connectCar()
        // Android lists the session's service as running in the foreground.
        shadowOf(app.getSystemService(ActivityManager::class.java)!!).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            this.service = ComponentName(app, BluetoothParkService::class.java)
            foreground = true
        }))
        val parksBefore = StandIn.server.state.parks.size
        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, car)
        assertTrue(service.confirmingPark && !service.parkConfirmed)

        // Play services reports that the user has just left the vehicle: the park needs no 15 s wait.
        val exit = ActivityTransitionResult(listOf(ActivityTransitionEvent(DetectedActivity.IN_VEHICLE,
            ActivityTransition.ACTIVITY_TRANSITION_EXIT, SystemClock.elapsedRealtimeNanos())))
        val transition = Intent("com.welsaza.android.action.activity_transition").setPackage(app.packageName)
        SafeParcelableSerializer.serializeToIntentExtra(exit, transition, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")
        app.sendBroadcast(transition)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(service.parkConfirmed)
        StandIn.waitFor("POST api/v4/parks") { StandIn.server.state.parks.size > parksBefore }
        val park = StandIn.server.state.parks.last().park
        assertEquals(102, park.segmentId)
        assertEquals("bluetooth", park.source)
    }

    @Test
    fun aLocationFixArrivingWhileTheParkIsSentPostsNoSecondPark() {
        val (car, service) = connectCar()
        val parksBefore = StandIn.server.state.parks.size
        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, car)
        assertTrue(service.confirmingPark && service.userLocation != null)

        // The user leaves the vehicle: the park is sent with the fix already known. Play services reports the exit
        // again while that request is on its way, which asks for a fresh fix.
        val exit = Intent("com.welsaza.android.bluetooth.broadcast_transition_vehicle_exit")
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(exit)
        assertTrue(service.parkConfirmed)
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(exit)

        StandIn.waitFor("POST api/v4/parks") { StandIn.server.state.parks.size > parksBefore }
        Thread.sleep(500)
        // The park's answer is handled before the test ends, so no callback reaches the next test.
        StandIn.waitFor("the park's answer") { !service.parkConfirmed }
        assertEquals(1, StandIn.server.state.parks.size - parksBefore)
    }
}
