/*
 * Checks runtime permissions. On SDK versions below S, the Bluetooth connect and background
 * location permissions are treated as granted without asking the system. Background location also
 * requires that fine location has been granted.
 */
package com.welsaza.android.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object PermissionUtils {
    /**
     * Below API level S this returns true without any check. From S onward it requires
     * BLUETOOTH_CONNECT.
     */
    fun isBluetoothGranted(context: Context): Boolean =
        (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)

    fun isBackgroundLocationGranted(context: Context): Boolean {
        // Fine location is required on every version. The background permission is checked only
        // from S onward.
        return isForegroundLocationGranted(context) &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                        || ContextCompat.checkSelfPermission(
                        context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Only ACCESS_FINE_LOCATION counts, so a coarse-only grant yields false.
     */
    private fun isForegroundLocationGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
}
