package com.welsaza.android

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The test host's Google Play services: Robolectric's device has none installed, while the app's start checks
 * for them first. This shadow makes the host a device where Play services are present and up to date.
 * Installed for every test and for the start by src/test/resources/robolectric.properties.
 */
@Implements(GoogleApiAvailability::class)
class PlayServicesHost {

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
}
