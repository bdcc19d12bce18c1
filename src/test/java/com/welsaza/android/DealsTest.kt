/*
 * Robolectric tests of the deals tab for the signed-in demo user: the insurance quote form and its
 * results, and the refinancing link. Each test opens the tab through StandIn.tapDeal and works the
 * shown fragment's view binding directly. Assertions cover the server's recorded sessions,
 * impressions and requests, the intent the activity started, and the bottom navigation badge.
 */
package com.welsaza.android

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.ui.DealsFragment
import com.welsaza.android.ui.InsuranceFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The deals tab's insurance quotes (EverQuote, on the stand-in) and refinancing, for the signed-in demo user. */
@RunWith(RobolectricTestRunner::class)
class DealsTest {

    companion object {
        /**
         * Reading StandIn.server before any test forces StandIn to initialise once for the class.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    @After
    fun signOut() {
        // Signs the demo user out so each test starts from an empty UserCache.
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun insuranceQuotesAreFetchedShownAndOpened() {
        val main = StandIn.demoUserMain()
        StandIn.tapDeal(StandIn.dealsTab(main), DealsFragment.DealType.INSURANCE)

        // The form: a ZIP code, then the quotes for it.
        val insurance = StandIn.shown<InsuranceFragment>(main, "the insurance page")
        // The page first opens on the form, before any ZIP code is entered.
        assertEquals(View.VISIBLE, insurance.binding.formLayout.visibility)
        insurance.binding.zipCodeItem.text = "94103"
        insurance.binding.continueButton.performClick()
        val results = insurance.binding.resultRecycler
        // The results list turns visible only once the quotes have loaded.
        StandIn.waitFor("the quotes") { results.visibility == View.VISIBLE }
        // Lays out the list so view holders exist for the positions queried below.
        StandIn.layOut(results)
        // The server returns two quotes for this ZIP code.
        assertEquals(2, results.adapter!!.itemCount)
        val first = results.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Acme Insurance", first.findViewById<android.widget.TextView>(android.R.id.text1)!!.text.toString())
        // A quote session was opened on the server for the search.
        assertTrue(StandIn.server.state.everquoteSessions.isNotEmpty())
        // Shown, each quote's impression is tracked on the stand-in.
        StandIn.waitFor("the tracked impressions") { StandIn.server.state.impressions.values.count { it.tracked } >= 2 }

        // A tap opens the quote's page.
        first.performClick()
        // nextStartedActivity takes the intent from the shadow's queue of started activities, so
        // each call returns a different one.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The quote's URL carries an impression id, which the server generates and which starts
        // with "imp-"; the URL is also the failure message.
        assertTrue(opened.dataString!!, opened.dataString!!.startsWith("https://quotes.example/acme?impression=imp-"))

        // The new quotes badge the deals tab until the page shows them again; then they are seen and it opens on the form.
        assertNotNull(main.binding.bottomNav.getBadge(R.id.dealsItem))
        // Popping returns to the deals tab so the insurance page can be opened again.
        main.supportFragmentManager.popBackStackImmediate()
        StandIn.tapDeal(StandIn.dealsTab(main), DealsFragment.DealType.INSURANCE)
        // latest = true picks the newly shown instance, not the one from the first visit; that
        // visit shows the saved results and clears the badge.
        assertEquals(View.VISIBLE, StandIn.shown<InsuranceFragment>(main, "the insurance page", latest = true).binding.resultRecycler.visibility)
        assertNull(main.binding.bottomNav.getBadge(R.id.dealsItem))
        main.supportFragmentManager.popBackStackImmediate()
        // A third visit, with the quotes already seen, opens on the form again.
        StandIn.tapDeal(StandIn.dealsTab(main), DealsFragment.DealType.INSURANCE)
        assertEquals(View.VISIBLE, StandIn.shown<InsuranceFragment>(main, "the insurance page", latest = true).binding.formLayout.visibility)
    }

    @Test
    fun noZipCodeAsksForItAndSendsNothing() {
        val main = StandIn.demoUserMain()
        StandIn.tapDeal(StandIn.dealsTab(main), DealsFragment.DealType.INSURANCE)
        val insurance = StandIn.shown<InsuranceFragment>(main, "the insurance page")
        // Counting the requests first lets the check below look only at requests sent after the
        // click.
        val before = StandIn.server.requests.size
        insurance.binding.continueButton.performClick()
        // The empty ZIP field shows the required-field error and the form stays in place.
        assertEquals(main.getString(R.string.error_required_field), insurance.binding.zipCodeItem.error.toString())
        assertEquals(View.VISIBLE, insurance.binding.formLayout.visibility)
        // No request with "content/" in its path was sent after the click.
        assertTrue(StandIn.server.requests.drop(before).none { it.path.contains("content/") })
    }

    @Test
    fun refinancingOpensThePartnersPageInTheBrowser() {
        val main = StandIn.demoUserMain()
        // A browser to open web links with.
        StandIn.installBrowser()
        // Refinancing starts an activity instead of showing a page in the app.
        StandIn.tapDeal(StandIn.dealsTab(main), DealsFragment.DealType.REFINANCING)

        // The partner's URL comes from the stand-in's references.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://refinance.example", opened.dataString)
        // The intent names the installed browser's package explicitly.
        assertEquals("org.example.browser", opened.`package`)
    }
}
