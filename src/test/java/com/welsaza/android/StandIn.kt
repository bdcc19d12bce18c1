package com.welsaza.android

import android.content.Intent
import android.os.Looper
import backend.BackendServer
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.User
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.StartActivity
import com.welsaza.android.util.JsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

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
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Stores the stand-in's demo user (id 1) as signed in, as a login would. */
    fun signInDemoUser() {
        UserCache.setCurrentUser(JsonUtils.gson.fromJson("""{"id": 1, "first_name": "Demo"}""", User::class.java))
        UserCache.loginToken = "demo-login-token"
    }

    /** Runs the start and opens the screen it routes to, which must be MainActivity; [opened] gets both controllers. */
    fun startToMain(opened: MutableList<ActivityController<*>>? = null): MainActivity {
        val start = Robolectric.buildActivity(StartActivity::class.java).also { opened?.add(it) }.setup().get()
        var next: Intent? = null
        waitFor("the main screen") {
            next = shadowOf(start).peekNextStartedActivity()
            next != null
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).also { opened?.add(it) }.setup().get()
    }

    fun requested(method: String, path: String) = server.requests.any { it.method == method && it.path.trimStart('/') == path }
}
