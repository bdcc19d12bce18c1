/*
 * Keeps one Bluetooth state per FragmentActivity in a shared ViewModel, and finds which connected,
 * paired device is on the user's car list. onStart fills the ViewModel from the adapter and
 * registers a receiver that updates it on every ACTION_STATE_CHANGED broadcast. onStop removes
 * that receiver, so onStart must run first because the receiver field is only set there. Settings
 * screens build checkboxes from the bonded devices, and those checkboxes add names to the car list
 * or the ignored list in UserCache. Every setEnabled prunes both lists down to names that are
 * still bonded.
 */
package com.welsaza.android.util

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ReceiverCallNotAllowedException
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED
import androidx.core.content.ContextCompat.getSystemService
import androidx.core.content.ContextCompat.registerReceiver
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import androidx.appcompat.app.AlertDialog
import com.welsaza.android.cache.UserCache

object BluetoothUtils {

    /**
     * Answer of the dialog that asks to stop using a device as the car: the positive button puts
     * the name on the ignored list, so it no longer starts the car locator.
     */
    @JvmStatic
    fun onDisableDeviceConfirmed(name: String, dialog: DialogInterface, which: Int) {
        // Any other button, such as negative or neutral, leaves the ignored list unchanged.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            UserCache.addIgnoredBluetoothName(name)
        }
    }

    fun isEnabled(context: Context): Boolean {
        // Returns false when there is no BluetoothManager or no adapter, as well as when the radio
        // is off.
        return getSystemService(context, BluetoothManager::class.java)
            ?.adapter?.isEnabled ?: false
    }

    fun enableBluetooth(activity: FragmentActivity,
            launcher: ActivityResultLauncher<Intent>) {
        val bluetoothAdapter = getSystemService(activity,
            BluetoothManager::class.java)?.adapter

        // A missing adapter makes this null rather than false, so no request is launched and the
        // state stays as it was.
        if (bluetoothAdapter?.isEnabled == false) {
            // Loading shows until the launcher's callback, onEnableBluetoothResult, publishes
            // Enabled or Disabled. For that to happen, the launcher must come from
            // buildEnableBluetoothLauncher.
            getViewModel(activity)!!.setLoading()
            launcher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }

    fun getBluetoothState(activity: FragmentActivity): BluetoothState {
        return getViewModel(activity)!!.state.value
    }

    /**
     * Scoped to the activity, so the activity and all of its fragments share one state.
     */
    private fun getViewModel(activity: FragmentActivity) =
        ViewModelProvider(activity).get(BluetoothViewModel::class.java)

    /**
     * onResult runs at once when permission is missing or the adapter is off. Otherwise it runs
     * later, after both profile proxies have answered.
     */
    fun getConnectedCarDeviceName(context: Context,
            onResult: (String?) -> Unit) {
        if (!PermissionUtils.isBluetoothGranted(context)) {
            onResult(null)
            return
        }

        // Connected devices are collected in a HashSet. If two car devices are connected, which
        // one is returned is not defined.
        getConnectedDeviceNames(context) { devices ->
            devices.firstOrNull { name ->
                UserCache.carBluetoothNames.contains(name)
            }.let(onResult)
        }
    }

    fun observeBluetoothState(fragment: Fragment,
            observer: Observer<in BluetoothState>) {
        // viewLifecycleOwner is only valid once the fragment's view exists, so call this from
        // onViewCreated or later.
        getViewModel(fragment.requireActivity())!!.state
            .observe(fragment.viewLifecycleOwner, observer)
    }

    fun observeBluetoothState(activity: FragmentActivity,
            observer: Observer<in BluetoothState>) {
        getViewModel(activity)!!.state.observe(activity, observer)
    }

    fun onStart(activity: FragmentActivity) {
        initializeViewModel(activity)

        // Each call makes a new receiver and replaces the field. onStop can only unregister the
        // most recent one.
        stateReceiver = StateReceiver(getViewModel(activity)!!)

        // Not exported, so other apps cannot deliver to it. The system's adapter state broadcasts
        // still arrive.
        registerReceiver(activity, stateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
            RECEIVER_NOT_EXPORTED)
    }

    /**
     * Reads the state again after a grant, so NoPermission gives way to Enabled or Disabled.
     */
    fun onPermissionGranted(activity: FragmentActivity) {
        initializeViewModel(activity)
    }

    fun onStop(activity: FragmentActivity) {
        try {
            // The activity throws IllegalArgumentException when this receiver is not registered
            // with it, for example on a second onStop. That exception is swallowed.
            activity.unregisterReceiver(stateReceiver)
        } catch (iae: IllegalArgumentException) {
            // receiver was not registered
        }
    }

    private fun initializeViewModel(activity: FragmentActivity) {
        val adapter = getSystemService(activity,
            BluetoothManager::class.java)?.adapter
        val vm = getViewModel(activity)!!

        // The permission is checked first because bondedDevices needs BLUETOOTH_CONNECT on Android
        // S and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.BLUETOOTH_CONNECT) !=
                PackageManager.PERMISSION_GRANTED) {
            vm.setNoPermission()
        } else if (adapter != null && adapter.isEnabled) {
            vm.setEnabled(adapter.bondedDevices)
        } else {
            vm.setDisabled()
        }
    }

    private fun onEnableBluetoothResult(activity: FragmentActivity,
            resultCode: Int) {
        val vm = getViewModel(activity)!!

        // Only RESULT_OK counts as switched on. RESULT_CANCELED, or any other code, publishes
        // Disabled.
        if (resultCode == Activity.RESULT_OK) {
            val bm = getSystemService(activity, BluetoothManager::class.java)!!
            vm.setEnabled(bm.adapter.bondedDevices)
        } else {
            vm.setDisabled()
        }
    }

    fun buildEnableBluetoothLauncher(
            fragment: Fragment): ActivityResultLauncher<Intent> {
        // Must be called while the fragment is being created, for example as a field initializer
        // or in onCreate, because registering after STARTED throws.
        return fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
            onEnableBluetoothResult(fragment.requireActivity(), result.resultCode)
        }
    }

    fun buildPairedBluetoothDevicesPreferences(context: Context,
            pairedDevices: Set<BluetoothDevice>): List<CheckBoxPreference> {
        // Devices whose name is null get no preference. A box starts checked when its name is
        // already on the car list.
        return pairedDevices.mapNotNull { device ->
            device.name?.let { name ->
                buildBluetoothNamePreference(context, name,
                    UserCache.carBluetoothNames.contains(name))
            }
        }
    }

    private fun buildBluetoothNamePreference(context: Context, name: String, enable: Boolean): CheckBoxPreference {
        return CheckBoxPreference(context).also { pref ->
            pref.isIconSpaceReserved = true
            pref.title = name
            pref.isChecked = enable
            pref.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
                val deviceName = preference.title.toString()

                // true, or any value that is not a Boolean, takes the enable branch. Only an
                // explicit false asks for confirmation.
                if (newValue as? Boolean != false) {
                    UserCache.addCarBluetoothName(deviceName)
                    TrackHelper.settingsCarLocatorDeviceEnabled(deviceName)

                } else {
                    // The unchecked state is already accepted at this point, so Cancel and
                    // back-out put the tick back by hand. Disable only adds the name to the
                    // ignored list.
                    val alert = AlertDialog.Builder(context)
                    alert.setTitle(context.getString(R.string.confirm_blacklist_bluetooth_title,
                        preference.title))
                    alert.setMessage(R.string.confirm_blacklist_bluetooth_message)
                    alert.setOnCancelListener {
                        (preference as CheckBoxPreference).isChecked = true
                        TrackHelper.settingsCarLocatorDeviceCancelDisable(deviceName)
                    }
                    alert.setNegativeButton(R.string.action_cancel) { _, _ ->
                        (preference as CheckBoxPreference).isChecked = true
                        TrackHelper.settingsCarLocatorDeviceCancelDisable(deviceName)
                    }
                    alert.setPositiveButton(R.string.action_disable) { _, _ ->
                        UserCache.addIgnoredBluetoothName(deviceName)
                        TrackHelper.settingsCarLocatorDeviceDisabled(deviceName)
                    }
                    alert.show()
                }

                // Returning true lets the checkbox take its new value right away, before the
                // dialog is answered.
                return@OnPreferenceChangeListener true
            }
        }
    }

    private fun getConnectedDeviceNames(context: Context,
            onResult: (Set<String?>) -> Unit) {
        val bluetoothAdapter = getSystemService(context,
            BluetoothManager::class.java)?.adapter
        // With no adapter, or with the radio off, the callback gets an empty set straight away.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            onResult(emptySet())
        } else {
            // Both profile queries report to one waiter, so onResult fires only after A2DP and
            // HEADSET have each answered.
            val resultWaiter = ResultWaiter(onResult)

            checkBluetoothDevicesConnected(context, bluetoothAdapter,
                BluetoothProfile.A2DP, resultWaiter.onA2dpResult)
            checkBluetoothDevicesConnected(context, bluetoothAdapter,
                BluetoothProfile.HEADSET, resultWaiter.onHeadsetResult)
        }
    }

    private fun checkBluetoothDevicesConnected(context: Context,
            bluetoothAdapter: BluetoothAdapter, serviceType: Int,
            onResult: (Set<String?>) -> Unit) {
        try {
            bluetoothAdapter.getProfileProxy(context.applicationContext,
                object : BluetoothProfile.ServiceListener {
                    override fun onServiceDisconnected(profile: Int) {}

                    override fun onServiceConnected(profile: Int,
                            proxy: BluetoothProfile) {
                        // Names can be null. Devices connected under both profiles appear once,
                        // because the results are merged into sets.
                        onResult(proxy.connectedDevices.mapTo(HashSet()) { device ->
                            device.name
                        })

                        // The proxy is closed as soon as its device list has been read, so none
                        // stay open.
                        bluetoothAdapter.closeProfileProxy(profile, proxy)
                    }
                }, serviceType)
        } catch (rcnae: ReceiverCallNotAllowedException) {
            // Still reports, with an empty set, so the ResultWaiter waiting on this profile can
            // finish.
            onResult(emptySet())
            return
        }
    }

    private lateinit var stateReceiver: StateReceiver

    class StateReceiver(val vm: BluetoothViewModel) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Missing extras give null here, which also falls to the else branch.
            val bluetoothState =
                intent.extras?.getInt(BluetoothAdapter.EXTRA_STATE)

            // STATE_ON, and any value other than the three listed, lands in the else branch and
            // publishes the bonded devices, or NoPermission when BLUETOOTH_CONNECT is missing.
            when (bluetoothState) {
                BluetoothAdapter.STATE_OFF -> vm.setDisabled()

                BluetoothAdapter.STATE_TURNING_ON,
                BluetoothAdapter.STATE_TURNING_OFF -> vm.setLoading()

                else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        ContextCompat.checkSelfPermission(context,
                            Manifest.permission.BLUETOOTH_CONNECT) !=
                        PackageManager.PERMISSION_GRANTED) {
                    vm.setNoPermission()
                } else {
                    // A null bondedDevices is turned into an empty set, which then empties both
                    // name lists during pruning.
                    vm.setEnabled(getSystemService(context,
                        BluetoothManager::class.java)!!.adapter.bondedDevices
                            ?: emptySet())
                }
            }
        }
    }

    /**
     * Merges the answers of the two profile queries, which can come in either order, and calls
     * onResult once both have arrived. Example: A2DP gives {"Car"} and HEADSET gives {"Car",
     * null}, so onResult gets {"Car", null}. If either proxy never connects, onResult is never
     * called.
     */
    class ResultWaiter(private val onResult: (Set<String?>) -> Unit) {

        val onHeadsetResult = { result: Set<String?> ->
            results.addAll(result)

            isHeadsetDone = true
            checkAllDone()
        }

        val onA2dpResult = { result: Set<String?> ->
            results.addAll(result)

            isA2dpDone = true
            checkAllDone()
        }

        /**
         * Each flag is set by its own callback. Neither flag is ever reset, so a waiter serves
         * only one lookup.
         */
        private var isHeadsetDone = false
        private var isA2dpDone = false

        private val results = HashSet<String?>()

        private fun checkAllDone() {
            if (isHeadsetDone && isA2dpDone) {
                onResult(results)
            }
        }
    }

    /**
     * setEnabled is the only setter that touches UserCache. The other setters only publish a
     * state.
     */
    class BluetoothViewModel : ViewModel() {

        private val _state = NonNullMutableLiveData<BluetoothState>(
            BluetoothState.Disabled)
        val state: NonNullLiveData<BluetoothState> get() = _state

        fun setDisabled() {
            _state.value = BluetoothState.Disabled
        }

        fun setLoading() {
            _state.value = BluetoothState.Loading
        }

        fun setEnabled(devices: Set<BluetoothDevice>) {
            // The lists are pruned before the new state is published, so observers that react to
            // Enabled already see the trimmed lists.
            cleanupNameCache(devices)

            _state.value = BluetoothState.Enabled(devices)
        }

        fun setNoPermission() {
            _state.value = BluetoothState.NoPermission
        }

        /**
         * Drops car and ignored names that are no longer bonded. Example: car names {"Car", "Old"}
         * with bonded {"Car", "Phone"} become {"Car"}. Null device names can never match a stored
         * name.
         */
        private fun cleanupNameCache(devices: Set<BluetoothDevice>) {
            // first clean up car BT device names (enabled devices)
            val deviceNames = devices.map { device -> device.name }
            val newCarBluetoothNames = HashSet<String>()

            UserCache.carBluetoothNames.forEach { name ->
                if (deviceNames.contains(name)) {
                    newCarBluetoothNames.add(name)
                }
            }

            UserCache.carBluetoothNames = newCarBluetoothNames


            // Now clean up the ignored Bluetooth device names
            val newIgnoredBluetoothNames = HashSet<String>()

            UserCache.ignoredBluetoothNames.forEach { name ->
                if (deviceNames.contains(name)) {
                    newIgnoredBluetoothNames.add(name)
                }
            }

            UserCache.ignoredBluetoothNames = newIgnoredBluetoothNames
        }
    }

    /**
     * Observers branch on these four cases. Only Enabled carries data, namely the bonded devices
     * that setEnabled received.
     */
    sealed class BluetoothState {
        object Loading : BluetoothState()
        object Disabled : BluetoothState()
        object NoPermission : BluetoothState()
        open class Enabled(val devices: Set<BluetoothDevice>) : BluetoothState()
    }
}
