/*
 * Checks the demo user's figures on the profile and the earn tab against values computed from the
 * StandIn server's state for user 1. Each expected string is formatted with toLocaleString so it
 * matches the screen, and each check polls with waitFor until the view shows it. The earn test
 * first places the device at a fixed point. It then rebuilds the nearby-challenge list from the
 * server's challenge data and compares it with the adapter's list.
 */
package com.welsaza.android

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.PointsHistory
import com.welsaza.android.ui.EarnFragment
import com.welsaza.android.util.extension.toLocaleString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile's stats and the earn tab's balance, challenges and prize pool, for the stand-in's demo user. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    companion object {
        /**
         * Only reads StandIn.server, so its first access happens before the first test.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    @After
    fun signOut() {
        // Clears the cached user so the next test starts signed out; this class keeps no list of
        // opened activities.
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    /**
     * A getter, so each use reads the server's current record for user 1 rather than a copy taken
     * when the test was built.
     */
    private val demo get() = StandIn.server.state.users.getValue(1)

    @Test
    fun profileShowsTheDemoUsersStats() {
        val main = StandIn.demoUserMain()
        val profile = StandIn.openProfile(main)
        // The challenges stat is the number of history entries flagged isChallenge, and friends
        // invited is the size of the invites list.
        val challenges = demo.history.count { it.isChallenge }.toLocaleString(main)
        val invited = demo.invites.size.toLocaleString(main)
        StandIn.waitFor("the stats") { profile.binding.challengesItem.value?.toString() == challenges }
        assertTrue(StandIn.requested("GET", "api/v3/users/stats"))
        assertEquals(invited, profile.binding.friendsInvitedItem.value?.toString())
        // Rows nothing fills stay hidden.
        assertEquals(listOf(View.GONE, View.GONE), listOf(profile.binding.contributionViewsItem.visibility, profile.binding.activityItem.visibility))
        StandIn.waitFor("the points row") { profile.binding.pointsItem.value?.toString() == demo.user.points.toLocaleString(main) }
        // The summary shows the signed-in user as the start loaded him from the stand-in: name and points.
        val summary = profile.binding.userSummaryView
        assertEquals(demo.user.username, summary.findViewById<TextView>(R.id.nameText)!!.text.toString())
        val pointsText = summary.findViewById<TextView>(R.id.nextAvatarText)!!.text.toString()
        // The summary may show the points raw or locale-formatted (1200 or 1,200), so either form
        // is accepted; the message reports the text that was found.
        assertTrue(pointsText, pointsText.contains(demo.user.points.toString()) || pointsText.contains(demo.user.points.toLocaleString(main)))
    }

    @Test
    fun earnShowsTheBalanceNearbyChallengesAndPrizePool() {
        // Sets the device location before the main screen starts, so the earn tab's challenge
        // search uses this point.
        StandIn.standAt(37.7937, -122.3959)
        val main = StandIn.demoUserMain()
        main.selectTab(R.id.earnItem)
        val earn = StandIn.shown<EarnFragment>(main, "the earn tab")
        val binding = earn.binding
        val state = StandIn.server.state

        val points = demo.user.points.toLocaleString(main)
        // The pending value sums the points of the history entries whose status is pending.
        val pending = demo.history.filter { it.status == PointsHistory.Item.STATUS_PENDING }.sumOf { it.points }.toLocaleString(main)
        StandIn.waitFor("the balance") { binding.balanceItem.value?.toString() == points }
        assertEquals(pending, binding.pendingItem.value?.toString())

        // The pool total adds the seeded distributed points to the challenge points the server has
        // awarded so far in the run.
        val distributed = (state.data.prizePool.pointsDistributed + state.challengePointsAwarded).toLocaleString(main)
        StandIn.waitFor("the prize pool") { binding.distributedPointsItem.value?.toString() == distributed }
        assertEquals(View.GONE, binding.prizePoolErrorView.visibility)

        // Keeps challenges with no fuel station that the demo user has not completed. These are
        // measured from the same point, with toChallenge taking longitude first. Only those within
        // NEARBY_CHALLENGES_METERS remain, nearest first.
        val nearby = state.data.challenges
            .filter { it.fuelStationId == null && it.segmentId !in demo.completedChallenges }
            .map { it.toChallenge(-122.3959, 37.7937) }
            .filter { it.distance <= backend.NEARBY_CHALLENGES_METERS }
            .sortedBy { it.distance }
        // The check would be empty without at least one nearby challenge.
        assertFalse(nearby.isEmpty())
        StandIn.waitFor("the nearby challenges") { earn.challengesAdapter.challenges == nearby }
        // A row reads its points and bonus as one phrase.
        val row = StandIn.layOut(binding.challengesRecycler).findViewById<TextView>(R.id.pointsText)!!
        // Given points 60 and base points 10, for instance, the row reads "60 SpotCoins (+10
        // bonus)".
        assertEquals("${nearby.first().points} SpotCoins (+${nearby.first().basePoints} bonus)", row.text.toString())
        assertTrue(binding.challengesRecycler.isVisible)
        assertFalse(binding.challengesErrorView.isVisible)
        assertFalse(binding.noLocationLayout.isVisible)
    }

    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as not visible.
     */
    private val View.isVisible get() = visibility == View.VISIBLE
}
