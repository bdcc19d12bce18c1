/*
 * Keeps an integer kind and two untyped slots, primary and secondary, and reuses them for many
 * unrelated jobs: watching EditText changes, applying edit batches to a text buffer, holding an EC
 * key factory, Firebase Crashlytics and in-app-messaging checks, Retrofit callbacks for booking
 * results and Bluetooth device categorization, keyed and cross-process locks, CardView padding,
 * typeface delivery and ConstraintSet XML parsing. Each constructor fills the slots with specific
 * types, and each method casts them back, so a method works only on an instance built by the
 * matching constructor and otherwise fails with ClassCastException. The Retrofit callbacks branch
 * on kind: 0 and 1 run inline, and any other kind hands the result to an executor.
 * applyEditCommands replaces primary after each successful batch, and tryBlock and unblock2 share
 * one counter and flag.
 */
package unnamed

import retrofit2.Call
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.View
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import android.widget.EditText
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.welsaza.android.R
import com.welsaza.android.model.business.BluetoothCategory
import com.welsaza.android.model.business.Car
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.business.User
import com.welsaza.android.service.BluetoothCategorizationService
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.BookingResultsFragment
import com.welsaza.android.util.CarLocatorUtils
import com.welsaza.android.util.GeofenceUtils
import com.welsaza.android.util.NavigationUtils
import com.stripe.android.stripe3ds2.exceptions.SDKRuntimeException
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.KeyFactory
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Response
import org.xmlpull.v1.XmlPullParserException

class WrapperHolder : it0,
    zg1, ri6, gf, SuccessContinuation<Any?, Any?>, zs0 {
    /**
     * Chooses the branch in onFailure and onResponse: 0 is the Bluetooth service, 1 is the booking
     * fragment, and every other value forwards to the je2 executor held in secondary.
     */
    @JvmField
    val kind: Int

    /**
     * First slot, typed by the constructor: for example the EditText for kind 29, the
     * AtomicInteger count for kind 6, or the FileChannel for kind 15.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot, typed by the constructor: for example the watcher for kind 29, the
     * AtomicBoolean for kind 6, or the FileLock for kind 15.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Passes upstream to dy2.d together with primary, which must hold an og1.
     */
    override fun c(upstream: xx2) {
        dy2.d(primary as og1, upstream)
    }

    /**
     * Kind 29 stores the EditText and a g83 watcher built for it, registers that watcher, then
     * installs a shared Editable factory. The factory in r73.b is created once per process with
     * double-checked locking on r73.a, so concurrent constructions end up with one instance. The
     * DynamicLayout$ChangeWatcher lookup does not initialize the class, and if it fails r73.c
     * stays unset while the factory is still created.
     */
    constructor(editText: EditText) {
        kind = 29
        primary = editText
        val textWatcher = g83(editText)
        secondary = textWatcher
        editText.addTextChangedListener(textWatcher)
        if (r73.b == null) {
            synchronized(r73.a) {
                if (r73.b == null) {
                    val factory = r73()
                    try {
                        r73.c = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            r73::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // the watcher class is optional
                    }
                    r73.b = factory
                }
            }
        }
        // Runs for every instance, whether or not this call created the factory.
        editText.setEditableFactory(r73.b)
    }

    /**
     * The flag argument is not stored; secondValue goes into secondary and firstValue into
     * primary.
     */
    constructor(secondValue: Any?, flag: Boolean, firstValue: Any?, kind: Int) {
        this.kind = kind
        secondary = secondValue
        primary = firstValue
    }

    /**
     * Kind 22 keeps the delegate in primary and puts a t3a wrapping a t90 built from the context
     * into secondary.
     */
    constructor(context: Context, delegate: uw1) {
        kind = 22
        primary = delegate
        val wrapped = t90(context, 4)
        secondary = t3a(wrapped)
    }

    /**
     * Throws ClassCastException if primary holds anything other than a reflection Type.
     */
    override fun a(): Type {
        return primary as Type
    }

    /**
     * Kind 26 obtains an EC KeyFactory. A failed lookup is captured as a vq8 value instead of
     * being thrown. xq8.a pulls the error out of that value, reports it to the pg2 in primary,
     * then rethrows it wrapped in SDKRuntimeException, so the instance is never returned without a
     * factory.
     */
    constructor(errorReporter: pg2) {
        kind = 26
        primary = errorReporter
        var instance: Any
        try {
            instance = KeyFactory.getInstance("EC")
        } catch (e: Throwable) {
            instance = vq8(e)
        }
        val error = xq8.a(instance)
        if (error != null) {
            (primary as pg2).c(error)
        }
        val failure = xq8.a(instance)
        if (failure != null) {
            throw SDKRuntimeException(failure)
        }
        secondary = instance as KeyFactory
    }

    /**
     * With no executor in secondary, the call is returned as is. Otherwise it is wrapped in a je2
     * with that executor, the same type whose a field the forwarding branches of onFailure and
     * onResponse run on.
     */
    override fun b(call: d27): Any {
        val executor = secondary as Executor?
            ?: return call
        return je2(executor, call)
    }

    /**
     * Applies each command in order to the u43 buffer in secondary, then builds a new u8a from the
     * buffer's text, selection and composition, stores it in primary and returns it. If any
     * command throws, primary is left unchanged, and a RuntimeException is thrown whose message
     * holds the buffer length, composition, selection and the whole batch. A null list entry fails
     * at !! and is reported the same way.
     */
    fun applyEditCommands(list: List<n43?>): u8a {
        // Declared outside the loop so the catch block still knows which command was being
        // applied.
        var lastCommand: n43? = null
        try {
            val size = list.size
            for (i in 0 until size) {
                lastCommand = list[i]
                lastCommand!!.a(secondary as u43)
            }
        } catch (e: Exception) {
            val builder = StringBuilder()
            val length = ((secondary as u43).f as fc1).y()
            val composition = (secondary as u43).c().toString()
            val buffer = secondary as u43
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                    ", selection=" + z9a.g(za4.g(buffer.b, buffer.c)) + "):"
            )
            builder.append('\n')
            // Appends the batch one command per line, using g0 built from the last command and
            // this holder to render the entries.
            yd1.C0(list, builder, "\n", null, null, g0(lastCommand, this), 60)
            throw RuntimeException(builder.toString(), e)
        }
        val buffer = secondary as u43
        val text = (buffer.f as fc1).toString()
        val annotatedText = yp(text)
        val currentBuffer = secondary as u43
        val selection = za4.g(currentBuffer.b, currentBuffer.c)
        val selectionRange = z9a(selection)
        var keptSelection: z9a? = null
        // If z9a.f is false for the previous value's b, the buffer's range is used as is.
        // Otherwise the range is rebuilt from z9a.d and z9a.e of the same selection.
        if (!z9a.f((primary as u8a).b)) {
            keptSelection = selectionRange
        }
        val newSelection = if (keptSelection != null) keptSelection.a else za4.g(z9a.d(selection), z9a.e(selection))
        val composition = (secondary as u43).c()
        val value = u8a(annotatedText, newSelection, composition)
        primary = value
        return value
    }

    /**
     * Returns false once the AtomicBoolean in secondary is set. Otherwise it adds one to the
     * AtomicInteger in primary and returns true. Each true result needs a matching unblock2. Both
     * methods hold the instance monitor, so the check and the increment cannot interleave with
     * another call.
     */
    fun tryBlock(): Boolean {
        synchronized(this) {
            if ((secondary as AtomicBoolean).get()) {
                return false
            }
            (primary as AtomicInteger).incrementAndGet()
            return true
        }
    }

    /**
     * Creates an empty file named by primary in the kl3.c directory held in secondary. An existing
     * file is left alone, because createNewFile then just returns false. An IOException is logged
     * and swallowed.
     */
    fun createMarkerFile() {
        val fileName = primary as String?
        try {
            val fileStore = secondary as kl3
            File(fileStore.c as File, fileName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $fileName", e)
        }
    }

    /**
     * Resolves the flag in this order: a stored auto_init preference wins, then the manifest
     * meta-data key, then the AtomicBoolean default in secondary. Example: with no preference and
     * meta-data set to false, the result is false. With neither present, secondary decides. The
     * flag 128 passed to getApplicationInfo is what makes metaData available.
     */
    val isAutoInitEnabled: Boolean
        get() {
            val dataCollection = primary as of4
            val firebaseApp = dataCollection.a
            firebaseApp.a()
            val contains = (firebaseApp.a as Application).getSharedPreferences("com.google.firebase.inappmessaging", 0)
                .contains("auto_init")
            val app = dataCollection.a
            if (!contains) {
                app.a()
                val context: Context = app.a as Application
                // the manifest flag is only read when the key is present
                var manifestSet = false
                // A missing package just leaves manifestSet false, so the default in secondary is
                // used.
                try {
                    val packageManager = context.packageManager
                    if (packageManager != null) {
                        val applicationInfo: ApplicationInfo? =
                            packageManager.getApplicationInfo(context.packageName, 128)
                        if (applicationInfo != null) {
                            val metaData: BaseBundle? = applicationInfo.metaData
                            if (metaData != null &&
                                metaData.containsKey("firebase_inapp_messaging_auto_data_collection_enabled")
                            ) {
                                manifestSet = true
                            }
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                }
                // Reads the manifest a second time to get the actual value. If the key or the
                // application info is gone by then, or the lookup throws, it falls back to true.
                if (manifestSet) {
                    app.a()
                    val appContext: Context = app.a as Application
                    try {
                        val packageManager = appContext.packageManager
                        if (packageManager != null) {
                            val applicationInfo: ApplicationInfo? =
                                packageManager.getApplicationInfo(appContext.packageName, 128)
                            if (applicationInfo != null) {
                                val metaData: BaseBundle? = applicationInfo.metaData
                                if (metaData != null &&
                                    metaData.containsKey("firebase_inapp_messaging_auto_data_collection_enabled")
                                ) {
                                    return applicationInfo.metaData.getBoolean("firebase_inapp_messaging_auto_data_collection_enabled")
                                }
                                return true
                            }
                        }
                        return true
                    } catch (e: PackageManager.NameNotFoundException) {
                        return true
                    }
                }
                return (secondary as AtomicBoolean).get()
            }
            // Reached only when the preference exists, so the default of true in getBoolean
            // matters only if the key is removed between the two reads.
            app.a()
            val sharedPreferences: SharedPreferences =
                (app.a as Application).getSharedPreferences("com.google.firebase.inappmessaging", 0)
            if (sharedPreferences.contains("auto_init")) {
                return sharedPreferences.getBoolean("auto_init", true)
            }
            return true
        }

    /**
     * Lowers by one the count b of interested threads on the ow2 entry stored under safeKey in the
     * map in primary. When the count reaches zero, the entry is removed and passed to mq0.b in
     * secondary. Example: a count of 2 becomes 1 and the entry stays, while a count of 1 becomes 0
     * and the entry is removed. The entry's lock a is unlocked only after the monitor is released.
     */
    fun releaseKeyLock(safeKey: String?) {
        val writeLock = synchronized(this) {
            val lock = (primary as HashMap<String?, ow2?>)[safeKey]
            e32.D(lock, "Argument must not be null")
            val interestedThreads = lock!!.b
            // Releasing a key with a count below 1 throws before anything changes.
            if (interestedThreads < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + lock.b
                )
            }
            lock.b = interestedThreads - 1
            if (lock.b == 0) {
                val removed = (primary as HashMap<String?, ow2?>).remove(safeKey)
                // Throws if the map held a different object under safeKey than the one whose count
                // was just lowered.
                if (removed != lock) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + lock + ", but actually removed: " + removed + ", safeKey: " + safeKey
                    )
                }
                (secondary as mq0).b(removed)
            }
            lock
        }
        writeLock.a.unlock()
    }

    /**
     * Releases the FileLock in secondary before closing the FileChannel in primary, both stored by
     * createProcessLock as kind 15. An IOException from either step is logged and ignored, so if
     * release fails the close is skipped.
     */
    fun releaseFileLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Forwards completion to the zg1 in secondary.
     */
    override fun onComplete() {
        (secondary as zg1).onComplete()
    }

    /**
     * Forwards the error unchanged to the zg1 in secondary.
     */
    override fun onError(e: Throwable) {
        (secondary as zg1).onError(e)
    }

    override fun onFailure(call: Call<*>, failure: Throwable) {
        when (kind) {
            1 -> {
                val fragment = primary as BookingResultsFragment
                // Loading is cleared before the isAdded check, so it is reset even when no toast
                // can be shown.
                fragment.isLoading = false
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), R.string.error_spot_info, Toast.LENGTH_SHORT).show()
                }
            }

            // Bluetooth branch: primary is the device name and secondary the running service,
            // which is stopped after the failure is logged.
            0 -> {
                k26.c(
                    "BluetoothCategorizationService",
                    "Connected to device " + (primary as String) + " but couldn't categorize: " + failure.message
                )
                val service: Service = secondary as BluetoothCategorizationService
                k26.c("BluetoothCategorizationService", "Stopping service")
                service.stopForeground(true)
                service.stopSelf()
            }

            else -> {
                // Other kinds run an nj on the executor of the je2 in secondary, built from this
                // holder, the it0 callback in primary and the failure. It passes 3 here, where
                // onResponse passes 2.
                val executor = (secondary as je2).a
                executor.execute(
                    nj(
                        this,
                        primary as it0,
                        failure,
                        3
                    )
                )
            }
        }
    }

    override fun onResponse(call: Call<*>, response: retrofit2.Response<*>) {
        when (kind) {
            1 -> {
                val recommendation = secondary as ParkingRecommendation
                val fragment = primary as BookingResultsFragment
                fragment.isLoading = false
                // Requires both isAdded and !isStateSaved, while onFailure checks only isAdded.
                if (fragment.isAdded && !fragment.isStateSaved) {
                    // When response.a.B is false, only the error toast is shown.
                    if (response.a.B) {
                        val info = response.b as SpotInfo
                        // Monthly with deals opens payment for a deal taken from
                        // monthlyWelsaZaDeals. Monthly with a deals error only toasts and
                        // tracks. Monthly with neither opens a request page instead.
                        if (fragment.isMonthly() && !info.status.monthlyWelsaZaDeals.isEmpty()) {
                            NavigationUtils.openMonthlyBookingPaymentPage(
                                fragment.requireActivity(),
                                info.status,
                                yd1.w0(info.status.monthlyWelsaZaDeals) as GarageDeal
                            )
                        } else if (fragment.isMonthly() && info.status.dealsError == true) {
                            Toast.makeText(fragment.requireContext(), R.string.hint_monthly_deals_error, Toast.LENGTH_SHORT)
                                .show()
                            TrackHelper.bookingSearchResultDealsError(fragment.isMonthly(), recommendation)
                        } else if (fragment.isMonthly()) {
                            NavigationUtils.openMonthlyParkingRequest(
                                fragment.requireActivity(), info.status, null, "Booking Search"
                            )
                        } else {
                            // Non-monthly: the deal comes from the recommendation, not from the
                            // server response. It is null when the recommendation has no deals
                            // list.
                            val activity = fragment.requireActivity()
                            val status: SpotStatus = info.status
                            var deal: GarageDeal? = null
                            val deals: List<GarageDeal>? = recommendation.deals
                            if (deals != null) {
                                deal = yd1.y0(deals) as GarageDeal?
                            }
                            NavigationUtils.openBookingPaymentPage(activity, status, deal, info.calendar)
                        }
                    } else {
                        Toast.makeText(fragment.requireContext(), R.string.error_spot_info, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // When the response succeeds, a car category records the device through epa.a.j and
            // may enable the car locator, and any other category records it through epa.a.k. In
            // both cases a device not yet in the seen set is tracked once and added to it. The
            // service is stopped at the end whether the response succeeded or not.
            0 -> {
                val service: Service = secondary as BluetoothCategorizationService
                val deviceName = primary as String
                val rawResponse: Response = response.a
                if (rawResponse.B) {
                    val category = response.b as BluetoothCategory
                    if (category.isCar) {
                        k26.c(
                            "BluetoothCategorizationService",
                            "Device '$deviceName' is of right category, starting service"
                        )
                        epa.a.j(deviceName)
                        // Finds the user's default car by id, re-reading the user from epa.d for
                        // each comparison.
                        var defaultCar: Car? = null
                        val user: User? = epa.d
                        if (user != null) {
                            val cars: Iterable<Car>? = user.cars
                            if (cars != null) {
                                for (car in cars) {
                                    val currentUser: User? = epa.d
                                    if (currentUser != null && car.id == currentUser.defaultCarId) {
                                        defaultCar = car
                                        break
                                    }
                                }
                            }
                        }
                        // The car locator is saved as enabled only for a default car without
                        // bluetooth, and only if the stored epa.v value read through epa.b[17] is
                        // not already true.
                        if (defaultCar != null && !defaultCar.bluetooth) {
                            if (!(epa.v.getValue(epa.a, epa.b[17]) as Boolean)) {
                                CarLocatorUtils.saveCarLocatorEnabled(service, true)
                            }
                        }
                        // the user is read again after the car locator may have been enabled
                        var bluetoothCar: Car? = null
                        val latestUser: User? = epa.d
                        if (latestUser != null) {
                            val userCars: Iterable<Car>? = latestUser.cars
                            if (userCars != null) {
                                for (car in userCars) {
                                    val currentUser: User? = epa.d
                                    if (currentUser != null && car.id == currentUser.defaultCarId) {
                                        bluetoothCar = car
                                        break
                                    }
                                }
                            }
                        }
                        // zd6.a0, geofence setup and tracking run only when the default car has
                        // bluetooth set. A user whose default car id matches none of their cars
                        // gets none of them.
                        if (bluetoothCar != null && bluetoothCar.bluetooth) {
                            zd6.a0(service, deviceName)
                            GeofenceUtils.ensureOpenSpotAlertGeofencesSetup(service, deviceName)
                            TrackHelper.carLocatorStatusUpdated(true)
                        }
                    } else {
                        k26.c(
                            "BluetoothCategorizationService",
                            "Device '$deviceName' is of wrong category, add to local blacklist"
                        )
                        epa.a.k(deviceName)
                    }
                    val prefs = epa.a
                    val seenDevices = epa.f
                    val properties = epa.b
                    // The seen set is read through the delegate at epa.b[1], changed and written
                    // back, so the tracking event fires only for the first categorized connection
                    // of each device name. Example: a second connection with the same name finds
                    // it in the set and skips tracking.
                    if (!yd1.p0(seenDevices.getValue(prefs, properties[1]) as HashSet<*>, deviceName)) {
                        TrackHelper.newBluetoothDevice(deviceName, category.isCar, false)
                        val value = seenDevices.getValue(prefs, properties[1]) as HashSet<String>
                        value.add(deviceName)
                        seenDevices.setValue(prefs, properties[1], value)
                    }
                } else {
                    // An unsuccessful response only logs rawResponse.d. No device is recorded as
                    // car or non-car.
                    k26.c(
                        "BluetoothCategorizationService",
                        "Connected to device $deviceName but couldn't categorize: status " + rawResponse.d
                    )
                }
                // Reached on every path of this branch, so the foreground service always ends
                // after one categorization attempt.
                k26.c("BluetoothCategorizationService", "Stopping service")
                service.stopForeground(true)
                service.stopSelf()
            }

            else -> {
                // Same hand-off as in onFailure, with 2 marking a response instead of a failure.
                val executor = (secondary as je2).a
                executor.execute(
                    nj(
                        this,
                        primary as it0,
                        response,
                        2
                    )
                )
            }
        }
    }

    /**
     * Stores the requested padding in the CardView's d rect, then applies it through CardView.a
     * added to the c rect. Example: left 4 with c.left 6 applies 10.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = secondary as CardView
        cardView.d.set(left, top, right, bottom)
        val contentPadding: Rect = cardView.c
        CardView.a(
            cardView,
            left + contentPadding.left,
            top + contentPadding.top,
            right + contentPadding.right,
            bottom + contentPadding.bottom
        )
    }

    /**
     * Undoes one tryBlock. The decrement happens before the check, so an unbalanced call leaves
     * the counter negative when it throws.
     */
    fun unblock2() {
        synchronized(this) {
            (primary as AtomicInteger).decrementAndGet()
            if ((primary as AtomicInteger).get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    /**
     * Logs each message at verbose level when that level is enabled. It then routes the named
     * event's params: params whose _o value is clx go to the jr4 in primary, and all others go to
     * the i86 in secondary. A missing params bundle is replaced by an empty one, a missing name
     * drops the event, and a null bundle fails at bundle!! after logging.
     */
    override fun r(id: Int, bundle: Bundle?) {
        val message = String.format(
            Locale.US,
            "Analytics listener received message. ID: %d, Extras: %s",
            id, bundle
        )
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null as Throwable?)
        }
        val name = bundle!!.getString("name")
        if (name != null) {
            var params = bundle.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            val listener: qf? = if ("clx" == params.getString("_o")) {
                primary as jr4?
            } else {
                secondary as i86?
            }
            listener?.m(params, name)
        }
    }

    /**
     * Continues after the data-collection decision. False deletes the cached reports matching
     * hz1.r in the kl3 directory and every file in the three t02 report directories, completes
     * controller.q and returns a finished task. True completes the TaskCompletionSource in
     * dataCollection.f, then chains fz1(this, 0) onto the Task in primary, run on the w02 from
     * controller.e.a. A null input fails the Boolean cast.
     */
    override fun then(o: Any?): Task<Any?>? {
        val enabled = o as Boolean
        val controller = secondary as hz1
        if (!enabled) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null as Throwable?)
            }
            val fileStore = controller.g
            val filter = hz1.r
            for (file in kl3.g((fileStore.c as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val reportsStore = (controller.m.b as t02).b
            t02.a(kl3.g((reportsStore.e as File).listFiles()))
            t02.a(kl3.g((reportsStore.f as File).listFiles()))
            t02.a(kl3.g((reportsStore.g as File).listFiles()))
            controller.q.trySetResult(null)
            return Tasks.forResult(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null as Throwable?)
        }
        val dataCollection = controller.b
        if (enabled) {
            (dataCollection.f as TaskCompletionSource<Any?>).trySetResult(null)
            return (primary as Task<Any?>).onSuccessTask(controller.e.a as w02, fz1(this, 0))
        }
        ErrorLog.k("An invalid data collection token was used.")
        return null
    }
    /**
     * Kind 21 stores the two values as given.
     */
    constructor(first: dx4, second: s26) {
        kind = 21
        primary = first
        secondary = second
    }

    /**
     * Kind 9 pairs the compute function in primary with an empty ConcurrentHashMap in secondary.
     */
    constructor(compute: Function1<*, *>?) {
        kind = 9
        primary = compute
        secondary = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Kind 25 prepares the HashMap of ow2 entries and the mq0 that releaseKeyLock expects. Every
     * other kind gets two k36 values built from ap0 and j4a.
     */
    constructor(i: Int) {
        kind = i
        when (i) {
            25 -> {
                primary = HashMap<Any, Any>()
                secondary = mq0(1)
            }

            else -> {
                primary = k36(ap0(23))
                secondary = k36(j4a(22))
            }
        }
    }

    /**
     * Accepts only an ir3 whose b and c are both 1. Any other flag is reported through ErrorLog.j
     * with the message and then a NullPointerException is thrown, so construction does not
     * complete.
     */
    constructor(source: kp6, flag: ir3) {
        kind = 2
        primary = source
        secondary = flag
        if (!(flag.b == 1 && flag.c == 1)) {
            ErrorLog.j(
                "BooleanFlagDelegate can work only with boolean flags (bitWidth = 1 and value = 1), but $flag was passed"
            )
            throw NullPointerException()
        }
    }

    /**
     * Kind 24 keeps only the context, leaving secondary null.
     */
    constructor(context: Context?) {
        kind = 24
        primary = context
        secondary = null
    }

    /**
     * Kind 6 starts with a count of zero and not blocked, as tryBlock and unblock2 expect. The kw5
     * argument is not kept.
     */
    constructor(source: kw5?) {
        kind = 6
        primary = AtomicInteger(0)
        secondary = AtomicBoolean(false)
    }

    /**
     * Kind 5 leaves primary null, since setCardPadding only uses secondary.
     */
    constructor(cardView: CardView?) {
        kind = 5
        secondary = cardView
    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        primary = first
        secondary = second
    }

    /**
     * Only kind is set; both slots stay null and isLoading is not stored.
     */
    constructor(kind: Int, isLoading: Boolean) {
        this.kind = kind
    }

    /**
     * Sets the data of the Intent in primary to uri, which changes the stored Intent for later
     * calls as well. It then starts the Intent with the options Bundle from secondary.
     */
    fun startUriActivity(context: Context?, uri: Uri?) {
        val intent = primary as Intent?
        intent!!.data = uri
        mu1.startActivity(context!!, intent, secondary as Bundle?)
    }

    /**
     * On API 29 and above, asks dw.c for an id from the ContentCaptureSession in primary, based on
     * the AutofillId of the view in secondary and l. Below 29 it returns null. requireNonNull
     * makes a missing compat id fail with NullPointerException.
     */
    fun getAutofillId(l: Long): AutofillId? {
        if (Build.VERSION.SDK_INT >= 29) {
            val session = primary as ContentCaptureSession?
            val autofillIdCompat = pab.a(
                secondary as View?
            )
            Objects.requireNonNull(autofillIdCompat)
            return dw.c(session, autofillIdCompat.a as AutofillId, l)
        }
        return null
    }

    /**
     * Status 0 posts the Typeface to the e48 callback through an a6 task, and any other status
     * posts a ut0 task carrying that status. Both paths run on the executor and require it to be
     * non-null.
     */
    fun dispatchTypefaceResult(result: oy3) {
        val executor = secondary as tk?
        val callback = primary as e48?
        val status = result.b
        if (status == 0) {
            val typeface: Typeface = result.a
            executor!!.execute(a6(callback, false, typeface, 5))
        } else {
            executor!!.execute(ut0(callback, status, 0))
        }
    }

    /**
     * Takes the first id attribute on the current start tag and resolves it. It then reads tags
     * until the closing constraintset tag or the end of the document, and stores the filled sq1 in
     * the SparseArray in secondary under that id. A start tag with no id attribute stores nothing.
     */
    fun parseConstraintSet(context: Context?, parser: XmlResourceParser?) {
        var currentConstraintSet: nq1? = null
        val constraintSet = sq1()
        val attributeCount = parser!!.attributeCount
        for (index in 0 until attributeCount) {
            val attributeName = parser.getAttributeName(index)
            val attributeValue = parser.getAttributeValue(index)
            if (attributeName != null && attributeValue != null && "id" == attributeName) {
                var id: Int
                // A value with a slash is looked up by the part after it. A value without one is
                // parsed as a number after dropping its first character, so "@7" gives 7.
                if (attributeValue.contains("/")) {
                    id = context!!.resources.getIdentifier(
                        attributeValue.substring(attributeValue.indexOf('/') + 1), "id", context.packageName
                    )
                } else {
                    id = -1
                }
                if (id == -1) {
                    if (attributeValue.length > 1) {
                        id = attributeValue.substring(1).toInt()
                    } else {
                        // A one-character value only logs, and the set is then stored under -1.
                        Log.e("ConstraintLayoutStates", "error in parsing id")
                    }
                }
                try {
                    var eventType = parser.eventType
                    // Event numbers follow XmlPullParser: 0 START_DOCUMENT, 1 END_DOCUMENT, 2
                    // START_TAG, 3 END_TAG.
                    parsing@ while (eventType != 1) {
                        when (eventType) {
                            0 -> parser.name
                            // Constraint, Guideline, Barrier and ConstraintOverride open a new
                            // entry, and only ConstraintOverride passes true. Layout, Motion,
                            // PropertySet, Transform and the Custom tags fill parts of the open
                            // entry and throw if none is open.
                            2 -> when (parser.name) {
                                "Layout" -> {
                                    if (currentConstraintSet == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber
                                        )
                                    }
                                    currentConstraintSet.d.a(
                                        context, Xml.asAttributeSet(parser)
                                    )
                                }

                                "Motion" -> {
                                    if (currentConstraintSet == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber
                                        )
                                    }
                                    currentConstraintSet.c.a(
                                        context, Xml.asAttributeSet(parser)
                                    )
                                }

                                "ConstraintOverride" -> currentConstraintSet = sq1.d(
                                    context, Xml.asAttributeSet(parser), true
                                )

                                "PropertySet" -> {
                                    if (currentConstraintSet == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber
                                        )
                                    }
                                    currentConstraintSet.b.a(
                                        context, Xml.asAttributeSet(parser)
                                    )
                                }

                                "Transform" -> {
                                    if (currentConstraintSet == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber
                                        )
                                    }
                                    currentConstraintSet.e.a(
                                        context, Xml.asAttributeSet(parser)
                                    )
                                }

                                "Guideline" -> {
                                    currentConstraintSet = sq1.d(context, Xml.asAttributeSet(parser), false)
                                    currentConstraintSet!!.d.a = true
                                }

                                "CustomMethod", "CustomAttribute" -> {
                                    if (currentConstraintSet == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber
                                        )
                                    }
                                    fq1.a(context, parser, currentConstraintSet.f)
                                }

                                "Barrier" -> {
                                    currentConstraintSet = sq1.d(context, Xml.asAttributeSet(parser), false)
                                    currentConstraintSet!!.d.h0 = 1
                                }

                                "Constraint" -> currentConstraintSet =
                                    sq1.d(context, Xml.asAttributeSet(parser), false)
                            }

                            // End tags are matched case-insensitively. Closing an entry stores it
                            // in constraintSet.c under its a field and clears it, and closing
                            // constraintset ends the loop.
                            3 -> when (parser.name.lowercase(Locale.ROOT)) {
                                "guideline", "constraint", "constraintoverride" -> {
                                    constraintSet.c.put(currentConstraintSet!!.a, currentConstraintSet)
                                    currentConstraintSet = null
                                }

                                "constraintset" -> break@parsing
                            }
                        }
                        eventType = parser.next()
                    }
                } catch (e: XmlPullParserException) {
                    Log.e("ConstraintSet", "Error parsing XML resource", e)
                } catch (e: IOException) {
                    Log.e("ConstraintSet", "Error parsing XML resource", e)
                }
                val sparseArray = secondary as SparseArray<sq1>?
                sparseArray!!.put(id, constraintSet)
                return
            }
        }
    }

    companion object {
        @JvmStatic
        fun bindExplicitService(context: Context, packageName: String, connection: i32): Boolean {
            connection.a = context.applicationContext
            val intent = Intent("android.support.customtabs.action.CustomTabsService")
            if (!packageName.isEmpty()) {
                intent.setPackage(packageName)
                return context.bindService(intent, connection, 33)
            }
            ErrorLog.h("Service Intents must be explicit")
            return false
        }

        @JvmStatic
        fun createProcessLock(context: Context): WrapperHolder? {
            var fileChannel: FileChannel? = null
            var fileLock: FileLock? = null
            // The try block returns on success, so this expression only ever yields the caught
            // throwable.
            val error: Throwable = try {
                val file = File(context.filesDir, "generatefid.lock")
                fileChannel = RandomAccessFile(file, "rw").channel
                fileLock = fileChannel.lock()
                return WrapperHolder(15, fileChannel, fileLock)
            } catch (e: IOException) {
                e
            } catch (e: Error) {
                e
            } catch (e: OverlappingFileLockException) {
                e
            }
            Log.e(
                "CrossProcessLock",
                "encountered error while creating and acquiring the lock, ignoring",
                error
            )
            if (fileLock != null) {
                try {
                    fileLock.release()
                } catch (ignored: IOException) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }
    }
}
