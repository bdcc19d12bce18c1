package com.welsaza.android

import com.welsaza.android.ui.StartActivity
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading the property starts this sandbox's server and points the app's base URL at
            // it before any App is created.
            StandIn.server
        }
    }

    @Test
    fun startShowsItsLayout() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertNotNull(activity.findViewById(R.id.logo))
        assertNotNull(activity.findViewById(R.id.errorView))
    }
}
