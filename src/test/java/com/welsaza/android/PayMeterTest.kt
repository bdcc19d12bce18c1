/*
 * Drives the app's meter payment screens under Robolectric and checks both what they show and what
 * StandIn.server recorded: payments, charges and saved cards. Each test calls arrange first, which
 * resets the demo user's sessions and cards and signs in, then starts MainActivity through
 * StandIn.startToMain, which adds its controller to opened so signOut can close it. The screen
 * helpers must run in order: openPayTab, then openMeterForm (search, pick the row, set the end,
 * wait for the price), then continueToConfirmation. Network answers arrive asynchronously, so
 * results are polled with StandIn.waitFor rather than asserted right after a click.
 */
package com.welsaza.android

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.City
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.model.business.Payment
import com.welsaza.android.ui.AddPaymentMethodFragment
import com.welsaza.android.ui.ExtendPaymentDialogFragment
import com.welsaza.android.ui.ListChoiceDialogFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.PayFragment
import com.welsaza.android.ui.PaymentConfirmationDialogFragment
import com.welsaza.android.ui.PaymentFragment
import com.welsaza.android.ui.PaymentItemSearchFragment
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.JsonUtils
import com.welsaza.android.util.PaymentUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar

/**
 * Paying a meter (pay tab → meter search → form → confirmation), a partner's way to pay, extending
 * a session (sheet and notification action), stopping it, and adding a card while paying.
 */
@RunWith(RobolectricTestRunner::class)
class PayMeterTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading the property makes the server ready before the first test; the value itself
            // is unused.
            StandIn.server
        }
    }

    /**
     * Filled by StandIn.startToMain with every activity controller a test starts, so that signOut
     * can close them all.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    private val app: Context get() = ApplicationProvider.getApplicationContext()

    @After
    fun signOut() {
        // Closed in reverse, so the activity opened last goes first.
        opened.reversed().forEach { it.close() }
        UserCache.clear(app)
    }

    /** The demo user signed in with no meter sessions, holding the demo card (or none). */
    private fun arrange(withCard: Boolean = true) {
        // Clears user 1's sessions, so that later single { userId == 1 } lookups find only what
        // this test paid, and no session starts out active.
        StandIn.server.state.payments.removeIf { it.userId == 1 }
        StandIn.server.state.users[1]!!.cards.apply {
            clear()
            // With withCard false, the user has no card at all, so the confirmation sheet opens
            // the card page; otherwise the tests wait for card id 1 to be selected.
            if (withCard) add(JsonUtils.gson.fromJson(StandIn.DEMO_CARD, CreditCard::class.java))
        }
        StandIn.signInDemoUser()
    }

    /** A session paid on the stand-in for [minutes] on SF-101 with the demo card, as another device would. */
    private fun paidSession(minutes: Int): Payment = StandIn.pay(minutes = minutes, type = "MeterHour")

    /** Taps the row of [recycler] showing [text] (laid out first, as the screen would be). */
    private fun tapRow(recycler: RecyclerView, text: String) {
        // A RecyclerView creates row views only during a layout pass, so without it childCount
        // would be 0 and no row could match.
        StandIn.layOut(recycler, upTo = 1920)
        val rows = (0 until recycler.childCount).map { recycler.getChildAt(it) }
        // A row matches when any TextView nested in it reads exactly text. On a miss, the error
        // lists every row's texts so a failure shows what was there.
        val row = rows.firstOrNull { row -> texts(row).any { it == text } } ?: error("no row $text in ${rows.map { texts(it) }}")
        row.performClick()
        // Runs the work the click posted, such as fragment transactions, before the caller looks
        // for the next screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Walks the view tree depth first; views that are neither text nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openPayTab(main: MainActivity): PayFragment {
        // Setting the selected item runs the navigation listener as a tap would.
        main.binding.bottomNav.selectedItemId = R.id.payItem
        return StandIn.shown(main, "the pay tab", latest = true)
    }

    /** From the pay tab: the meter id field opens the search, "SF-10" finds SF-101 on the stand-in, which opens its form. */
    private fun openMeterForm(main: MainActivity): PaymentFragment {
        openPayTab(main).binding.paymentIdItem.performClick()
        val search = StandIn.shown<PaymentItemSearchFragment>(main, "the meter search", latest = true)
        // Only a prefix is typed; the results come back from the server asynchronously, hence the
        // wait below.
        search.binding.searchEditText.setText("SF-10")
        StandIn.waitFor("the search results") { search.searchAdapter.itemCount > 0 }
        tapRow(search.binding.recycler, "SF-101")
        val form = StandIn.shown<PaymentFragment>(main, "the payment form", latest = true)
        // The picked row filled the form's meter id.
        assertEquals("SF-101", form.getPaymentId())
        // The user turns the end wheels to an hour from now; the price is asked again for that end.
        val picker = form.binding.endDatePicker
        // For example, at 14:20 the end becomes 15:20 on the same day.
        picker.date = Calendar.getInstance().apply { add(Calendar.HOUR, 1) }
        // Setting date alone does not call the listener, so it is invoked by hand with the new
        // date, as a wheel change would.
        picker.onDateTimeChangedListener!!.invoke(picker.date)
        // The price has arrived once paymentItemDetailData holds a value.
        StandIn.waitFor("the price") { form.paymentItemDetailData.value != null }
        return form
    }

    /** Continues from the form to the confirmation sheet. */
    private fun continueToConfirmation(main: MainActivity, form: PaymentFragment): PaymentConfirmationDialogFragment {
        form.binding.continueButton.performClick()
        return StandIn.shown(main, "the confirmation sheet", latest = true)
    }

    @Test
    fun payAMeterFromThePayTab() {
        arrange()
        val main = StandIn.startToMain(opened)
        val form = openMeterForm(main)
        assertEquals("7ABC123", form.binding.licensePlateItem.text.toString())
        val confirm = continueToConfirmation(main, form)
        // The sheet loads the card list asynchronously, so the test waits until the card arrange
        // added is selected.
        StandIn.waitFor("the demo card") { confirm.selectedCreditCard?.id == 1 }
        confirm.binding.ccvItem.text = "123"
        confirm.binding.payButton.performClick()

        StandIn.waitFor("the active session") { PaymentUtils.getActivePayment(main) != null }
        // single also proves that exactly one session was stored for the user.
        val stored = StandIn.server.state.payments.single { it.userId == 1 }
        assertEquals(stored.payment.id, PaymentUtils.getActivePayment(main)!!.id)
        assertEquals("SF-101", stored.payment.paymentId)
        assertEquals("card", stored.paidWith)
        // The charge must hit card 1 and name the meter at the end of its description.
        assertTrue(StandIn.server.state.charges.any { it.userId == 1 && it.cardId == 1 && it.what.endsWith("SF-101") })
        // The whole payment flow closes and the pay tab shows the session.
        StandIn.waitFor("the flow to close") { main.supportFragmentManager.fragments.none { it is PaymentFragment || it is PaymentConfirmationDialogFragment } }
        // The pay tab now offers the extend action for the running session.
        assertEquals(View.VISIBLE, StandIn.shown<PayFragment>(main, "the pay tab", latest = true).binding.extendPaymentButton.visibility)
    }

    @Test
    fun aDeclinedPaymentShowsTheServersReasonAndKeepsTheSheet() {
        arrange()
        val main = StandIn.startToMain(opened)
        val confirm = continueToConfirmation(main, openMeterForm(main))
        StandIn.waitFor("the demo card") { confirm.selectedCreditCard?.id == 1 }
        // A one-digit code passes the sheet's own required check; the stand-in declines it.
        confirm.binding.ccvItem.text = "1"
        confirm.binding.payButton.performClick()

        // Each poll keeps the latest AlertDialog, so the message can be read once it shows.
        var dialog: AlertDialog? = null
        StandIn.waitFor("the error") {
            dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            dialog?.isShowing == true
        }
        assertEquals("The card's security code is required", dialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The sheet stays open with its pay button enabled again, so the user can retry; nothing
        // was stored and no session is active.
        assertTrue(confirm.binding.payButton.isEnabled)
        assertTrue(confirm.isAdded)
        assertTrue(StandIn.server.state.payments.none { it.userId == 1 })
        assertNull(PaymentUtils.getActivePayment(main))
    }

    @Test
    fun aPartnerMeterOpensThePartnersSiteWithTheChosenIdCopied() {
        arrange()
        val main = StandIn.startToMain(opened)
        // A browser is installed; the partner's app is not.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        // Registers an activity that handles https VIEW intents with the default category; no
        // partner app package is registered, so the app can only open the browser.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        val sheet = StandIn.openSpotSheet(main, 104)
        // The partner's row on the spot sheet opens a choice of meter ids.
        tapRow(sheet.binding.paymentRecycler, "ParkMobile")
        val choice = StandIn.shown<ListChoiceDialogFragment>(main, "the meter id choice", latest = true)
        tapRow(choice.requireView().findViewById(R.id.recycler)!!, "SJ-4402")

        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        // The chosen id is on the clipboard for pasting on the partner's site.
        assertEquals("SJ-4402", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Takes the intent that main started; it names the browser's package explicitly.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://app.parkmobile.example/zone/SJ-4401"), opened.data)
        assertEquals(browser.packageName, opened.`package`)
    }

    @Test
    fun extendTheSessionFromThePayTab() {
        arrange()
        // The session is paid on the server before the app starts, so main must load it as the
        // active one.
        val session = paidSession(30)
        val main = StandIn.startToMain(opened)
        StandIn.waitFor("the active session") { PaymentUtils.getActivePayment(main)?.id == session.id }
        openPayTab(main).binding.extendPaymentButton.performClick()
        val extend = StandIn.shown<ExtendPaymentDialogFragment>(main, "the extend sheet", latest = true)
        // More than one item means the extension choices have loaded.
        StandIn.waitFor("the extension choices") { extend.binding.recycler.adapter!!.itemCount > 1 }
        // The row label is built with the same formatter the sheet uses, so the match does not
        // depend on wording.
        tapRow(extend.binding.recycler, FormatUtils.duration(main, 15, true)!!)

        val stored = StandIn.server.state.payments.single { it.payment.id == session.id }
        StandIn.waitFor("the extended session") { PaymentUtils.getActivePayment(main)!!.requestedEndTime.after(session.requestedEndTime) }
        // 30 paid minutes plus 15 give 45 × 60,000 = 2,700,000 ms between start and requested end,
        // within one minute.
        assertEquals(45 * 60_000.0, (stored.requestedEnd - stored.start).toDouble(), 60_000.0)
        assertEquals(stored.payment.requestedEndTime.timeInMillis, PaymentUtils.getActivePayment(main)!!.requestedEndTime.timeInMillis)
    }

    @Test
    fun theRemindersExtendActionExtendsTheSessionWithoutTheApp() {
        arrange()
        val session = paidSession(30)
        // The reminder reads the active session, so it is stored first; the extra gives the end
        // time the reminder is shown for.
        PaymentUtils.setActivePayment(app, session)
        PaymentUtils.showPaymentReminder(app, Intent().putExtra("com.welsaza.android.EXTRA_PAYMENT_END_TIME_MILLIS", session.requestedEndTime.timeInMillis))
        val tray = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        // Both single calls require exactly one notification carrying exactly one action.
        val action = tray.allNotifications.single().actions.single()
        // Android starts the service the action's intent names.
        val service = Robolectric.buildService(PaymentUtils.ReminderActionService::class.java, shadowOf(action.actionIntent).savedIntent).create()
        // Flags 0 and start id 1, as for a first start.
        service.startCommand(0, 1)

        val stored = StandIn.server.state.payments.single { it.payment.id == session.id }
        // 45 × 60,000 − 60,000 = 2,640,000 ms allows a minute of slack in the server's times.
        StandIn.waitFor("the extension") { stored.requestedEnd - stored.start >= 45 * 60_000L - 60_000L }
        StandIn.waitFor("the result notification") {
            // The result replaces the reminder, so there is still one notification; its title
            // names the 15 minutes added.
            shadowOf(tray.allNotifications.single()).contentTitle.toString() == app.getString(R.string.payment_meter_reminder_extend_success_title, FormatUtils.duration(app, 15))
        }
        service.destroy()
        // Clears the active session stored through the application context, so the next test does
        // not begin with it.
        PaymentUtils.setActivePayment(app, null)
    }

    @Test
    fun stopTheSessionFromThePayTab() {
        arrange()
        // An hour keeps the session running while the test stops it.
        val session = paidSession(60)
        val main = StandIn.startToMain(opened)
        StandIn.waitFor("the active session") { PaymentUtils.getActivePayment(main)?.id == session.id }
        val pay = openPayTab(main)
        // A running session can be stopped early.
        assertEquals(View.VISIBLE, pay.binding.stopPaymentButton.visibility)
        pay.binding.stopPaymentButton.performClick()
        // Answers the stop confirmation the button opened.
        StandIn.confirmLatestAlert()

        StandIn.waitFor("the stop") { PaymentUtils.getActivePayment(main) == null }
        // The server marks the session ended rather than removing it.
        assertTrue(StandIn.server.state.payments.single { it.payment.id == session.id }.ended)
        assertEquals(View.GONE, pay.binding.stopPaymentButton.visibility)
    }

    @Test
    fun stopTheSessionFromTheSpotSheet() {
        arrange()
        val session = paidSession(60)
        val main = StandIn.startToMain(opened)
        StandIn.waitFor("the active session") { PaymentUtils.getActivePayment(main)?.id == session.id }
        val sheet = StandIn.openSpotSheet(main, 101)
        // The sheet of the paid spot offers the session's actions.
        assertEquals(View.VISIBLE, sheet.binding.activePaymentActionsLayout.visibility)
        // The summary text is passed as the assertion message, so a failure shows what it read.
        assertTrue(sheet.binding.summaryText.text.toString(), sheet.binding.summaryText.text.endsWith(" s left"))
        sheet.binding.stopPaymentButton.performClick()
        StandIn.confirmLatestAlert()

        StandIn.waitFor("the stop") { PaymentUtils.getActivePayment(main) == null }
        assertTrue(StandIn.server.state.payments.single { it.payment.id == session.id }.ended)
        assertEquals(View.GONE, sheet.binding.activePaymentActionsLayout.visibility)
    }

    @Test
    fun addACardWhilePaying() {
        arrange(withCard = false)
        val main = StandIn.startToMain(opened)
        val confirm = continueToConfirmation(main, openMeterForm(main))
        // With no card, the sheet opens the card page at once.
        val page = StandIn.shown<AddPaymentMethodFragment>(confirm.childFragmentManager, "the card page", latest = true)
        val web = shadowOf(page.binding.webView as WebView)
        // The card page comes from the payment host, here the stand-in.
        assertEquals("${StandIn.server.baseUrl}api/v3/new_card?login_token=demo-login-token", web.lastLoadedUrl)

        // Robolectric's WebView shows no page: the card form the stand-in served is filled and sent as a browser
        // would send it (to its own address); the card saved there is what the page's script posts to the app's
        // message channel.
        assertTrue(URL(web.lastLoadedUrl).readText().contains("<form method=\"post\""))
        val form = URL(web.lastLoadedUrl).openConnection() as HttpURLConnection
        form.requestMethod = "POST"
        form.doOutput = true
        // The fields are form-url-encoded; each + stands for a space in the card number.
        form.outputStream.use { it.write("card_number=5555+5555+5555+4444&card_expiration_date_month=12&card_expiration_date_year=30&cvc=321".toByteArray()) }
        assertEquals(200, form.responseCode)
        val card = StandIn.server.state.users[1]!!.cards.single()
        // The server stores the card with only its last four digits shown.
        assertEquals("**** 4444", card.displayNumber)
        val channel = web.getJavascriptInterface("androidMessageChannel") as AddPaymentMethodFragment.JsBridge
        // The same JSON the page's script would post; the sheet selects the new card and removes
        // the card page.
        channel.postMessage("""{"message": "card_successfully_added", "credit_card": ${JsonUtils.toJson(card)}}""")
        StandIn.waitFor("the new card in the sheet") { confirm.selectedCreditCard?.id == card.id && confirm.childFragmentManager.fragments.isEmpty() }
        // The sheet's own layout is shown again once the card page is gone.
        assertEquals(View.VISIBLE, confirm.binding.paymentConfirmationLayout.visibility)

        confirm.binding.ccvItem.text = "321"
        confirm.binding.payButton.performClick()
        StandIn.waitFor("the active session") { PaymentUtils.getActivePayment(main) != null }
        assertTrue(StandIn.server.state.charges.any { it.userId == 1 && it.cardId == card.id && it.what.endsWith("SF-101") })
    }

    @Test
    fun aCardPageThatFailsToLoadShowsTheErrorAndCloses() {
        arrange(withCard = false)
        val main = StandIn.startToMain(opened)
        val confirm = continueToConfirmation(main, openMeterForm(main))
        val page = StandIn.shown<AddPaymentMethodFragment>(confirm.childFragmentManager, "the card page", latest = true)

        // The WebView reports that the page could not be loaded (the host cannot be reached).
        val web = page.binding.webView as WebView
        // Calls the page's WebViewClient as the WebView would when the host lookup fails.
        shadowOf(web).webViewClient.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", shadowOf(web).lastLoadedUrl)
        // Lets the toast and the page's removal, posted by the error handler, run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(main.getString(R.string.add_payment_method_error_loading_new_card), ShadowToast.getTextOfLatestToast())
        assertTrue(confirm.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun backingOutOfTheConfirmationAfterANewEmailLeavesTheFormUsable() {
        arrange()
        val main = StandIn.startToMain(opened)
        val form = openMeterForm(main)
        // A new address is checked on the stand-in before the confirmation sheet opens.
        form.binding.emailItem.text = "driver@example.org"
        val confirm = continueToConfirmation(main, form)
        // Cancelling the dialog is what a back press or a tap outside does.
        confirm.requireDialog().cancel()
        StandIn.waitFor("the sheet to close") { !confirm.isAdded }
        // After cancelling, both the continue button and the email field are enabled again.
        assertTrue(form.binding.continueButton.isEnabled)
        assertTrue(form.binding.emailItem.isEnabled)
    }

    @Test
    fun aMeterSearchClosedWithoutAChoiceLeavesTheNextSearchToTheCityThenChosen() {
        arrange()
        val main = StandIn.startToMain(opened)
        val pay = openPayTab(main)
        fun pickCity(id: Int) {
            // Finds the spinner position whose City has the given id and selects it; idling lets
            // the selection listener run.
            pay.binding.cityItem.setSelection((0 until pay.binding.cityItem.count).first { (pay.binding.cityItem.getItemAtPosition(it) as City).id == id })
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The user opens the search for Oakland and backs out of it without choosing.
        pickCity(2)
        pay.binding.paymentIdItem.performClick()
        StandIn.shown<PaymentItemSearchFragment>(main, "the Oakland search", latest = true)
        // Back closes the search without a choice.
        main.onBackPressed()
        StandIn.waitFor("the search to close") { main.supportFragmentManager.fragments.none { it is PaymentItemSearchFragment } }

        // Back in San Francisco, the meter found opens its form for San Francisco.
        pickCity(1)
        // openMeterForm itself asserts that SF-101 was found in this search; the form's duration
        // must then be 1.
        assertEquals(1, openMeterForm(main).duration)
    }
}
