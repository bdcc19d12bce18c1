package com.welsaza.android

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.model.business.User
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.PaymentMethodDialogFragment
import com.welsaza.android.ui.component.CreditCardPreference
import com.welsaza.android.ui.component.PaymentPreference
import com.welsaza.android.ui.preference.MainPreferenceFragment
import com.welsaza.android.ui.preference.PaymentPreferenceFragment
import com.welsaza.android.util.JsonUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import com.welsaza.android.model.ws.PaymentRequest
import com.welsaza.android.util.FormatUtils
import unnamed.RESTData
import java.util.Calendar

/** J61, J33: the payment settings list the demo user's cards and payment history; a card can be viewed and deleted. */
@RunWith(RobolectricTestRunner::class)
class CardsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }

        /** The stand-in's demo card, as standin-data.json seeds it. */
        private const val DEMO_CARD = """{"id": 1, "card_number": "4242424242424242", "card_expiration_date_month": 12,
            "card_expiration_date_year": 2029, "card_expiration_date": "12/29", "card_name": "Visa"}"""
    }

    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        opened.reversed().forEach { it.close() }
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    /** Gives the demo user exactly the demo card back (another test may have deleted it). */
    private fun arrangeDemoCard(): CreditCard {
        val card = JsonUtils.gson.fromJson(DEMO_CARD, CreditCard::class.java)
        StandIn.server.state.users[1]!!.cards.apply { clear(); add(card) }
        return card
    }

    private fun openMain(): MainActivity {
        StandIn.signInDemoUser()
        return StandIn.startToMain(opened)
    }

    private fun openPaymentSettings(main: MainActivity): PaymentPreferenceFragment {
        main.binding.bottomNav.selectedItemId = R.id.accountItem
        var menu: MainPreferenceFragment? = null
        StandIn.waitFor("the settings menu") {
            menu = main.supportFragmentManager.fragments.filterIsInstance<MainPreferenceFragment>().firstOrNull()
            menu?.view != null
        }
        menu!!.findPreference<Preference>(menu!!.getString(R.string.pref_key_main_payment))!!.performClick()
        var screen: PaymentPreferenceFragment? = null
        StandIn.waitFor("the payment settings") {
            screen = main.supportFragmentManager.fragments.filterIsInstance<PaymentPreferenceFragment>().firstOrNull()
            screen?.view != null
        }
        return screen!!
    }

    private fun cardRows(screen: PaymentPreferenceFragment): List<CreditCardPreference> {
        val group = screen.findPreference<Preference>(screen.getString(R.string.pref_key_payment_methods_add))!!.parent as PreferenceGroup
        return (0 until group.preferenceCount).map { group.getPreference(it) }.filterIsInstance<CreditCardPreference>()
    }

    /** Pays SF-101 for an hour with the demo card through the app's repository (the user must be signed in). */
    private fun pay() = RESTData.paymentRepository.pay("meter", PaymentRequest(
        cardId = 1, cvc = "123", segmentId = 101, cityId = 1, paymentId = "SF-101",
        endTime = FormatUtils.rfc3339Time(Calendar.getInstance().apply { add(Calendar.HOUR, 1) }),
        email = "demo@parking-app.example", spaceId = null, licensePlate = "7ABC123", licensePlateState = "CA", phoneNumber = null,
    )).execute().also { assertTrue(it.errorBody()?.string() ?: "", it.isSuccessful) }.body()!!.payment

    @Test
    fun paymentSettingsListTheCardsAndThePaymentHistory() {
        val card = arrangeDemoCard()
        UserCache.setCurrentUser(JsonUtils.gson.fromJson("""{"id": 1, "first_name": "Demo"}""", User::class.java))
        UserCache.loginToken = "demo-login-token"
        // The demo user's history holds exactly one payment.
        StandIn.server.state.payments.removeIf { it.userId == 1 }
        val payment = pay()

        val screen = openPaymentSettings(openMain())
        StandIn.waitFor("the card rows") { cardRows(screen).isNotEmpty() }
        assertEquals(listOf(card.id), cardRows(screen).map { it.creditCard.id })
        assertEquals(card.displayNumber, cardRows(screen).single().title)
        assertTrue(StandIn.requested("GET", "api/v3/credit_cards"))
        val history = screen.historyGroup
        StandIn.waitFor("the payment history") { history.preferenceCount > 0 && history.getPreference(0) is PaymentPreference }
        assertEquals(1, history.preferenceCount)
        assertEquals(payment.id, (history.getPreference(0) as PaymentPreference).payment.id)
        assertTrue(StandIn.requested("GET", "api/v3/payments/history"))
    }

    @Test
    fun viewingACardAndDeletingItRemovesItFromTheServer() {
        val card = arrangeDemoCard()
        val main = openMain()
        val screen = openPaymentSettings(main)
        StandIn.waitFor("the card rows") { cardRows(screen).isNotEmpty() }
        cardRows(screen).single().performClick()
        var sheet: PaymentMethodDialogFragment? = null
        StandIn.waitFor("the card sheet") {
            sheet = main.supportFragmentManager.fragments.filterIsInstance<PaymentMethodDialogFragment>().firstOrNull()
            sheet?.view != null
        }
        assertEquals(card.id, sheet!!.creditCard.id)
        assertEquals(main.getString(R.string.payment_method_card_number, card.displayNumber), sheet!!.binding.numberText.text.toString())

        sheet!!.binding.deleteButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandIn.waitFor("deleteCard on the stand-in") { StandIn.server.state.users[1]!!.cards.isEmpty() }
        assertTrue(StandIn.requested("DELETE", "api/v3/delete_card"))
        StandIn.waitFor("the card row gone") { cardRows(screen).isEmpty() }
    }
}
