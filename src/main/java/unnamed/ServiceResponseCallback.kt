package unnamed

import com.welsaza.android.cache.UserCache
import android.app.Service
import android.widget.Toast
import com.welsaza.android.R
import com.welsaza.android.model.business.BluetoothCategory
import com.welsaza.android.model.business.Car
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.business.User
import com.welsaza.android.service.BluetoothCategorizationService
import com.welsaza.android.service.BluetoothParkService
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.BookingResultsFragment
import com.welsaza.android.util.CarLocatorUtils
import com.welsaza.android.util.GeofenceUtils
import com.welsaza.android.util.NavigationUtils
import okhttp3.Response
import retrofit2.Call
import retrofit2.Callback

/**
 * The app's response callbacks that stood in WrapperHolder: kind 0 handles the bluetooth device
 * categorization of BluetoothCategorizationService (primary is the device name, secondary the
 * service), kind 1 the spot info of a recommendation picked in BookingResultsFragment (primary is
 * the fragment, secondary the recommendation).
 */
class ServiceResponseCallback<T>(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : Callback<T> {

    override fun onFailure(call: Call<T>, failure: Throwable) {
        when (kind) {
            1 -> {
                val fragment = primary as BookingResultsFragment
                // Loading is cleared even when the fragment is detached, so it never stays set
                // after a response.
                fragment.isLoading = false
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), R.string.error_spot_info, Toast.LENGTH_SHORT).show()
                }
            }

            0 -> {
                LogDispatcher.d(
                    "BluetoothCategorizationService",
                    "Connected to device " + (primary as String) + " but couldn't categorize: " + failure.message
                )
                val service: Service = secondary as BluetoothCategorizationService
                LogDispatcher.d("BluetoothCategorizationService", "Stopping service")
                // The failure path stops the service just as the response path does.
                service.stopForeground(true)
                service.stopSelf()
            }
        }
    }

    override fun onResponse(call: Call<T>, response: retrofit2.Response<T>) {
        when (kind) {
            1 -> {
                val recommendation = secondary as ParkingRecommendation
                val fragment = primary as BookingResultsFragment
                fragment.isLoading = false
                // Navigation and toasts are skipped once the fragment is detached or its state is
                // saved.
                if (fragment.isAdded && !fragment.isStateSaved) {
                    if (response.raw().isSuccessful) {
                        val info = response.body() as SpotInfo
                        // Monthly with deals opens payment for a deal taken from
                        // monthlyWelsaZaDeals. Monthly with a deals error only toasts and
                        // tracks. Monthly with neither opens a request page instead.
                        if (fragment.isMonthly && !info.status.monthlyWelsaZaDeals.isEmpty()) {
                            NavigationUtils.openMonthlyBookingPaymentPage(
                                fragment.requireActivity(),
                                info.status,
                                info.status.monthlyWelsaZaDeals.first() as GarageDeal
                            )
                        } else if (fragment.isMonthly && info.status.dealsError == true) {
                            Toast.makeText(fragment.requireContext(), R.string.hint_monthly_deals_error, Toast.LENGTH_SHORT)
                                .show()
                            TrackHelper.bookingSearchResultDealsError(fragment.isMonthly, recommendation)
                        } else if (fragment.isMonthly) {
                            NavigationUtils.openMonthlyParkingRequest(
                                fragment.requireActivity(), info.status, null, "Booking Search"
                            )
                        } else {
                            val activity = fragment.requireActivity()
                            val status: SpotStatus = info.status
                            var deal: GarageDeal? = null
                            // The deal stays null when the recommendation carries no deals, and
                            // the payment page is opened without one.
                            val deals: List<GarageDeal>? = recommendation.deals
                            if (deals != null) {
                                deal = deals.firstOrNull() as GarageDeal?
                            }
                            NavigationUtils.openBookingPaymentPage(activity, status, deal, info.calendar)
                        }
                    } else {
                        Toast.makeText(fragment.requireContext(), R.string.error_spot_info, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            0 -> {
                val service: Service = secondary as BluetoothCategorizationService
                val deviceName = primary as String
                val rawResponse: Response = response.raw()
                if (rawResponse.isSuccessful) {
                    val category = response.body() as BluetoothCategory
                    if (category.isCar) {
                        LogDispatcher.d(
                            "BluetoothCategorizationService",
                            "Device '$deviceName' is of right category, starting service"
                        )
                        UserCache.addCarBluetoothName(deviceName)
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
                        // Bluetooth tracking and geofences are set up only when the default car is
                        // flagged bluetooth.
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
                        TrackHelper.newBluetoothDevice(deviceName, category.isCar, false)
                        val value = UserCache.seenBluetoothNames
                        value.add(deviceName)
                        UserCache.seenBluetoothNames = value
                    }
                } else {
                    LogDispatcher.d(
                        "BluetoothCategorizationService",
                        "Connected to device $deviceName but couldn't categorize: status " + rawResponse.code
                    )
                }
                // The service stops after every response, whether the categorisation succeeded or
                // not.
                LogDispatcher.d("BluetoothCategorizationService", "Stopping service")
                service.stopForeground(true)
                service.stopSelf()
            }
        }
    }
}
