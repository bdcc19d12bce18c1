package unnamed

import android.bluetooth.BluetoothDevice

/** Told when the car's Bluetooth device connects or disconnects. */
interface BluetoothConnectionListener {
    fun onDeviceConnected(device: BluetoothDevice)

    fun onDeviceDisconnected(device: BluetoothDevice)
}
