/*
 * Maps a Bluetooth device's class code back to the name of the public static final constant on
 * BluetoothClass.Device that holds that value, found by reflection.
 */
package com.welsaza.android.util.extension

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import java.lang.reflect.Modifier

fun BluetoothDevice.getClassName(): String {
    for (field in BluetoothClass.Device::class.java.declaredFields) {
        val modifiers = field.modifiers
        if (Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers) && Modifier.isFinal(
                modifiers
            )
        ) {
            try {
                // A null bluetoothClass compares against null, which no int constant equals, so
                // the result ends as Unknown.
                if (field[null] == bluetoothClass?.deviceClass) {
                    return field.name
                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    return "Unknown"
}
