package com.welsaza.android

import android.os.Looper
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in the tests run the app against: one server for the test JVM, started before the first
 * App is created, whose address the app's services take from App.API_BASE_URL_PROPERTY.
 */
object StandIn {
    val server: BackendServer by lazy {
        androidHost()
        BackendServer().also { System.setProperty(App.API_BASE_URL_PROPERTY, it.start()) }
    }

    /**
     * Makes the JVM read as the Android runtime it hosts: Retrofit and OkHttp pick their Android platform by
     * this property, and Retrofit then delivers responses on the main thread, as it does on a device.
     */
    fun androidHost() {
        System.setProperty("java.vm.name", "Dalvik")
    }

    /** Runs the main looper until [done] holds: server answers come back to it from OkHttp's threads. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun requested(method: String, path: String) = server.requests.any { it.method == method && it.path.trimStart('/') == path }
}
