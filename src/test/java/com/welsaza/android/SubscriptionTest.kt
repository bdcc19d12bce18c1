package com.welsaza.android

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.test.core.app.ApplicationProvider
import backend.UserRecord
import com.welsaza.android.cache.UserCache
import com.welsaza.android.ui.ActiveSubscriptionFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.OfferingFragment
import com.welsaza.android.ui.ThemeDialogFragment
import com.welsaza.android.ui.UpsellFragment
import com.welsaza.android.ui.preference.MainPreferenceFragment
import com.welsaza.android.ui.preference.OpenSpotAlertsPreferenceFragment
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.ThemeUtils
import com.welsaza.android.util.extension.toNbsp
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PresentedOfferingContext
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.TestStoreProduct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.ReferenceHolder
import java.time.Duration
import com.revenuecat.purchases.Offering as RcOffering
import com.revenuecat.purchases.Package as RcPackage
import java.util.Calendar

/**
 * The plans page, restoring purchases and the active plan, with RevenueCat served but no Play
 * billing: offerings and purchases end unpaid, and only the test's own call makes an entitlement active.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BlockstoreHost::class], instrumentedPackages = ["com.google.android.gms.auth.blockstore.Blockstore"])
class SubscriptionTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading the property is the whole step and its value is discarded; it runs once per
            // class, before any test starts an activity.
            StandIn.server
        }
    }

    /**
     * Activity controllers a test started, in start order, so signOut can close every one of them.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        // Reversed so the most recently started activity closes first.
        opened.reversed().forEach { it.close() }
        UserCache.clear(ApplicationProvider.getApplicationContext())
        // The theme as a log out leaves it: light, with no dark mode allowed.
        ThemeUtils.logOut()
        ThemeUtils.init()
    }

    /** Signs in a new stand-in user of this test's own, whose stored entitlement is [entitlement]. */
    private fun signInNewUser(entitlement: String?): UserRecord {
        // The lambda edits the stored record before sign-in: it sets the entitlement to the
        // argument (null for an unpaid user) and marks onboarding as done.
        return StandIn.signInNewUser("sub", "Alex", "Kim") { it.copy(activeEntitlement = entitlement, onboardingCompleted = true) }
    }

    /**
     * RevenueCat, offline, answers only after its retries and their delays: a longer wait than StandIn.waitFor's,
     * in which the main looper's clock moves on too.
     */
    private fun waitLong(what: String, done: () -> Boolean) {
        // The deadline is wall-clock time, while each round moves the main looper 2 s of simulated
        // time and sleeps 20 ms for real. That is at most about 2000 rounds in 40 s, so up to
        // roughly 4000 s of looper time can pass.
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            Thread.sleep(20)
        }
    }

    /**
     * The preference is looked up by the key string of keyRes, and its listener is called directly
     * instead of clicking a view; either !! fails the test if the preference or listener is
     * missing.
     */
    private fun clickSetting(main: MainActivity, keyRes: Int) {
        val menu = StandIn.settingsMenu(main)
        val pref = menu.findPreference<Preference>(menu.getString(keyRes))!!
        pref.onPreferenceClickListener!!.onPreferenceClick(pref)
    }

    /**
     * Read again on each access; getValue throws if the reference data has no "premium"
     * entitlement.
     */
    private val premium get() = ReferenceHolder.getReference().entitlements.getValue("premium")

    /**
     * Scoped to the activity, so this returns the same view model instance the activity-scoped
     * code gets for that class.
     */
    private fun purchases(main: MainActivity) = ViewModelProvider(main)[PurchasesUtils.PurchasesViewModel::class.java]

    @Test
    fun plansPageEndsUnpaidWithoutPlayBilling() {
        val record = signInNewUser(null)
        val main = StandIn.startToMain(opened)
        var subscribed: Boolean? = null
        // Registered before the page opens, so a result sent on close is caught; subscribed stays
        // null if no result is ever set.
        main.supportFragmentManager.setFragmentResultListener(UpsellFragment.KEY_SUBSCRIPTION_REQUEST, main) { _, result ->
            subscribed = result.getBoolean(UpsellFragment.EXTRA_SUBSCRIBED)
        }

        clickSetting(main, R.string.pref_key_main_subscription)
        val upsell = StandIn.shown<UpsellFragment>(main, "the plans page", latest = true)
        val view = upsell.requireView()
        // Progress shows right after opening, before the offerings request has ended.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.progressLayout)!!.visibility)
        // RevenueCat has no Play billing here: the offerings end in the error layout, and no plan can be bought.
        waitLong("the offerings error") { PurchasesUtils.getOfferingsState(main) is PurchasesUtils.OfferingsState.Error }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.errorLayout)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.viewPager)!!.visibility)

        // The error view's action button; here it closes the plans page.
        view.findViewById<View>(R.id.errorView)!!.findViewById<View>(R.id.actionButton)!!.performClick()
        StandIn.waitFor("the plans page closed") { upsell.isRemoving || !upsell.isAdded }
        // false rather than null: a result was delivered, and it says not subscribed.
        assertEquals(false, subscribed)
        assertNull(PurchasesUtils.getSubscription(main))
        // record.user is the backend's stored user, so this checks that the server side gained no
        // entitlement.
        assertNull(record.user.activeEntitlement)
    }

    @Test
    fun planIsShownAndItsPurchaseEndsUnpaid() {
        val record = signInNewUser(null)
        val main = StandIn.startToMain(opened)
        var subscribed: Boolean? = null
        main.supportFragmentManager.setFragmentResultListener(UpsellFragment.KEY_SUBSCRIPTION_REQUEST, main) { _, result ->
            subscribed = result.getBoolean(UpsellFragment.EXTRA_SUBSCRIBED)
        }
        clickSetting(main, R.string.pref_key_main_subscription)
        val upsell = StandIn.shown<UpsellFragment>(main, "the plans page", latest = true)

        // The plan on sale, as RevenueCat lists it from the store (here it cannot: there is no Play billing).
        val product = TestStoreProduct("premium_monthly", "Premium", "Premium", "Premium, monthly",
            Price("$9.99", 9_990_000, "USD"), Period.create("P1M"))
        // The backslash keeps "$rc_monthly" a literal package identifier rather than a string
        // template. The price is in micros: 9_990_000 is 9.99.
        val monthly = RcPackage("\$rc_monthly", PackageType.MONTHLY, product, PresentedOfferingContext("premium"))
        val offering = PurchasesUtils.Offering.fromRevenueCat(RcOffering("premium", "Premium", emptyMap(), listOf(monthly)))
        // The test's offering replaces what RevenueCat would have loaded.
        purchases(main).setOfferings(listOf(offering))
        val view = upsell.requireView()
        var page: OfferingFragment? = null
        // Each poll lays the view out again so the pager can create its child page, then waits
        // until that page has a view and its offering layout is visible.
        StandIn.waitFor("the plan") {
            StandIn.layOut(view)
            page = upsell.childFragmentManager.fragments.filterIsInstance<OfferingFragment>().firstOrNull()
            page?.view != null && page!!.binding.offeringLayout.visibility == View.VISIBLE
        }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.viewPager)!!.visibility)
        // The adapter must hold exactly the offering's single package.
        assertEquals(listOf(offering.packages.single()), page!!.packageAdapter.items)
        assertEquals(main.getString(R.string.action_subscribe), page!!.binding.purchaseButton.text.toString())

        // RevenueCat cannot buy without Play billing: the purchase ends unpaid and the plan stays on screen.
        page!!.binding.purchaseButton.performClick()
        // Five simulated seconds let the purchase attempt run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(PurchasesUtils.getSubscription(main))
        // Unlike the first test, no fragment result is set at all, because the page stays open.
        assertNull(subscribed)
        assertFalse(page!!.subscribedLiveData.value)
        assertTrue(upsell.isAdded)
        assertNull(record.user.activeEntitlement)
    }

    @Test
    fun restoreFindsNoPurchaseWithoutPlayBilling() {
        signInNewUser(null)
        val main = StandIn.startToMain(opened)
        clickSetting(main, R.string.pref_key_main_subscription)
        val upsell = StandIn.shown<UpsellFragment>(main, "the plans page", latest = true)

        val toolbar = upsell.requireView().findViewById<Toolbar>(R.id.toolbar)
        // performIdentifierAction returns true only when the menu item was handled.
        assertTrue(toolbar!!.menu.performIdentifierAction(R.id.restoreItem, 0))
        assertEquals(main.getString(R.string.upsell_restore_purchases_started), ShadowToast.getTextOfLatestToast())
        // Waits until the latest toast text differs from the "started" message, that is, until the
        // restore has answered.
        waitLong("the restore result") { ShadowToast.getTextOfLatestToast() != main.getString(R.string.upsell_restore_purchases_started) }
        assertEquals(main.getString(R.string.upsell_restore_purchases_error), ShadowToast.getTextOfLatestToast())
        assertNull(PurchasesUtils.getSubscription(main))
    }

    @Test
    fun activePlanShowsItsFeaturesRenewalAndManage() {
        // The stand-in stores the user's entitlement; with RevenueCat offline the app falls back to it.
        signInNewUser("premium")
        val main = StandIn.startToMain(opened)
        // Compared with the reference's premium entitlement, which the app falls back to from the
        // stored user.
        waitLong("the stored subscription") { PurchasesUtils.getSubscription(main)?.entitlement == premium }

        // The store's details of the plan (renewal, management page), as RevenueCat would give them.
        val renews = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }
        val manage = Uri.parse("https://play.google.com/store/account/subscriptions")
        // The account tab and its settings menu are shown first, so that clickSetting finds the
        // menu when it opens the plan.
        main.binding.bottomNav.selectedItemId = R.id.accountItem
        StandIn.shown<MainPreferenceFragment>(main, "the settings menu", latest = true)
        purchases(main).setSubscription(PurchasesUtils.Subscription(premium, true, renews, manage))
        clickSetting(main, R.string.pref_key_main_subscription)

        val active = StandIn.shown<ActiveSubscriptionFragment>(main, "the active plan", latest = true)
        val view = active.requireView()
        assertEquals(premium.displayName, view.findViewById<Toolbar>(R.id.toolbar)!!.title.toString())
        assertTrue(view.findViewById<View>(R.id.openSpotAlertsTitle)!!.visibility == View.VISIBLE)
        assertTrue(view.findViewById<View>(R.id.availabilityTitle)!!.visibility == View.VISIBLE)
        assertEquals(main.getString(R.string.active_subscription_renews, FormatUtils.date(renews).toNbsp()),
            view.findViewById<TextView>(R.id.detailsText)!!.text.toString())
        // A subscriber gets the active-plan page in place of the plans page.
        assertTrue(main.supportFragmentManager.fragments.none { it is UpsellFragment })

        view.findViewById<View>(R.id.manageButton)!!.performClick()
        // generateSequence drains started activities until nextStartedActivity gives null; last
        // picks the latest VIEW intent and throws if there is none.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.last { it.action == Intent.ACTION_VIEW }
        assertEquals(manage, intent.data)
    }

    @Test
    fun aSubscribersDarkThemeAppliesToTheMapAndTheApp() {
        signInNewUser("premium")
        val main = StandIn.startToMain(opened)
        waitLong("the stored subscription") { PurchasesUtils.getSubscription(main)?.entitlement == premium }

        // The plan includes dark mode: the settings' theme entry opens the theme dialog, where dark is picked.
        clickSetting(main, R.string.pref_key_main_theme)
        val theme = StandIn.shown<ThemeDialogFragment>(main, "the theme dialog", latest = true).requireView()
        theme.findViewById<RadioButton>(R.id.mapDarkRadio)!!.performClick()
        // Picking dark for the map switches the map fragment to the reference data's dark style
        // URL.
        assertEquals(ReferenceHolder.getReference().mapSettings.darkStyleUrl, main.getMapFragment().mapStyleUrl)
        theme.findViewById<RadioButton>(R.id.appDarkRadio)!!.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun openSpotAlertsAreRefusedWhileUnpaid() {
        signInNewUser(null)
        val main = StandIn.startToMain(opened)
        main.binding.bottomNav.selectedItemId = R.id.accountItem
        StandIn.shown<MainPreferenceFragment>(main, "the settings menu", latest = true)
        // The plans on sale, as RevenueCat would list them (it cannot here): no entitlement is active.
        purchases(main).setOfferings(listOf(PurchasesUtils.Offering("premium", premium, emptyList())))

        clickSetting(main, R.string.pref_key_main_open_spot_alerts)
        // Idling the main looper lets the refusal dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = StandIn.latestAlert()
        assertEquals(main.getString(R.string.upsell_dialog_open_spot_alerts, premium.displayName),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // While unpaid, the alerts screen is not opened behind the dialog.
        assertTrue(main.supportFragmentManager.fragments.none { it is OpenSpotAlertsPreferenceFragment })
        // The positive button leads to the plans page instead of the alerts screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        StandIn.shown<UpsellFragment>(main, "the plans page", latest = true)
        assertFalse(main.supportFragmentManager.fragments.any { it is OpenSpotAlertsPreferenceFragment })
    }
}
