package com.welsaza.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welsaza.android.ui.StartActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * The app's start, run the way Android would: Robolectric is the host, it creates the real App and launches
 * StartActivity against the backend stand-in on 127.0.0.1, then prints which screen the app shows.
 * Run with `mvn -q test-compile exec:exec` (README).
 */
@RunWith(RobolectricTestRunner::class)
class StartLauncher {

    @Test
    fun launch() {
        val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val start = controller.get()
        val next = shadowOf(start).nextStartedActivity
        println("Screen: " + (next?.component?.className ?: describe(start)))
    }

    private fun describe(activity: Activity): String {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return activity.javaClass.name + " showing " + texts
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandIn.server
            val result = JUnitCore.runClasses(StartLauncher::class.java)
            server.stop()
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
