package com.welsaza.android

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.PaymentRequest
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.PayFragment
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.JsonUtils
import com.welsaza.android.util.PaymentUtils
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
import unnamed.HistoryAdapter
import unnamed.RESTData
import java.util.Calendar

/**
 * J31: the pay tab shows the meter session the stand-in holds as active; a session stopped there goes to the
 * tab's history list (the tab keeps the sessions stopped in the app; the full server history is J61's screen).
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

    /** Runs the start for the stand-in's demo user, then opens the screen it routes to (as MapTest does). */
    private fun openMain(): MainActivity {
        return StandIn.startToMain(opened)
    }

    /** Pays [paymentId] in San Francisco for an hour with the demo user's card, through the app's repository. */
    private fun pay(paymentId: String, segmentId: Int) = RESTData.paymentRepository.pay("meter", PaymentRequest(
        cardId = 1, cvc = "123", segmentId = segmentId, cityId = 1, paymentId = paymentId,
        endTime = FormatUtils.rfc3339Time(Calendar.getInstance().apply { add(Calendar.HOUR, 1) }),
        email = "demo@parking-app.example", spaceId = null, licensePlate = "7ABC123", licensePlateState = "CA", phoneNumber = null,
    )).execute().also { assertTrue(it.errorBody()?.string() ?: "", it.isSuccessful) }.body()!!.payment

    @Test
    fun payTabShowsTheActiveSessionThenItInTheHistory() {
        UserCache.setCurrentUser(JsonUtils.gson.fromJson("""{"id": 1, "first_name": "Demo"}""", User::class.java))
        UserCache.loginToken = "demo-login-token"
        // The demo user holds one session: an hour on SF-101, paid with the demo card.
        StandIn.server.state.payments.removeIf { it.userId == 1 }
        val active = pay("SF-101", 101)

        val main = openMain()
        StandIn.waitFor("the active session") { PaymentUtils.getActivePayment(main)?.id == active.id }
        assertTrue(main.binding.bottomNav.menu.findItem(R.id.payItem).isVisible)
        main.binding.bottomNav.selectedItemId = R.id.payItem
        var pay: PayFragment? = null
        StandIn.waitFor("the pay tab") {
            pay = main.supportFragmentManager.fragments.filterIsInstance<PayFragment>().firstOrNull()
            pay?.view != null
        }
        val binding = pay!!.binding
        assertEquals("SF-101", binding.paymentIdItem.text.toString())
        assertEquals(FormatUtils.date(active.startTime), binding.parkingFromItem.text.toString())
        assertEquals(View.VISIBLE, binding.extendPaymentButton.visibility)
        val history = binding.recycler.adapter as HistoryAdapter
        assertEquals(0, history.itemCount)

        // Stopping the session through the app's stop dialog moves it into the tab's history.
        PaymentUtils.openStopDialog(main, null) { }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandIn.waitFor("the stopped session in the history") { history.itemCount == 1 }
        assertTrue(StandIn.server.requests.any { it.method == "PUT" && it.path.endsWith("/${active.id}/stop") })
        assertEquals(active.id, history.currentList.single().id)
        assertTrue(StandIn.server.state.payments.single { it.payment.id == active.id }.ended)
        assertEquals(View.VISIBLE, binding.historySubtitle.visibility)
        assertEquals(View.GONE, binding.extendPaymentButton.visibility)
        assertEquals("", binding.parkingFromItem.text.toString())
    }
}
