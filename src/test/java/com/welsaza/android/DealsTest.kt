package com.welsaza.android

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.ui.DealsFragment
import com.welsaza.android.ui.InsuranceFragment
import com.welsaza.android.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J43: the deals tab's insurance quotes (EverQuote, on the stand-in) and refinancing, for the signed-in demo user. */
@RunWith(RobolectricTestRunner::class)
class DealsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    @After
    fun signOut() {
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    private inline fun <reified F : androidx.fragment.app.Fragment> shown(main: MainActivity, what: String): F {
        var fragment: F? = null
        StandIn.waitFor(what) {
            fragment = main.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()
            fragment?.view != null
        }
        return fragment!!
    }

    private fun layOut(recycler: RecyclerView) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
    }

    @Test
    fun insuranceQuotesAreFetchedShownAndOpened() {
        StandIn.signInDemoUser()
        val main = StandIn.startToMain()
        main.binding.bottomNav.selectedItemId = R.id.dealsItem
        val deals = shown<DealsFragment>(main, "the deals tab")
        layOut(deals.binding.dealsRecycler)
        deals.binding.dealsRecycler.findViewHolderForAdapterPosition(DealsFragment.DealType.INSURANCE.ordinal)!!.itemView.performClick()

        // The form: a ZIP code, then the quotes for it.
        val insurance = shown<InsuranceFragment>(main, "the insurance page")
        assertEquals(View.VISIBLE, insurance.binding.formLayout.visibility)
        insurance.binding.zipCodeItem.text = "94103"
        insurance.binding.continueButton.performClick()
        val results = insurance.binding.resultRecycler
        StandIn.waitFor("the quotes") { results.visibility == View.VISIBLE }
        layOut(results)
        assertEquals(2, results.adapter!!.itemCount)
        val first = results.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Acme Insurance", first.findViewById<android.widget.TextView>(android.R.id.text1)!!.text.toString())
        assertTrue(StandIn.server.state.everquoteSessions.isNotEmpty())
        // Shown, each quote's impression is tracked on the stand-in.
        StandIn.waitFor("the tracked impressions") { StandIn.server.state.impressions.values.count { it.tracked } >= 2 }

        // A tap opens the quote's page.
        first.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!, opened.dataString!!.startsWith("https://quotes.example/acme?impression=imp-"))
    }

    @Test
    fun noZipCodeAsksForItAndSendsNothing() {
        StandIn.signInDemoUser()
        val main = StandIn.startToMain()
        main.binding.bottomNav.selectedItemId = R.id.dealsItem
        val deals = shown<DealsFragment>(main, "the deals tab")
        layOut(deals.binding.dealsRecycler)
        deals.binding.dealsRecycler.findViewHolderForAdapterPosition(DealsFragment.DealType.INSURANCE.ordinal)!!.itemView.performClick()
        val insurance = shown<InsuranceFragment>(main, "the insurance page")
        val before = StandIn.server.requests.size
        insurance.binding.continueButton.performClick()
        assertEquals(main.getString(R.string.error_required_field), insurance.binding.zipCodeItem.error.toString())
        assertEquals(View.VISIBLE, insurance.binding.formLayout.visibility)
        assertTrue(StandIn.server.requests.drop(before).none { it.path.contains("content/") })
    }

    @Test
    fun refinancingOpensThePartnersPageInTheBrowser() {
        StandIn.signInDemoUser()
        val main = StandIn.startToMain()
        // A browser to open web links with.
        val browser = android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" }
        }
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://localhost")), browser)
        main.binding.bottomNav.selectedItemId = R.id.dealsItem
        val deals = shown<DealsFragment>(main, "the deals tab")
        layOut(deals.binding.dealsRecycler)
        deals.binding.dealsRecycler.findViewHolderForAdapterPosition(DealsFragment.DealType.REFINANCING.ordinal)!!.itemView.performClick()

        // The partner's URL comes from the stand-in's references.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://refinance.example", opened.dataString)
        assertEquals("org.example.browser", opened.`package`)
    }
}
