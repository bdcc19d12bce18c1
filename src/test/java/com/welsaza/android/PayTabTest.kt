package com.welsaza.android

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.ui.PayFragment
import com.welsaza.android.ui.PaymentDetailsDialogFragment
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.PaymentUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.HistoryAdapter

/**
 * The pay tab shows the meter session the stand-in holds as active; its history list holds the user's other
 * sessions as the server lists them, and a session stopped there goes to its top as ended, whose row opens its details;
 * a user with no active session sees the tab where meters can be paid; a payment's details show the card paid
 * with and offer paying again.
 */
@RunWith(RobolectricTestRunner::class)
class PayTabTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    /** The activities a test opened, destroyed after it so none of their screens outlives it. */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        opened.reversed().forEach { it.close() }
        // Clears the stored user too, which the start would otherwise load for the next test.
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun payTabShowsTheActiveSessionThenItInTheHistory() {
        StandIn.signInDemoUser()
        // The demo user holds an ended session and a running one: an hour on SF-101, paid with the demo card.
        val past = StandIn.arrangeOneEndedPayment()
        val active = StandIn.pay("SF-101", 101)

        val main = StandIn.startToMain(opened)
        StandIn.waitFor("the active session") { PaymentUtils.getActivePayment(main)?.id == active.id }
        assertTrue(main.binding.bottomNav.menu.findItem(R.id.payItem).isVisible)
        main.binding.bottomNav.selectedItemId = R.id.payItem
        val binding = StandIn.shown<PayFragment>(main, "the pay tab").binding
        assertEquals("SF-101", binding.paymentIdItem.text.toString())
        assertEquals(FormatUtils.date(active.startTime), binding.parkingFromItem.text.toString())
        assertEquals(View.VISIBLE, binding.extendPaymentButton.visibility)
        val history = binding.recycler.adapter as HistoryAdapter
        // The server's history lists the ended session only; the running one shows above it.
        StandIn.waitFor("the history") { history.currentList.map { it.id } == listOf(past.id) }

        // Stopping the session through the app's stop dialog puts it, ended, at the top of the tab's history.
        PaymentUtils.openStopDialog(main, null) { }
        StandIn.confirmLatestAlert()
        StandIn.waitFor("the stopped session in the history") { history.itemCount == 2 }
        assertTrue(StandIn.server.requests.any { it.method == "PUT" && it.path.endsWith("/${active.id}/stop") })
        assertEquals(listOf(active.id, past.id), history.currentList.map { it.id })
        assertTrue(history.currentList.first().isExpired)
        assertTrue(StandIn.server.state.payments.single { it.payment.id == active.id }.ended)
        assertEquals(View.VISIBLE, binding.historySubtitle.visibility)
        assertEquals(View.GONE, binding.extendPaymentButton.visibility)
        assertEquals("", binding.parkingFromItem.text.toString())

        // Its row opens the stopped session's details, not the end-parking dialog.
        StandIn.layOut(binding.recycler).getChildAt(0).performClick()
        assertEquals(active.id, StandIn.shown<PaymentDetailsDialogFragment>(main, "the payment details", latest = true).payment.id)
    }

    @Test
    fun aUserWithNoActiveSessionSeesThePayTabWithHisPastSessions() {
        StandIn.signInDemoUser()
        val past = StandIn.arrangeOneEndedPayment()
        // In San Francisco, whose meters the stand-in serves.
        StandIn.standAt(37.7749, -122.4194)

        val main = StandIn.startToMain(opened)
        StandIn.waitFor("the pay tab") { main.binding.bottomNav.menu.findItem(R.id.payItem).isVisible }
        main.binding.bottomNav.selectedItemId = R.id.payItem
        val history = StandIn.shown<PayFragment>(main, "the pay tab").binding.recycler.adapter as HistoryAdapter
        StandIn.waitFor("the past session") { history.currentList.map { it.id } == listOf(past.id) }
    }

    @Test
    fun paymentDetailsShowTheCardPaidWithAndOfferPayingAgain() {
        StandIn.signInDemoUser()
        StandIn.server.state.payments.removeIf { it.userId == 1 }
        // A session as the tab's history keeps it: as paid, with no end time yet.
        val session = StandIn.pay("SF-101", 101)
        val main = StandIn.startToMain(opened)

        // An expired history row opens its details so; no card list was loaded before.
        PaymentDetailsDialogFragment().apply {
            arguments = bundleOf("com.welsaza.android.ui.PaymentDetailsDialogFragment.EXTRA_PAYMENT" to session)
        }.show(main.supportFragmentManager, null)
        val details = StandIn.shown<PaymentDetailsDialogFragment>(main, "the payment details", latest = true).binding
        assertEquals(FormatUtils.interval(main, session.startTime, session.requestedEndTime).toString(), details.expectedStartText.text.toString())
        StandIn.waitFor("the card paid with") {
            details.paymentMethodItem.text.toString() == main.getString(R.string.payment_method_card_number, "**** 4242")
        }
        assertTrue(details.payAgainButton.isEnabled)
    }

    @Test
    fun reselectingThePayTabKeepsItsScreenAndLeavingItLetsItGo() {
        StandIn.signInDemoUser()
        StandIn.arrangeOneEndedPayment()
        StandIn.standAt(37.7749, -122.4194)
        val main = StandIn.startToMain(opened)
        StandIn.waitFor("the pay tab") { main.binding.bottomNav.menu.findItem(R.id.payItem).isVisible }
        main.binding.bottomNav.selectedItemId = R.id.payItem
        val pay = StandIn.shown<PayFragment>(main, "the pay tab")

        // Tapped again, the tab keeps its screen (scrolled back to the top) rather than building a new one.
        main.binding.bottomNav.selectedItemId = R.id.payItem
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(pay, StandIn.shown<PayFragment>(main, "the pay tab", latest = true))

        // Back on the map, the pay screen is let go, not kept aside detached.
        main.binding.bottomNav.selectedItemId = R.id.mapItem
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(main.supportFragmentManager.findFragmentByTag("MainActivity.active_fragment"))
    }
}
