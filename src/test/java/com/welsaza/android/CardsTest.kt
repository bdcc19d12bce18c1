/*
 * Robolectric tests that drive MainActivity into the payment settings screen, run against the
 * in-process StandIn server, and check both the rows shown and the HTTP requests the server
 * recorded. Each test sets up server state first: the cards of user 1, an ended payment, or a
 * forced failure. It then opens the screen through the main activity and polls with
 * StandIn.waitFor, because cards and history load asynchronously. Activity controllers collect in
 * `opened`, so the @After can close them and clear UserCache before the next test.
 */
package com.welsaza.android

import android.widget.Button
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceGroupAdapter
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.PaymentMethodDialogFragment
import com.welsaza.android.ui.component.ButtonPreference
import com.welsaza.android.ui.component.CreditCardPreference
import com.welsaza.android.ui.component.PaymentPreference
import com.welsaza.android.ui.preference.PaymentPreferenceFragment
import com.welsaza.android.util.JsonUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The payment settings list the demo user's cards and payment history; a card can be viewed and deleted. */
@RunWith(RobolectricTestRunner::class)
class CardsTest {

    /**
     * Reading StandIn.server before any test runs forces StandIn to initialise once for the whole
     * class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    /**
     * Passed to StandIn.demoUserMain, so the activities a test starts can be torn down after it.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        // Reversing closes the most recently started activity first, the same order a back stack
        // would unwind.
        opened.reversed().forEach { it.close() }
        // Clearing the cache signs the demo user out, so the next test cannot pick up a cached
        // user.
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    /** Gives the demo user exactly the demo card back (another test may have deleted it). */
    private fun arrangeDemoCard(): CreditCard {
        // Parsed fresh each time with the app's shared Gson, so a card deleted by an earlier test
        // is replaced by an identical new object.
        val card = JsonUtils.gson.fromJson(StandIn.DEMO_CARD, CreditCard::class.java)
        // Clearing before adding leaves exactly one card, whatever earlier tests did; the `!!`
        // fails fast if the server has no user keyed 1.
        StandIn.server.state.users[1]!!.cards.apply { clear(); add(card) }
        return card
    }

    private fun openPaymentSettings(main: MainActivity): PaymentPreferenceFragment {
        StandIn.clickSetting(main, R.string.pref_key_main_payment)
        return StandIn.shown(main, "the payment settings")
    }

    private fun cardRows(screen: PaymentPreferenceFragment): List<CreditCardPreference> {
        // Card rows have no key of their own, so they are found as siblings of the "add" row
        // inside its parent group; the `!!` throws if the add row is missing.
        val group = screen.findPreference<Preference>(screen.getString(R.string.pref_key_payment_methods_add))!!.parent as PreferenceGroup
        // filterIsInstance drops the add row and any other row type, so the list stays empty until
        // the cards have loaded.
        return (0 until group.preferenceCount).map { group.getPreference(it) }.filterIsInstance<CreditCardPreference>()
    }

    @Test
    fun paymentSettingsListTheCardsAndThePaymentHistory() {
        val card = arrangeDemoCard()
        StandIn.signInDemoUser()
        val payment = StandIn.arrangeOneEndedPayment()

        val screen = openPaymentSettings(StandIn.demoUserMain(opened))
        // Polls because the card rows arrive only after the asynchronous GET completes.
        StandIn.waitFor("the card rows") { cardRows(screen).isNotEmpty() }
        // Comparing the whole id list fails on a duplicate or extra card, not only on a missing
        // one.
        assertEquals(listOf(card.id), cardRows(screen).map { it.creditCard.id })
        assertEquals(card.displayNumber, cardRows(screen).single().title)
        assertTrue(StandIn.requested("GET", "api/v3/credit_cards"))
        val history = screen.historyGroup
        // Checking the row type matters: before loading finishes, the group can hold a row that is
        // not a PaymentPreference.
        StandIn.waitFor("the payment history") { history.preferenceCount > 0 && history.getPreference(0) is PaymentPreference }
        assertEquals(1, history.preferenceCount)
        assertEquals(payment.id, (history.getPreference(0) as PaymentPreference).payment.id)
        assertTrue(StandIn.requested("GET", "api/v3/payments/history"))
    }

    @Test
    fun aPaymentHistoryThatFailsToLoadShowsARetryButtonThatLoadsIt() {
        StandIn.signInDemoUser()
        val payment = StandIn.arrangeOneEndedPayment()
        // Makes the next history request answer 500, so the screen takes its error path once and
        // the retry then succeeds.
        StandIn.server.failNext("api/v3/payments/history", 500)

        val screen = openPaymentSettings(StandIn.demoUserMain(opened))
        val history = screen.historyGroup
        // The failure state is exactly two rows: an error message at index 0 and a
        // ButtonPreference at index 1.
        StandIn.waitFor("the history's error row") { history.preferenceCount == 2 && history.getPreference(1) is ButtonPreference }
        assertEquals(screen.getString(R.string.payment_history_error_loading), history.getPreference(0).title)
        // The Retry row is bound to its button layout, and tapping the button loads the history again.
        val position = (screen.listView.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(history.getPreference(1))
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the list is
        // scrolled to the Retry row first.
        StandIn.layOut(screen.listView).scrollToPosition(position)
        val retry = StandIn.layOut(screen.listView).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<Button>(R.id.button)!!
        assertEquals(screen.getString(R.string.action_retry), retry.text.toString())
        retry.performClick()
        // Waits until a payment row replaces the error rows, proving the retry issued a new
        // history request.
        StandIn.waitFor("the payment history") { history.preferenceCount > 0 && history.getPreference(0) is PaymentPreference }
        assertEquals(payment.id, (history.getPreference(0) as PaymentPreference).payment.id)
    }

    @Test
    fun viewingACardAndDeletingItRemovesItFromTheServer() {
        val card = arrangeDemoCard()
        val main = StandIn.demoUserMain(opened)
        val screen = openPaymentSettings(main)
        StandIn.waitFor("the card rows") { cardRows(screen).isNotEmpty() }
        // Tapping the only card row opens the PaymentMethodDialogFragment for that card.
        cardRows(screen).single().performClick()
        val sheet = StandIn.shown<PaymentMethodDialogFragment>(main, "the card sheet")
        assertEquals(card.id, sheet.creditCard.id)
        assertEquals(main.getString(R.string.payment_method_card_number, card.displayNumber), sheet.binding.numberText.text.toString())

        sheet.binding.deleteButton.performClick()
        // Nothing is sent until the confirmation alert is accepted.
        StandIn.confirmLatestAlert()
        // Waits on the server's own list, so the check does not depend on the UI.
        StandIn.waitFor("deleteCard on the stand-in") { StandIn.server.state.users[1]!!.cards.isEmpty() }
        assertTrue(StandIn.requested("DELETE", "api/v3/delete_card"))
        // Only after the server deletion does the row leave the screen.
        StandIn.waitFor("the card row gone") { cardRows(screen).isEmpty() }
    }
}
