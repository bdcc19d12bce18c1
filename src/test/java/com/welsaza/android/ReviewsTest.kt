package com.welsaza.android

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.ProviderReviews
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.ReviewsFragment
import com.welsaza.android.ui.UserReviewFragment
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.SpotInfoUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A spot's reviews, read and written from the main screen for the stand-in's signed-in demo user. */
@RunWith(RobolectricTestRunner::class)
class ReviewsTest {

    companion object {
        /** The stand-in's garage with two seeded Google reviews. */
        const val GARAGE = 201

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

    /** Runs the start for the demo user, with no parks of his, opens the main screen and shows the garage's spot sheet there. */
    private fun openSpot(): MainActivity {
        StandIn.server.state.reviews.removeIf { it.segmentId == GARAGE }
        StandIn.server.state.parks.removeIf { it.userId == 1 }
        val main = StandIn.demoUserMain()
        StandIn.openSpotSheet(main, GARAGE)
        return main
    }

    @Test
    fun reviewsPageListsTheStandInsReviews() {
        val main = openSpot()
        NavigationUtils.openReviewsPage(main)
        val reviews = StandIn.shown<ReviewsFragment>(main, "the reviews page")
        StandIn.waitFor("the reviews") { reviews.binding.recycler.adapter?.itemCount == 2 }
        val adapter = reviews.binding.recycler.adapter as unnamed.ReviewsAdapter
        assertEquals(listOf("A. Driver", "B. Driver"), adapter.items.map { (it as ProviderReviews.Review).authorName })
        assertTrue(reviews.isEmbedded)

        // The rows, laid out, show each review's author.
        val recycler = reviews.binding.recycler
        StandIn.layOut(recycler)
        val authors = (0 until recycler.childCount).map {
            (recycler.getChildViewHolder(recycler.getChildAt(it)) as unnamed.ItemReviewViewHolder).getBinding().authorText.text.toString()
        }
        assertEquals(listOf("A. Driver", "B. Driver"), authors)
    }

    @Test
    fun sendingAReviewPostsItToTheStandIn() {
        val main = openSpot()
        NavigationUtils.openUserReviewPage(main, 4f, "test")
        val write = StandIn.shown<UserReviewFragment>(main, "the review page")
        write.binding.messageText.setText("  Plenty of room.  ")
        assertTrue(write.binding.toolbar.menu.performIdentifierAction(R.id.sendItem, 0))

        StandIn.waitFor("the posted review") { StandIn.server.state.reviews.any { it.segmentId == GARAGE } }
        val stored = StandIn.server.state.reviews.single { it.segmentId == GARAGE }
        assertEquals(1, stored.userId)
        assertEquals(4, stored.review.rating)
        assertEquals("Plenty of room.", stored.review.text)
        StandIn.waitFor("the review in the spot's state") {
            SpotInfoUtils.getSpotInfoState(main).let { it is QueryState.Success && it.result.user?.reviews?.any { r -> r.text == "Plenty of room." } == true }
        }
        // Sent, the page closes and the review's celebration shows.
        StandIn.shown<com.welsaza.android.ui.CelebrationDialogFragment>(main, "the celebration")
        assertTrue(main.supportFragmentManager.fragments.none { it is UserReviewFragment })

        // The spot sheet shows the user's own review (rating, comment, Update) and the spot's address.
        val sheet = StandIn.shown<SpotInfoSheet>(main.getMapFragment().childFragmentManager, "the spot sheet").binding
        assertEquals(4f, sheet.reviewRatingBar.rating)
        assertEquals("“Plenty of room.”", sheet.reviewPromptText.text.toString())
        assertEquals(View.VISIBLE, sheet.updateReviewButton.visibility)
        assertEquals("250 Clay St, San Francisco, CA", sheet.addressText.text.toString())
    }
}
