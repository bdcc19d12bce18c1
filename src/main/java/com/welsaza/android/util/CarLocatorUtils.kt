package com.welsaza.android.util

import unnamed.RESTData
import retrofit2.Response
import retrofit2.Call
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welsaza.android.model.business.Car
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.BluetoothUtils.BluetoothState
import com.welsaza.android.util.extension.enqueueWithRetry
import retrofit2.Callback
import com.welsaza.android.cache.UserCache

/** Utilities to check and update the state of the car locator/bluetooth feature. */
object CarLocatorUtils {

    /** Convenient ViewModel to hold and broadcast the car locator state */
    class CarLocatorViewModel : ViewModel() {

        /** Current car locator state */
        private val _state = NonNullMutableLiveData<State>(State.Disabled)
        val state: NonNullLiveData<State> = _state

        fun setDisabled() {
            _state.value = State.Disabled
        }

        fun setEnabled() {
            _state.value = State.Enabled
        }

        fun setMissingPermission() {
            _state.value = State.MissingPermission
        }

        fun setConnected(deviceName: String) {
            _state.value = State.Connected(deviceName)
        }
    }

    /** Convenient class to represent the feature's different states */
    sealed class State {

        /** Default state */
        object Disabled : State()

        /** Disconnected, but available */
        object Enabled : State()

        /** Missing permission */
        object MissingPermission : State()

        /** Bluetooth, permission, and vehicle are all available. */
        class Connected(val deviceName: String) : State()
    }

    /** Gets [CarLocatorViewModel], instances are shared within the [FragmentActivity] */
    private fun getViewModel(activity: FragmentActivity): CarLocatorViewModel {
        return ViewModelProvider(activity)[CarLocatorViewModel::class.java]
    }

    fun onCreate(activity: FragmentActivity) {
        val viewModel = getViewModel(activity)

        // Keep model up to date, even if it's not observed anywhere.
        BluetoothUtils.observeBluetoothState(activity) { state ->
            updateState(viewModel, state)
        }
        // Second update once the connected device name arrives, with the Bluetooth state read
        // again at that moment.
        BluetoothUtils.getConnectedCarDeviceName(activity) { deviceName ->
            updateState(
                viewModel = viewModel,
                state = BluetoothUtils.getBluetoothState(activity),
                deviceName = deviceName
            )
        }
    }

    fun updateState(
        viewModel: CarLocatorViewModel,
        state: BluetoothState?,
        // Defaults to the currently connected device, if any.
        deviceName: String? = (viewModel.state.value as? State.Connected)?.deviceName
    ) {
        // Only an explicit false on the default car disables the feature; no user, no cars, no
        // matching default car or a null flag all count as enabled.
        val isBluetoothEnabled = UserCache.currentUser
            ?.cars
            ?.firstOrNull { it.id == UserCache.currentUser?.defaultCarId }
            ?.bluetooth != false
        // Order matters: the per-car flag beats permission, permission beats adapter state, and a
        // device name only gives Connected when Bluetooth is Enabled.
        when {
            !isBluetoothEnabled -> viewModel.setDisabled()
            state is BluetoothState.NoPermission -> viewModel.setMissingPermission()
            state !is BluetoothState.Enabled -> viewModel.setEnabled()
            deviceName != null -> viewModel.setConnected(deviceName)
            else -> viewModel.setEnabled()
        }
    }

    /**
     * Registers observer on [CarLocatorViewModel], and destroys observation when view lifecycle
     * has been finished.
     */
    fun Fragment.observeState(observer: Observer<State>) {
        // Needs an attached fragment with a view, since requireActivity and viewLifecycleOwner
        // throw otherwise.
        getViewModel(requireActivity()).state.observe(viewLifecycleOwner, observer)
    }

    /** Call in case of a new device having been connected. */
    fun onDeviceConnected(activity: FragmentActivity, deviceName: String) {
        updateState(
            viewModel = getViewModel(activity),
            state = BluetoothUtils.getBluetoothState(activity),
            deviceName = deviceName
        )
    }

    /** Call in case of a device having been disconnected. */
    fun onDeviceDisconnected(activity: FragmentActivity) {
        // Passing null explicitly overrides the default, so a Connected state drops back to
        // Enabled.
        updateState(
            viewModel = getViewModel(activity),
            state = BluetoothUtils.getBluetoothState(activity),
            deviceName = null
        )
    }

    fun saveCarLocatorEnabled(
        context: Context,
        enabled: Boolean,
        manual: Boolean = false,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        val car: Car
        val viewModel: CarLocatorViewModel?
        val bluetoothState: BluetoothState?

        // If the context is of FragmentActivity, we will also modify CarLocatorViewModel
        // and UserViewModel. Otherwise, we just modify the local User object.
        if (context is FragmentActivity) {
            val userViewModel = UserUtils.getViewModel(context)
            userViewModel.setCar(userViewModel.getDefaultCar()!!.copy(bluetooth = enabled))
            // The car sent to the API is read from the view model's user, not the copy passed to
            // setCar.
            car = userViewModel.user.value!!.defaultCar
            viewModel = getViewModel(context)
            bluetoothState = BluetoothUtils.getBluetoothState(context)
        } else {
            var user = UserCache.requireUser
            car = user.defaultCar.copy(bluetooth = enabled)
            try {
                // Replaces the default car and moves it to the end of the list; if cars is null,
                // the local user is not updated, but the car is still sent.
                user = user.copy(cars = user.cars!!.filterNot { it.id == user.defaultCarId } + car)
                UserCache.setCurrentUser(user)
                UserCache.saveCurrentUser()
            } catch (e: NullPointerException) {
            }
            // Exception will happen if the user has no cars.
            viewModel = null
            bluetoothState = null
        }

        // Read before the request, so tracking reports the adapter state at call time, not the
        // saved flag.
        val trackingBluetoothOn = BluetoothUtils.isEnabled(context)
        RESTData.masterApi.addCar(car).enqueueWithRetry(object : Callback<Unit> {
            override fun onResponse(c: Call<Unit>, r: Response<Unit>) {
                when (r.isSuccessful) {
                    true -> {
                        if (viewModel != null) {
                            // The Bluetooth state captured before the request is used; the device
                            // name keeps the current Connected device, if any.
                            updateState(viewModel, bluetoothState)
                        }
                        TrackHelper.carLocatorStatusUpdated(bluetoothEnabled = trackingBluetoothOn)
                        onSuccess?.invoke()
                    }
                    else -> onError?.invoke()
                }
            }

            override fun onFailure(call: Call<Unit>, throwable: Throwable) {
                onError?.invoke()
            }
        })
        // Record that the user disabled it manually.
        if (!enabled && manual) {
            // Set right after the request is queued, whatever its outcome, and never cleared here.
            UserCache.didManuallyDisableCarLocator = true
        }
    }
}
