/*
 * Checks the points screens by driving the app under Robolectric against the StandIn server. It
 * covers the history, pending and challenges lists reached from the earn tab and the profile, the
 * PayPal payout dialog, promo and friend codes entered through an alert, and the popup shown after
 * a gain. Each test signs in a user, starts to the main screen through StandIn and navigates by
 * clicking bound views. It then polls with StandIn.waitFor until the server's records or the views
 * reach values computed from the server's own state. Tests that move points use a freshly
 * signed-in user, so the seeded history of user 1 stays as the other tests expect it.
 */
package com.welsaza.android

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.UserRecord
import com.google.android.material.button.MaterialButton
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.PointsHistory
import com.welsaza.android.model.ws.PaginatedQueryState
import com.welsaza.android.ui.ChallengesHistoryFragment
import com.welsaza.android.ui.EarnFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.PayoutDialogFragment
import com.welsaza.android.ui.PendingPointsFragment
import com.welsaza.android.ui.PointsHistoryFragment
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.ui.component.StaticFormItem
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.extension.toLocaleString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.ChallengesHistoryAdapter
import unnamed.PendingPointsAdapter
import unnamed.PointsHistoryAdapter
import unnamed.RecyclerAdapterBase
import unnamed.ReferenceHolder

/** The points history pages, the PayPal payout, promo codes and the points-gained popup. */
@RunWith(RobolectricTestRunner::class)
class PointsTest {

    companion object {
        /**
         * Only reads StandIn.server, so whatever its first access does happens once before the
         * class's first test rather than inside one of them.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    /**
     * Passed to StandIn's start helpers to collect the activity controllers they open, so signOut
     * can close them after each test.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        // Closes the controllers in reverse order of the list, so a later activity goes before the
        // one beneath it. Clearing the cached user afterwards means the next test starts signed
        // out.
        opened.reversed().forEach { it.close() }
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    /** Signs in a new stand-in user of this test's own with [points], so the demo user's points stay as they were. */
    private fun signInNewUser(points: Int): UserRecord {
        // The copy lambda rewrites the new record's points before use: 2500 for the payout test, 0
        // for the promo and code tests.
        return StandIn.signInNewUser("points", "Sam", "Ray") { it.copy(points = points) }
    }

    private fun openEarn(main: MainActivity): EarnFragment {
        // The fragment is fetched from the activity after the tab switch rather than built here.
        main.selectTab(R.id.earnItem)
        return StandIn.shown(main, "the earn tab", latest = true)
    }

    /**
     * A depth-first search that tests this view first and then each child in order. It returns the
     * first view of the given type, or null when nothing in the tree matches. useCode relies on it
     * because the code field is found by type, not by id.
     */
    private fun <V : View> View.first(type: Class<V>): V? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).first(type) }
        else -> null
    }

    @Test
    fun historyPendingAndChallengesListTheDemoUsersItems() {
        val main = StandIn.demoUserMain(opened)
        val demo = StandIn.server.state.users.getValue(1)
        // Every expected list below derives from this newest-first copy of user 1's history, which
        // is the order each screen is compared in.
        val newestFirst = demo.history.sortedByDescending { it.timestamp }
        val earn = openEarn(main)

        earn.binding.balanceItem.performClick()
        val history = StandIn.shown<PointsHistoryFragment>(main, "the points history", latest = true)
        // The recycler is laid out on every poll so its rows bind while the wait lasts; the wait
        // ends once the adapter's state holds a result.
        StandIn.waitFor("the history") { StandIn.layOut(history.binding.recycler); history.adapter.state?.result != null }
        assertEquals(newestFirst, history.adapter.state!!.result)
        // Also checks that the list was requested from the server's v3 points history endpoint.
        assertTrue(StandIn.requested("GET", "api/v3/points/history"))
        // Popping the history returns to the earn tab, so its pending row is the next one clicked.
        main.supportFragmentManager.popBackStack()

        earn.binding.pendingItem.performClick()
        val pending = StandIn.shown<PendingPointsFragment>(main, "the pending points", latest = true)
        val pendingItems = newestFirst.filter { it.status == PointsHistory.Item.STATUS_PENDING }
        // This guard needs the seeded data to hold at least one pending item; otherwise the
        // pending comparisons would pass on empty lists.
        assertFalse(pendingItems.isEmpty())
        StandIn.waitFor("the pending items") { StandIn.layOut(pending.binding.recycler); pending.adapter.queryState?.result != null }
        assertEquals(pendingItems, pending.adapter.queryState!!.result)
        // The pending balance must equal the sum of the pending items' points (items of 50 and 30
        // give 80). It is polled on its own because it need not be set when the list is.
        StandIn.waitFor("the pending balance") { pending.adapter.balance == pendingItems.sumOf { it.points } }

        NavigationUtils.openProfile(main)
        StandIn.shown<ProfileFragment>(main, "the profile", latest = true).binding.challengesItem.performClick()
        val challenges = StandIn.shown<ChallengesHistoryFragment>(main, "the challenges history", latest = true)
        StandIn.waitFor("the challenges") { StandIn.layOut(challenges.binding.recycler); challenges.adapter.state?.result != null }
        // The challenges screen lists the same newest-first history, narrowed to the entries
        // flagged isChallenge.
        assertEquals(newestFirst.filter { it.isChallenge }, challenges.adapter.state!!.result)
        assertTrue(StandIn.requested("GET", "api/v3/challenges/history"))
    }

    @Test
    fun challengesOfAUserWithNoneOfferTheWaysToEarn() {
        // A new user of this test's own with 0 points, so the list shown is not the demo user's.
        signInNewUser(0)
        val main = StandIn.startToMain(opened)
        NavigationUtils.openProfile(main)
        StandIn.shown<ProfileFragment>(main, "the profile", latest = true).binding.challengesItem.performClick()
        val challenges = StandIn.shown<ChallengesHistoryFragment>(main, "the challenges history", latest = true)
        var earn: View? = null
        // Each poll lays out the recycler again and keeps the last lookup of the parking-sign row
        // in earn, ending once it is found.
        StandIn.waitFor("the ways to earn") { earn = StandIn.layOut(challenges.binding.recycler).findViewById(R.id.parkingSignItem); earn != null }
        val points = ReferenceHolder.addPictureReward().points
        // The row's value must be the spotcoins_gained plural for the picture reward, formatted
        // for the device locale. With a reward of 10, for example, both the plural quantity and
        // the number are 10.
        assertEquals(main.resources.getQuantityString(R.plurals.spotcoins_gained, points, points.toLocaleString(main)), (earn as StaticFormItem).value.toString())
    }

    @Test
    fun payoutCashesThePointsOutToPaypal() {
        // These 2500 points are checked three ways in this test: as the balance shown, in the
        // payout hint, and as the amount paid out.
        val record = signInNewUser(2500)
        val main = StandIn.startToMain(opened)
        openEarn(main).binding.balanceItem.performClick()
        val history = StandIn.shown<PointsHistoryFragment>(main, "the points history", latest = true)
        val recycler = history.binding.recycler
        // loadedCount reaching 2500 is taken as the balance having loaded; the first row of the
        // recycler then carries it.
        StandIn.waitFor("the balance") { history.adapter.loadedCount == 2500 }
        assertEquals(2500.toLocaleString(main), StandIn.layOut(recycler).getChildAt(0)
            .findViewById<StaticFormItem>(R.id.balanceItem)!!.value.toString())
        // The redeem button sits in the same first row as the balance.
        recycler.getChildAt(0).findViewById<MaterialButton>(R.id.redeemButton)!!.performClick()
        val payout = StandIn.shown<PayoutDialogFragment>(main, "the payout dialog", latest = true)
        // The dialog pre-fills the e-mail field with the signed-in user's address from the server
        // record.
        assertEquals(record.user.email, payout.binding.emailItem.text.toString())
        StandIn.waitFor("the payout hint") { payout.binding.hintText.text.contains(2500.toLocaleString(main)) }

        // The stand-in refuses an address that is no e-mail; the dialog says so and stays open.
        payout.binding.emailItem.text = "not-an-email"
        payout.binding.redeemButton.performClick()
        // A toast naming the refused address is the only visible sign of the refusal. The checks
        // that follow show the points untouched at 2500 and the dialog still added.
        StandIn.waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.contains("not-an-email") == true }
        assertEquals(2500, record.user.points)
        assertTrue(payout.isAdded)

        payout.binding.emailItem.text = "sam.ray@paypal.example"
        payout.binding.redeemButton.performClick()
        // Success shows on the server: the balance drops to 0 and a history entry of type payout
        // appears.
        StandIn.waitFor("the payout") { record.user.points == 0 && record.history.any { it.type == "payout" } }
        // single() also fails the test unless exactly one payout entry exists. Its points must be
        // the whole 2500, and its name must carry the PayPal address.
        val paid = record.history.single { it.type == "payout" }
        assertEquals(2500, paid.points)
        assertTrue(paid.name.contains("sam.ray@paypal.example"))
        StandIn.waitFor("the dialog closed") { !payout.isAdded }
        // The first row is laid out again on each poll, so the wait ends when it rebinds with a
        // balance of 0 in the locale's format.
        StandIn.waitFor("the new balance") {
            StandIn.layOut(recycler).getChildAt(0)
                ?.findViewById<StaticFormItem>(R.id.balanceItem)?.value?.toString() == 0.toLocaleString(main)
        }
    }

    /** Opens "use a code" on the earn tab, enters [code] and applies it. */
    private fun useCode(earn: EarnFragment, code: String) {
        earn.binding.useCodeItem.performClick()
        // Idling the main looper lets the code alert be built and shown, so latestAlert finds it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = StandIn.latestAlert()
        // The first EditText found in the alert's decor view is taken as the code field.
        dialog.window!!.decorView.first(EditText::class.java)!!.setText(code)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** A promo code adds its points, and the gain shows in a popup that leads to the profile. */
    @Test
    fun promoCodeAddsPointsAndTheGainIsShown() {
        val record = signInNewUser(0)
        val main = StandIn.startToMain(opened)
        val earn = openEarn(main)
        StandIn.waitFor("the balance") { earn.binding.balanceItem.value?.toString() == 0.toLocaleString(main) }
        // The first promo code in the server's seeded data; its points and message are the
        // expected values below.
        val promo = StandIn.server.state.data.promoCodes.first()

        // The code is entered in lowercase, so the apply must still match the seeded code when the
        // case differs.
        useCode(earn, promo.code.lowercase())
        // Both the balance and the set of used codes change on the server, so the code counts as
        // spent for this user.
        StandIn.waitFor("the promo points") { record.user.points == promo.points && promo.code in record.usedPromoCodes }
        // The server's message for the code is expected in the latest alert's standard message
        // view.
        StandIn.waitFor("the message") { StandIn.latestAlert().findViewById<TextView>(android.R.id.message)?.text == promo.message }

        // The gain: the balance grows by it, and a popup says so; tapping it opens the profile.
        StandIn.waitFor("the new balance") { earn.binding.balanceItem.value?.toString() == promo.points.toLocaleString(main) }
        // The popup is read from the application's shadow as the latest PopupWindow shown, not
        // from the activity.
        val popup = shadowOf(ApplicationProvider.getApplicationContext<App>()).latestPopupWindow
        assertTrue(popup.isShowing)
        val gained = main.resources.getQuantityString(R.plurals.spotcoins_gained, promo.points, promo.points.toLocaleString(main))
        assertEquals(gained, popup.contentView.findViewById<TextView>(R.id.hintText)!!.text.toString())
        // This pins the English form of the plural: the localized number followed by "SpotCoins",
        // such as "500 SpotCoins".
        assertEquals("${promo.points.toLocaleString(main)} SpotCoins", gained)
        // The next avatar counts from the points after the gain.
        val left = ReferenceHolder.getReference().avatars.values.first { it.points > promo.points }.points - promo.points
        assertEquals(main.resources.getQuantityString(R.plurals.next_avatar, left, left), popup.contentView.findViewById<TextView>(R.id.nextAvatarText)!!.text.toString())
        // Tapping the popup's content dismisses it and opens the profile, as the next two lines
        // check.
        popup.contentView.performClick()
        assertFalse(popup.isShowing)
        StandIn.shown<ProfileFragment>(main, "the profile", latest = true)

        // The payout sends the points held after the gain.
        NavigationUtils.openPayoutDialog(main)
        val payout = StandIn.shown<PayoutDialogFragment>(main, "the payout dialog", latest = true)
        payout.binding.emailItem.text = "sam.ray@paypal.example"
        payout.binding.redeemButton.performClick()
        // The user started at 0, so the payout entry must carry exactly the promo's points.
        StandIn.waitFor("the payout of the gained points") { record.history.any { it.type == "payout" && it.points == promo.points } }
    }

    @Test
    fun anUnknownCodeIsRefusedAFriendsCodeGivesTheInviteReward() {
        // The first new user only supplies a share code; the second signs in after it and is the
        // one who enters that code.
        val friendCode = signInNewUser(0).user.shareCode
        val record = signInNewUser(0)
        val main = StandIn.startToMain(opened)
        val earn = openEarn(main)
        useCode(earn, "NOSUCHCODE")
        // An unknown code gets the server's refusal text in an alert, while points and used codes
        // stay untouched.
        StandIn.waitFor("the refusal") {
            StandIn.latestAlert().findViewById<TextView>(android.R.id.message)?.text?.toString() == "NOSUCHCODE is not a valid code"
        }
        assertEquals(0, record.user.points)
        assertTrue(record.usedPromoCodes.isEmpty())

        // A friend's code gives the invitee the reward the earn and share texts promise.
        useCode(earn, friendCode)
        val reward = ReferenceHolder.invitedByFriendsReward().points.toLocaleString(main)
        // Starting from 0, the invitee's balance must become exactly the invited-by-friends reward
        // in the locale's format.
        StandIn.waitFor("the invitee's reward") { earn.binding.balanceItem.value?.toString() == reward }
    }

    /** While more pages may come, every loaded entry keeps its row and the view-more row comes after the last one. */
    @Test
    fun everyLoadedEntryKeepsItsRowWhileMorePagesMayCome() {
        val items = StandIn.server.state.users.getValue(1).history.sortedByDescending { it.timestamp }
        // A Success page built over a Loading state with no earlier result. It is fed straight to
        // the adapters, so no fragment needs to be on screen.
        val firstPage = PaginatedQueryState.Success(PaginatedQueryState.Loading<PointsHistory.Item>(null), items)
        // Counts the rows whose view type is 5, the count compared with the number of loaded
        // items.
        fun entryRows(adapter: RecyclerAdapterBase) = (0 until adapter.itemCount).count { adapter.getItemViewType(it) == 5 }
        val history = PointsHistoryAdapter(PointsHistoryFragment()).apply { state = firstPage }
        val pending = PendingPointsAdapter(PendingPointsFragment()).apply { queryState = firstPage }
        val challenges = ChallengesHistoryAdapter(ChallengesHistoryFragment()).apply { state = firstPage }
        // Each of the three adapters must give one such row per item, and its last row must have
        // view type 6, the view-more row named in the test's description.
        for (adapter in listOf(history, pending, challenges)) {
            assertEquals(items.size, entryRows(adapter))
            assertEquals(6, adapter.getItemViewType(adapter.itemCount - 1))
        }
    }
}
