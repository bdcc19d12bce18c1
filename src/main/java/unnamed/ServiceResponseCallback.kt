/*
 * Handles the answer to a bluetooth device categorization request, but only for kind 0; any other
 * kind does nothing. A car-category answer records the device name as a car's. It may then switch
 * on the car locator, and it starts bluetooth parking when the user's default car is marked
 * bluetooth. Any other category puts the name on the ignore list instead. Every outcome, whether
 * success, HTTP error or network failure, ends by stopping the service, so one instance serves one
 * categorization. primary must be the device name as a String and secondary the
 * BluetoothCategorizationService, or the casts throw.
 */
package unnamed

import com.welsaza.android.cache.UserCache
import android.app.Service
import com.welsaza.android.model.business.BluetoothCategory
import com.welsaza.android.model.business.Car
import com.welsaza.android.model.business.User
import com.welsaza.android.service.BluetoothCategorizationService
import com.welsaza.android.service.BluetoothParkService
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.CarLocatorUtils
import com.welsaza.android.util.GeofenceUtils
import okhttp3.Response
import retrofit2.Call
import retrofit2.Callback

/**
 * Kind 0 handles the bluetooth device categorization of BluetoothCategorizationService (primary
 * is the device name, secondary the service).
 */
class ServiceResponseCallback<T>(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : Callback<T> {

    /**
     * A network failure with no response is only logged, and the device name goes into none of the
     * UserCache lists.
     */
    override fun onFailure(call: Call<T>, failure: Throwable) {
        when (kind) {

            0 -> {
                LogDispatcher.d(
                    "BluetoothCategorizationService",
                    "Connected to device " + (primary as String) + " but couldn't categorize: " + failure.message
                )
                val service: Service = secondary as BluetoothCategorizationService
                LogDispatcher.d("BluetoothCategorizationService", "Stopping service")
                // stopForeground(true) also removes the service's notification before stopSelf
                // ends the service.
                service.stopForeground(true)
                service.stopSelf()
            }
        }
    }

    override fun onResponse(call: Call<T>, response: retrofit2.Response<T>) {
        when (kind) {

            0 -> {
                val service: Service = secondary as BluetoothCategorizationService
                val deviceName = primary as String
                val rawResponse: Response = response.raw()
                // The body is read only for a successful status. A failing status only logs its
                // code.
                if (rawResponse.isSuccessful) {
                    val category = response.body() as BluetoothCategory
                    if (category.isCar) {
                        LogDispatcher.d(
                            "BluetoothCategorizationService",
                            "Device '$deviceName' is of right category, starting service"
                        )
                        UserCache.addCarBluetoothName(deviceName)
                        // defaultCar ends as the user's car whose id equals defaultCarId. It stays
                        // null when there is no user, no car list or no matching car.
                        var defaultCar: Car? = null
                        val user: User? = UserCache.user
                        if (user != null) {
                            val cars: Iterable<Car>? = user.cars
                            if (cars != null) {
                                for (car in cars) {
                                    val currentUser: User? = UserCache.user
                                    if (currentUser != null && car.id == currentUser.defaultCarId) {
                                        defaultCar = car
                                        break
                                    }
                                }
                            }
                        }
                        // The car locator is switched on only for a default car without bluetooth,
                        // and only if the user did not switch it off by hand.
                        if (defaultCar != null && !defaultCar.bluetooth) {
                            if (!UserCache.didManuallyDisableCarLocator) {
                                CarLocatorUtils.saveCarLocatorEnabled(service, true)
                            }
                        }
                        // the user is read again after the car locator may have been enabled
                        var bluetoothCar: Car? = null
                        val latestUser: User? = UserCache.user
                        if (latestUser != null) {
                            val userCars: Iterable<Car>? = latestUser.cars
                            if (userCars != null) {
                                for (car in userCars) {
                                    val currentUser: User? = UserCache.user
                                    if (currentUser != null && car.id == currentUser.defaultCarId) {
                                        bluetoothCar = car
                                        break
                                    }
                                }
                            }
                        }
                        // Bluetooth parking starts only for a default car marked bluetooth, while
                        // the locator step above runs only for one not marked. So for an unchanged
                        // default car, at most one of the two runs.
                        if (bluetoothCar != null && bluetoothCar.bluetooth) {
                            BluetoothParkService.start(service, deviceName)
                            GeofenceUtils.ensureOpenSpotAlertGeofencesSetup(service, deviceName)
                            TrackHelper.carLocatorStatusUpdated(true)
                        }
                    } else {
                        LogDispatcher.d(
                            "BluetoothCategorizationService",
                            "Device '$deviceName' is of wrong category, add to local blacklist"
                        )
                        UserCache.addIgnoredBluetoothName(deviceName)
                    }
                    // Each device name is tracked as new only once. The set is written back
                    // through the setter so the addition is kept.
                    if (!UserCache.seenBluetoothNames.contains(deviceName)) {
                        // Tracked for car and non-car answers alike, with category.isCar telling
                        // which.
                        TrackHelper.newBluetoothDevice(deviceName, category.isCar, false)
                        val value = UserCache.seenBluetoothNames
                        value.add(deviceName)
                        UserCache.seenBluetoothNames = value
                    }
                } else {
                    // After an HTTP error nothing is cached, so this device is recorded neither as
                    // a car nor as ignored.
                    LogDispatcher.d(
                        "BluetoothCategorizationService",
                        "Connected to device $deviceName but couldn't categorize: status " + rawResponse.code
                    )
                }
                // Both the success and the HTTP error paths reach here, so the service stops
                // whatever the category was.
                LogDispatcher.d("BluetoothCategorizationService", "Stopping service")
                service.stopForeground(true)
                service.stopSelf()
            }
        }
    }
}
