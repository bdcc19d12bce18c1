/*
 * Drives the main screen through both sharing flows under Robolectric and checks what it shows
 * against the demo user's record in StandIn's server state. The first test goes from the profile's
 * invite button to the share page and then the invites page, waiting for its adapter before
 * reading the rows. The second opens the share sheet, taps its last option and reads the text of
 * the activity that starts.
 */
package com.welsaza.android

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.ui.InvitesFragment
import com.welsaza.android.ui.ShareAppDialogFragment
import com.welsaza.android.ui.ShareFragment
import com.welsaza.android.util.NavigationUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.InvitesAdapter

/** The profile's invite button shows the demo user's share code, and "see invites" lists his invites from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only reads StandIn.server, so whatever its first access sets up happens once, before
            // any test here runs.
            StandIn.server
        }
    }

    @After
    fun signOut() {
        // Drops the user this test signed in, so the next test does not inherit it.
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun shareShowsTheCodeAndSeeInvitesListsTheInvites() {
        // getValue throws if the server state has no user under key 1.
        val demo = StandIn.server.state.users.getValue(1)
        val main = StandIn.demoUserMain()
        StandIn.openProfile(main).binding.inviteButton.performClick()
        val share = StandIn.shown<ShareFragment>(main, "the share page", latest = true)
        assertEquals(main.getString(R.string.share_code_text, demo.user.shareCode), share.binding.shareCodeText.text.toString())

        share.binding.seeInvitesButton.performClick()
        val recycler: RecyclerView = StandIn.shown<InvitesFragment>(main, "the invites page").binding.recycler
        // List equality is element by element, so this also requires the server's order.
        StandIn.waitFor("the invites") { (recycler.adapter as InvitesAdapter).items == ArrayList(demo.invites) }
        assertTrue(StandIn.requested("GET", "api/v3/users/invites"))
        StandIn.layOut(recycler)
        // childCount counts only rows that were laid out, so every invite must fit in the laid-out
        // list for the names to match.
        val names = (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(android.R.id.text1)!!.text.toString() }
        assertEquals(demo.invites.map { it.displayName }, names)
    }

    @Test
    fun sharedMessageOffersTheInviteesRewardInWholeDollars() {
        val main = StandIn.demoUserMain()
        NavigationUtils.shareApp(main)
        val recycler = StandIn.shown<ShareAppDialogFragment>(main, "the share sheet").requireView().findViewById<RecyclerView>(R.id.recycler)!!
        // "More" (the last option): the system's own choice of app gets the message.
        StandIn.layOut(recycler).let { it.getChildAt(it.childCount - 1).performClick() }
        val shared = shadowOf(main).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)
        // The reward is expected as "$5", with no cents.
        assertEquals(main.getString(R.string.share_app_message, UserCache.requireUser.shareCode, "$5"), shared)
    }
}
