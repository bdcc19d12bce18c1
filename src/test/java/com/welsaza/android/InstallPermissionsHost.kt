package com.welsaza.android

import android.content.pm.PackageManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/**
 * The test host's install-time permissions: a device grants the normal permissions an app declares (INTERNET,
 * network state...) when it installs it, while Robolectric grants none unless asked. Runtime permissions
 * (location, Bluetooth, calendar, notifications) stay as Robolectric has them, to be granted by each test.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
class InstallPermissionsHost : ShadowContextImpl() {

    @Implementation
    override fun checkCallingOrSelfPermission(permission: String): Int =
        if (permission in INSTALL_TIME) PackageManager.PERMISSION_GRANTED else super.checkCallingOrSelfPermission(permission)

    @Implementation
    override fun checkPermission(permission: String, pid: Int, uid: Int): Int =
        if (permission in INSTALL_TIME) PackageManager.PERMISSION_GRANTED else super.checkPermission(permission, pid, uid)

    companion object {
        val INSTALL_TIME = setOf(
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WAKE_LOCK",
            "android.permission.VIBRATE",
            "android.permission.FOREGROUND_SERVICE",
            "android.permission.RECEIVE_BOOT_COMPLETED",
            "com.android.vending.BILLING",
        )
    }
}
