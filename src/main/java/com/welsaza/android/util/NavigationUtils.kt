/*
 * Collects the app's navigation entry points. Most functions build a fragment or dialog, pack its
 * inputs into an arguments bundle under string keys the target reads, and hand it to the private
 * showFullPageFragment extension, which adds it over android.R.id.content in one back-stacked
 * transaction. Screens of the payment flow share one back-stack name, so dismissPaymentFlow can
 * pop them together after a booking result. Results come back through fragment-result listeners
 * keyed by request strings, or, for the payment item search, through an activity-scoped
 * ViewModel's LiveData. The remaining functions leave the app through intents: URLs, directions,
 * email, store pages, sharing and task restarts.
 */
package com.welsaza.android.util

import android.app.Activity
import unnamed.GalleryClickListener
import unnamed.LogDispatcher
import unnamed.ReferenceHolder
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.play.core.review.ReviewManagerFactory
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingParams
import com.welsaza.android.model.business.City
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.PaymentOption
import com.welsaza.android.model.business.PaymentParams
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.Poi
import com.welsaza.android.model.business.SpotCalendar
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.MonthlyParkingRequest
import com.welsaza.android.model.ws.ParkingRecommendations
import com.welsaza.android.model.ws.ReviewResponse
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.ActiveSubscriptionFragment
import com.welsaza.android.ui.AddPaymentMethodFragment
import com.welsaza.android.ui.AirportParkingSearchFragment
import com.welsaza.android.ui.BookFragment
import com.welsaza.android.ui.BookingPaymentConfirmationDialogFragment
import com.welsaza.android.ui.BookingPaymentFragment
import com.welsaza.android.ui.BookingResultsFragment
import com.welsaza.android.ui.BookingVenueFragment
import com.welsaza.android.ui.CarInfoDialogFragment
import com.welsaza.android.ui.CelebrationDialogFragment
import com.welsaza.android.ui.ChallengesHistoryFragment
import com.welsaza.android.ui.CitySearchFragment
import com.welsaza.android.ui.EditRulesFragment
import com.welsaza.android.ui.EventParkingSearchFragment
import com.welsaza.android.ui.FeedbackFragment
import com.welsaza.android.ui.GalleryFragment
import com.welsaza.android.ui.InsuranceFragment
import com.welsaza.android.ui.InvitesFragment
import com.welsaza.android.ui.LoginActivity
import com.welsaza.android.ui.MagicLinkFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.MonthlyBookingPaymentFragment
import com.welsaza.android.ui.MonthlyRequestFragment
import com.welsaza.android.ui.OnboardingFragment
import com.welsaza.android.ui.PaymentConfirmationDialogFragment
import com.welsaza.android.ui.PaymentFragment
import com.welsaza.android.ui.PaymentItemSearchFragment
import com.welsaza.android.ui.PaymentMethodDialogFragment
import com.welsaza.android.ui.PayoutDialogFragment
import com.welsaza.android.ui.PendingPointsFragment
import com.welsaza.android.ui.PermitSearchFragment
import com.welsaza.android.ui.PersonalInfoDialogFragment
import com.welsaza.android.ui.PlaceSearchFragment
import com.welsaza.android.ui.PointsHistoryFragment
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.ui.ReviewsFragment
import com.welsaza.android.ui.ShareAppDialogFragment
import com.welsaza.android.ui.ShareFragment
import com.welsaza.android.ui.StartActivity
import com.welsaza.android.ui.SuspensionDialogFragment
import com.welsaza.android.ui.UpsellFragment
import com.welsaza.android.ui.UserReviewFragment
import com.welsaza.android.ui.UserReviewPromptDialogFragment
import com.welsaza.android.ui.VenueSearchFragment
import com.welsaza.android.ui.preference.CarLocatorPreferenceFragment
import com.welsaza.android.ui.preference.CarPreferenceFragment
import com.welsaza.android.ui.preference.FeedbackPreferenceFragment
import com.welsaza.android.ui.preference.NotificationsPreferenceFragment
import com.welsaza.android.ui.preference.OpenSpotAlertsPreferenceFragment
import com.welsaza.android.ui.preference.PaymentPreferenceFragment
import com.welsaza.android.ui.preference.PlacePreferenceFragment
import java.io.File
import java.io.FileOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Calendar
import com.mapbox.geojson.Point as MapboxPoint
import unnamed.BookingCelebration
import androidx.appcompat.app.AlertDialog
import unnamed.ChallengeCelebration
import unnamed.MonthlyRequestCelebration
import unnamed.OpenSpotCelebration
import unnamed.ParkCelebration
import unnamed.PaymentCelebration
import unnamed.PlaceSearchListener
import unnamed.ReviewCelebration
import com.welsaza.android.cache.UserCache

object NavigationUtils {

    /**
     * Back-stack name given to every screen of the payment flow, so that one inclusive pop in
     * dismissPaymentFlow removes those entries together with anything stacked on top of them.
     */
    private const val BACKSTACK_ENTRY_PAYMENT_FLOW = "payment"

    /**
     * Builds a PendingIntent that opens StartActivity, optionally as a VIEW of uri. notifId is
     * both the extra and the request code, so distinct ids yield distinct PendingIntents, while
     * reusing an id with FLAG_UPDATE_CURRENT replaces the extras of the earlier one. With the
     * default -1, every such call shares one PendingIntent.
     */
    fun buildLaunchAppPendingIntent(
        context: Context,
        notifId: Int = -1,
        uri: Uri? = null,
        extras: Bundle? = null
    ): PendingIntent {
        return Intent(context, StartActivity::class.java)
            .apply {
                // Only a non-null uri turns the launch into an ACTION_VIEW deep link; otherwise
                // the intent carries no action.
                if (uri != null) {
                    action = Intent.ACTION_VIEW
                    data = uri
                }
                putExtra("extra_notif_id", notifId)
                // Caller extras are merged after the notification id, so an "extra_notif_id" key
                // inside extras overrides it.
                extras?.let(this::putExtras)
            }
            .let {
                // Android 12 and later require an explicit mutability flag; FLAG_IMMUTABLE also
                // stops the receiver from filling in the intent.
                PendingIntent.getActivity(
                    context,
                    notifId,
                    it,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
    }

    /**
     * Opens the booking results for a place and time range, passing false where
     * openMonthlyBookingResultsPage passes true. The page joins the payment back-stack group, so a
     * completed booking pops it along with the payment screens.
     */
    fun openBookingResultsPage(
        activity: FragmentActivity,
        place: Place,
        startDate: Calendar,
        endDate: Calendar,
        searchResponse: ParkingRecommendations? = null,
        selectFeatureIdx: Int = -1,
        revealX: Int,
        revealY: Int
    ) {
        val fragment =
            BookingResultsFragment.newInstance(
                place,
                false,
                startDate,
                endDate,
                searchResponse,
                selectFeatureIdx
            )
        // Hands the page the tap coordinates for its reveal; unlike the search pages, this one
        // keeps the default slide animation as well.
        fragment.setRevealCenter(revealX, revealY)

        activity.showFullPageFragment(
            fragment,
            BACKSTACK_ENTRY_PAYMENT_FLOW
        )
    }

    /**
     * Shows the car-info dialog with its required-field flags in the arguments. When a listener is
     * given, it is registered on the calling fragment's parent manager under "KEY_REQUEST" and
     * bound to that fragment's lifecycle. It therefore fires only while the fragment is at least
     * started and is dropped when the fragment is destroyed. The result bundle's content is
     * ignored.
     */
    fun openCarInfoDialog(
        fragment: Fragment,
        showErrorsOnOpen: Boolean,
        licensePlateRequired: Boolean,
        licensePlateStateRequired: Boolean,
        makeModelRequired: Boolean,
        colorRequired: Boolean,
        listener: (() -> Unit)? = null
    ) {
        CarInfoDialogFragment()
            .apply {
                arguments =
                    bundleOf(
                        "EXTRA_LICENSE_PLATE_REQUIRED" to licensePlateRequired,
                        "EXTRA_STATE_REQUIRED" to licensePlateStateRequired,
                        "EXTRA_MAKE_MODEL_REQUIRED" to makeModelRequired,
                        "EXTRA_COLOR_REQUIRED" to colorRequired,
                        "EXTRA_SHOW_ERRORS_ON_OPEN" to showErrorsOnOpen
                    )
            }
            .also { dialog ->
                listener?.let {
                    // Registering again with the same key replaces the earlier listener, so only
                    // the latest caller is notified.
                    fragment
                        .parentFragmentManager
                        .setFragmentResultListener("KEY_REQUEST", fragment) { _, _ -> it() }
                }
            }
            .show(fragment.requireActivity().supportFragmentManager, null)
    }

    /**
     * destination is passed through unread; the preference page gives its values their meaning,
     * with 0 as the default.
     */
    fun openCarPreferences(activity: FragmentActivity, destination: Int = 0) {
        CarPreferenceFragment()
            .apply {
                arguments =
                    bundleOf(
                        "CarPreferenceFragment.EXTRA_DESTINATION" to destination
                    )
            }.let { fragment ->
                activity.showFullPageFragment(fragment)
            }
    }

    /**
     * Opens city search with the slide animation turned off; the reveal coordinates, which may be
     * null, go to the page unchanged.
     */
    fun openCitySearchPage(fragment: Fragment, revealX: Int? = null, revealY: Int? = null) {
        val activity = fragment.requireActivity()
        CitySearchFragment()
            .apply {
                setRevealCenter(
                    revealX,
                    revealY
                )
            }
            .let { searchFragment ->
                activity.showFullPageFragment(searchFragment, animated = false)
            }
    }

    /**
     * Shared tail of the public gallery openers. It sets the reveal center and the action callback
     * on an already configured GalleryFragment, then shows it without the slide animation.
     */
    private fun openGallery(
        activity: FragmentActivity,
        galleryFragment: GalleryFragment,
        onActionClicked: ((Int, SpotPicture) -> Unit)?,
        revealPos: Point,
    ) {
        galleryFragment.apply {
            setRevealCenter(
                revealPos.x,
                revealPos.y
            )
            // A null callback is stored as well, so openGallery(pictures) leaves the gallery with
            // no action handler.
            actionListener = onActionClicked
            // Touching binding needs an attached fragment that has not yet saved its state; the
            // buttons are rewired only when there is a callback to route to.
            if (isAdded && !isStateSaved && onActionClicked != null) {
                // The same listeners the gallery sets itself: 1 = delete, 2 = flag the current picture.
                binding.deleteButton.setOnClickListener(GalleryClickListener(this, 1))
                binding.flagButton.setOnClickListener(GalleryClickListener(this, 2))
            }
        }.also { activity.showFullPageFragment(it, animated = false) }
    }

    /**
     * Passes 1 under the gallery's view-model key, where openGalleryForSpotInfoPictures passes 2;
     * no picture list is sent, unlike openGallery(pictures).
     */
    fun openGalleryForImagePicker(
        activity: FragmentActivity,
        onActionClicked: ((Int, SpotPicture) -> Unit)?,
        revealPos: Point,
        startPosition: Int = 0
    ) {
        GalleryFragment()
            .apply {
                arguments =
                    bundleOf(
                        "GalleryFragment.extra_view_model" to 1,
                        "GalleryFragment.extra_start_position" to startPosition
                    )
            }.let {
                openGallery(
                    activity,
                    it,
                    onActionClicked,
                    revealPos,
                )
            }
    }

    /**
     * Same as openGalleryForImagePicker, but with 2 under the view-model key.
     */
    fun openGalleryForSpotInfoPictures(
        activity: FragmentActivity,
        onActionClicked: ((Int, SpotPicture) -> Unit)?,
        revealPos: Point,
        startPosition: Int = 0
    ) {
        GalleryFragment()
            .apply {
                arguments =
                    bundleOf(
                        "GalleryFragment.extra_view_model" to 2,
                        "GalleryFragment.extra_start_position" to startPosition
                    )
            }.let {
                openGallery(
                    activity,
                    it,
                    onActionClicked,
                    revealPos,
                )
            }
    }

    /**
     * Variant of openBookingResultsPage with the flag set to true and both dates null; it joins
     * the same payment back-stack group.
     */
    fun openMonthlyBookingResultsPage(
        activity: FragmentActivity,
        place: Place,
        searchResponse: ParkingRecommendations? = null,
        selectFeatureIdx: Int = -1,
        revealX: Int,
        revealY: Int
    ) {
        val fragment =
            BookingResultsFragment.newInstance(
                place,
                true,
                null,
                null,
                searchResponse,
                selectFeatureIdx
            )
        fragment.setRevealCenter(revealX, revealY)

        activity.showFullPageFragment(
            fragment,
            BACKSTACK_ENTRY_PAYMENT_FLOW
        )
    }

    /**
     * Opens the payment item search and delivers its pick through a SearchViewModel shared at
     * activity scope. onResult runs once with the pair's first and second strings. The observer
     * then detaches and the value is reset to null, so a later search does not replay the stale
     * pair.
     */
    fun openPaymentItemSearchPage(
        activity: FragmentActivity,
        cityId: Int,
        revealX: Int? = null,
        revealY: Int? = null,
        onResult: (String, String) -> Unit
    ) {
        // ViewModelProvider(activity) yields one instance per activity, which survives
        // configuration changes.
        val activityVM =
            ViewModelProvider(
                activity
            )[PaymentItemSearchFragment.SearchViewModel::class.java]

        // A search closed without a choice left its observer; this search's caller replaces it.
        activityVM.resultsLiveData.removeObservers(activity)
        // LiveData hands its current value to a newly active observer. That is why the value is
        // cleared after use: a leftover pair would otherwise reach the next search's callback at
        // once.
        activityVM
            .resultsLiveData
            .observe(
                activity,
                object : Observer<Pair<String, String>?> {
                    override fun onChanged(value: Pair<String, String>?) {
                        // Null is the reset state written below, so it is skipped.
                        if (value != null) {
                            onResult.invoke(value.first, value.second)
                            // LiveData allows removal inside onChanged; once removed, later
                            // searches cannot reach this callback.
                            activityVM.resultsLiveData.removeObserver(this)
                            // Writing null still notifies any remaining observers, which the null
                            // check above ignores.
                            activityVM.resultsLiveData.value = null
                        }
                    }
                }
            )

        PaymentItemSearchFragment()
            .apply {
                arguments =
                    bundleOf(
                        "com.welsaza.android.ui.CityMeterSearchFragment.EXTRA_CITY_ID" to cityId
                    )
                // The reveal is set only when both coordinates exist; otherwise the page gets the
                // normal slide animation, as the animated argument below shows.
                if (revealX != null && revealY != null) {
                    setRevealCenter(
                        revealX,
                        revealY
                    )
                }
            }.let {
                activity.showFullPageFragment(
                    it,
                    animated = revealX == null || revealY == null
                )
            }
    }

    /**
     * Opens the payment page inside the payment back-stack group. A null segmentId is stored as 0,
     * while spotStatus and paymentOption are stored even when null.
     */
    fun openPaymentPage(
        activity: FragmentActivity,
        spotStatus: SpotStatus?,
        paymentOption: PaymentOption?,
        cityId: Int,
        segmentId: Int?,
        type: String,
        paymentId: String
    ) {
        PaymentFragment()
            .apply {
                arguments =
                    bundleOf(
                        "com.welsaza.android.ui.PaymentFragment.EXTRA_SPOT_STATUS" to spotStatus,
                        "com.welsaza.android.ui.PaymentFragment.EXTRA_SEGMENT_ID" to (segmentId ?: 0),
                        "com.welsaza.android.ui.PaymentFragment.EXTRA_PAYMENT_OPTION" to paymentOption,
                        "com.welsaza.android.ui.PaymentFragment.EXTRA_CITY_ID" to cityId,
                        "com.welsaza.android.ui.PaymentFragment.EXTRA_TYPE" to type,
                        "com.welsaza.android.ui.PaymentFragment.EXTRA_PAYMENT_ID" to paymentId
                    )
            }.let {
                activity.showFullPageFragment(
                    it,
                    BACKSTACK_ENTRY_PAYMENT_FLOW
                )
            }
    }

    /**
     * Opens permit search for a city without the slide animation; the reveal coordinates, possibly
     * null, go to the page unchanged.
     */
    fun openPermitSearchPage(
        fragment: Fragment,
        city: City,
        revealX: Int? = null,
        revealY: Int? = null
    ) {
        val activity = fragment.requireActivity()
        PermitSearchFragment()
            .apply {
                arguments = bundleOf("PermitSearchFragment.EXTRA_CITY" to city)
                setRevealCenter(
                    revealX,
                    revealY
                )
            }
            .let { searchFragment ->
                activity.showFullPageFragment(
                    searchFragment,
                    animated = false
                )
            }
    }

    /**
     * Works like openCarInfoDialog. The flags default to false, and the optional listener goes on
     * the caller's parent manager under the dialog's request key, bound to the caller's lifecycle.
     */
    fun openPersonalInfoDialog(
        fragment: Fragment,
        showErrorsOnOpen: Boolean = false,
        nameRequired: Boolean = false,
        phoneNumberRequired: Boolean = false,
        emailRequired: Boolean = false,
        listener: (() -> Unit)? = null
    ) {
        PersonalInfoDialogFragment()
            .apply {
                arguments =
                    bundleOf(
                        "PersonalInfoDialogFragment.EXTRA_NAME_REQUIRED" to nameRequired,
                        "PersonalInfoDialogFragment.EXTRA_PHONE_NUMBER_REQUIRED" to phoneNumberRequired,
                        "PersonalInfoDialogFragment.EXTRA_EMAIL_REQUIRED" to emailRequired,
                        "PersonalInfoDialogFragment.EXTRA_SHOW_ERRORS_ON_OPEN" to showErrorsOnOpen
                    )
            }
            .also { dialog ->
                listener?.let {
                    fragment
                        .parentFragmentManager
                        .setFragmentResultListener(
                            "PersonalInfoDialogFragment.KEY_REQUEST",
                            fragment
                        ) { _, _ -> it() }
                }
            }
            .show(fragment.requireActivity().supportFragmentManager, null)
    }

    /**
     * Opens the place preference page and reports the choice through the activity's fragment
     * manager rather than the parent manager. The place is read as a parcelable under the result
     * key, so a bundle without it calls onPlaceSelected with null. The listener is bound to the
     * calling fragment's lifecycle.
     */
    fun openPlacePreferenceFragment(
        fragment: Fragment,
        placeName: String,
        initialPlace: Place?,
        onPlaceSelected: (Place?) -> Unit
    ) {
        fragment
            .requireActivity()
            .let { activity ->
                PlacePreferenceFragment()
                    .apply {
                        arguments =
                            bundleOf(
                                "PlacePreferenceFragment.extra_place_name" to placeName,
                                "PlacePreferenceFragment.extra_initial_place" to initialPlace
                            )
                    }
                    .also { pref ->
                        fragment
                            .requireActivity()
                            .supportFragmentManager
                            .setFragmentResultListener(
                                "PlacePreferenceFragment.key_request",
                                fragment
                            ) { _, result -> onPlaceSelected(result.getParcelable("PlacePreferenceFragment.key_result")) }
                    }
                    .let {
                        activity.showFullPageFragment(it)
                    }
            }
    }

    /**
     * Requires the caller to implement PlaceSearchListener and throws IllegalArgumentException
     * otherwise, before anything is shown. A null bias is stored as 0.0 for both longitude and
     * latitude. The page opens without the slide animation, since the reveal is set.
     */
    fun openPlaceSearchPage(
        fragment: Fragment,
        revealX: Int,
        revealY: Int,
        @Suppress("deprecation") bias: MapboxPoint? = null,
        withFilters: Boolean = false,
        category: String? = null,
    ) {
        if (fragment !is PlaceSearchListener) {
            throw IllegalArgumentException("given fragment must implement PlaceSearchFragment.Listener")
        }

        fragment.requireActivity()
            .let { activity ->

                PlaceSearchFragment()
                    .apply {
                        // Keys carry the full class-qualified prefix the page reads; category may
                        // be null.
                        arguments = bundleOf(
                            "com.welsaza.android.ui.PlaceSearchFragment.EXTRA_BIAS_LNG" to (bias?.longitude() ?: 0.0),
                            "com.welsaza.android.ui.PlaceSearchFragment.EXTRA_BIAS_LAT" to (bias?.latitude() ?: 0.0),
                            "com.welsaza.android.ui.PlaceSearchFragment.EXTRA_WITH_FILTERS" to withFilters,
                            "com.welsaza.android.ui.PlaceSearchFragment.EXTRA_CATEGORY" to category,
                        )
                        setRevealCenter(revealX, revealY)
                    }
                    .let {
                        activity.showFullPageFragment(it, animated = false)
                    }
            }
    }

    /**
     * Opens the share page, recording in its arguments where it was opened from.
     */
    fun openSharePage(activity: FragmentActivity, from: String) {
        ShareFragment()
            .apply {
                arguments =
                    bundleOf(
                        "com.welsaza.android.ui.ShareFragment.EXTRA_OPEN_FROM" to from
                    )
            }.let { fragment ->
                activity.showFullPageFragment(fragment)
            }
    }

    /**
     * Asks the package manager which activities handle a VIEW of a fixed https address, then sends
     * url to the first of them by package name, so that app receives it even if another app claims
     * url's host. No handler at all shows a dialog and returns. A handler that cannot open this
     * particular url throws ActivityNotFoundException, which shows a second dialog.
     */
    fun openURL(context: Context, url: String) {
        // view the URL with the first app able to handle web links
        Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost"))
            .let {
                // queryIntentActivities returns matches in the package manager's order;
                // firstOrNull takes the top one.
                context
                    .packageManager
                    .queryIntentActivities(it, 0)
            }
            .let { launchers ->
                launchers.firstOrNull()
                    ?: run {
                        AlertDialog.Builder(context)
                            .apply {
                                setMessage(R.string.dialog_no_external_app)
                                setPositiveButton(R.string.action_ok, null)
                            }
                            .show()

                        // Returns from openURL itself, skipping the launch below.
                        return
                    }
            }
            .let { launcherInfo ->
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        ).apply {
                            // Setting the package confines resolution to that app; if it cannot
                            // take this url, startActivity throws instead of falling back to
                            // another app.
                            `package` = launcherInfo.activityInfo.packageName
                        }
                    )
                } catch (e: ActivityNotFoundException) {
                    AlertDialog.Builder(context)
                        .apply {
                            setMessage(R.string.dialog_error_opening_external_app)
                            setPositiveButton(R.string.action_ok, null)
                        }
                        .show()
                }
            }
    }

    /**
     * Runs the Play in-app review: requestReviewFlow fetches a ReviewInfo asynchronously and, on
     * success, launchReviewFlow hands it to the library, which may still decide not to show the
     * prompt. Failures are only logged, and a missing exception is replaced by an empty
     * RuntimeException so the logger always gets a throwable.
     */
    fun openReviewFlow(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    manager.launchReviewFlow(activity, task.result)
                } else {
                    // There was some problem, log the error.
                    LogDispatcher.e("NavigationUtils", "Error opening review flow", task.exception ?: RuntimeException())
                }
            }
    }

    /**
     * A null rating is stored as 0f, so the page cannot tell it apart from an explicit zero.
     */
    fun openUserReviewPage(activity: FragmentActivity, rating: Float? = null, from: String) {
        UserReviewFragment()
            .apply {
                arguments =
                    bundleOf(
                        "UserReviewFragment.EXTRA_INITIAL_RATING" to (rating ?: 0f),
                        "UserReviewFragment.EXTRA_FROM" to from
                    )
            }
            .let { fragment ->
                activity.showFullPageFragment(fragment)
            }
    }

    /**
     * Relaunches StartActivity in a fresh task. NEW_TASK with CLEAR_TASK finishes every activity
     * of the existing task first, so nothing from the old stack survives. The logout flag travels
     * as "extra_logout".
     */
    fun restartApplication(context: Context, logout: Boolean = false) {
        Intent(context, StartActivity::class.java)
            .run {
                // CLEAR_TASK takes effect only alongside NEW_TASK, which is why both are set.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra("extra_logout", logout)
                context.startActivity(this)
            }
    }

    /**
     * Maps reason to a celebration state by runtime type and shows the dialog on the activity's
     * manager; an unknown type throws IllegalArgumentException before anything is shown. For
     * example, a Payment becomes PaymentCelebration(payment), while a ReviewResponse passes only
     * its gains. A dismiss callback needs an invoker: it is registered on the invoker's activity
     * manager under the celebration request key and bound to the invoker's view lifecycle.
     */
    fun showCelebrationDialog(
        activity: FragmentActivity,
        reason: Any,
        invoker: Fragment? = null,
        onDismissListener: (() -> Unit)? = null
    ) {
        CelebrationDialogFragment()
            .apply {
                arguments =
                    bundleOf(
                        "state" to
                            when (reason) {
                                is BookingParams -> BookingCelebration(reason)
                                is Payment -> PaymentCelebration(reason)
                                is Park -> ParkCelebration(reason)
                                is MonthlyParkingRequest -> MonthlyRequestCelebration(reason)
                                is ReviewResponse -> ReviewCelebration(reason.gains)
                                is UserStatsUtils.Gains -> ChallengeCelebration(reason)
                                is NotificationUtils.OpenSpotAlertNotification -> OpenSpotCelebration(reason)
                                else -> throw IllegalArgumentException(
                                    "unhandled celebration reason type " + reason.javaClass.name
                                )
                            }
                    )
            }.also { dialog ->
                onDismissListener?.let {
                    // This check runs only inside the listener branch, so an invoker without a
                    // listener is fine, while a listener without an invoker throws.
                    if (invoker == null) {
                        throw IllegalStateException("onDismissListener given with no associated invoker")
                    }

                    // viewLifecycleOwner throws if the invoker has no view at this point, so it
                    // must be called between onCreateView and onDestroyView.
                    invoker
                        .requireActivity()
                        .supportFragmentManager
                        .setFragmentResultListener(
                            "CelebrationDialogFragment.RC_CELEBRATION",
                            invoker.viewLifecycleOwner
                        ) { _, _ ->
                            onDismissListener()
                        }
                }
            }
            .show(activity.supportFragmentManager, null)
    }

    /**
     * Shares the user's share code through the system chooser, along with the user's points
     * converted to whole dollars. The conversion drops any fraction: 2,500 points at 1,000 per
     * dollar gives 2.
     */
    fun showNativeShareApp(activity: FragmentActivity) {
        Intent(Intent.ACTION_SEND)
            .run {
                putExtra(
                    Intent.EXTRA_TEXT,
                    activity.getString(
                        R.string.message_share_code,
                        UserCache.requireUser
                            .shareCode,
                        activity.getString(
                            R.string.price_usd_int,
                            (UserCache.requireUser
                                .points / ReferenceHolder.getPointsPerDollar())
                                .toInt()
                        )
                    )
                )
                type = "text/plain"
                // run returns the chooser wrapping the send intent, so the chooser, not the raw
                // intent, is what also starts.
                Intent.createChooser(this, activity.getString(R.string.hint_share))
            }
            .also {
                activity.startActivity(it)
            }
    }

    /**
     * Shows the spot review prompt dialog with the spot and the origin string in its arguments.
     */
    fun showSpotReviewPrompt(activity: FragmentActivity, spotInfo: SpotInfo, from: String) {
        UserReviewPromptDialogFragment()
            .apply {
                arguments =
                    bundleOf(
                        "UserReviewPromptDialogFragment.EXTRA_SPOT_INFO" to spotInfo,
                        "UserReviewPromptDialogFragment.EXTRA_FROM" to from
                    )
            }
            .also { fragment ->
                fragment.show(activity.supportFragmentManager, null)
            }
    }

    /**
     * Shows the suspension dialog with the notification in its arguments; bundleOf accepts it only
     * as a type a Bundle can hold, such as Parcelable or Serializable, and throws
     * IllegalArgumentException otherwise.
     */
    fun showSuspensionDialog(
        activity: FragmentActivity,
        notification: NotificationUtils.SuspensionNotification
    ) {
        SuspensionDialogFragment()
            .apply {
                arguments =
                    bundleOf(
                        "SuspensionDialogFragment.EXTRA_NOTIFICATION" to notification
                    )
            }
            .show(activity.supportFragmentManager, null)
    }

    /**
     * Starts directions to point in up to three steps: a google.navigation URI, then a plain geo:
     * URI if no outside app takes the first, then a dialog if neither works. Only activities
     * outside this app count, and launches go through startActivityExcludingSelf. For example, lat
     * 40.7 and lng -74.0 with walking false first tries
     * "google.navigation:q=40.7,-74.0&navigate=yes&mode=d".
     */
    fun startDirections(context: Context, point: MapboxPoint, walking: Boolean = false) {
        val lat = point.latitude()
        val lng = point.longitude()
        // try to open Google Maps
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                "google.navigation:q=" + lat + "," + lng +
                    "&navigate=yes&mode=" + if (walking) {
                    'w'
                } else {
                    'd'
                }
            )
        )
            .let { intent ->
                val hasExternalNavigationApps by lazy {
                    // Lazy, so the package query runs only when the if reads it; it counts
                    // handlers whose package differs from this app's.
                    context.packageManager
                        .queryIntentActivities(intent, 0)
                        .any {
                            it.activityInfo.packageName != context.packageName
                        }
                }

                // let the user choose from the list of apps capable of opening the given intent
                if (hasExternalNavigationApps) {
                    // This return leaves startDirections entirely, so the fallbacks below are not
                    // tried.
                    return startActivityExcludingSelf(context, intent)
                }

                // attempt another approach if the first one is not available
                intent.apply {
                    // The same intent is reused with only its data swapped, so it keeps
                    // ACTION_VIEW; the geo: URI carries no mode, so walking has no effect here.
                    data = Uri.parse("geo:" + lat + "," + lng)
                }
            }
            .let { intent ->
                val hasExternalNavigationApps by lazy {
                    context.packageManager
                        .queryIntentActivities(intent, 0)
                        .any {
                            it.activityInfo.packageName != context.packageName
                        }
                }

                // let the user choose from the list of apps capable of opening the given intent
                if (hasExternalNavigationApps) {
                    // Second exit; falling through means neither URI had an outside handler, which
                    // leads to the error dialog.
                    return startActivityExcludingSelf(context, intent)
                }
            }

        // if no navigation app is available, show error
        AlertDialog.Builder(context)
            .apply {
                setMessage(R.string.dialog_no_navigation_app)
                setPositiveButton(R.string.action_ok, null)
            }
            .show()
    }

    /**
     * Builds a chooser around an empty Intent and puts one explicit copy of intent per outside
     * handler into EXTRA_INITIAL_INTENTS, so the chooser lists only those apps. Each copy keeps
     * intent's action and data and gains a ComponentName of the handler's package and activity
     * name. Handlers in this app's package map to null and are dropped by mapNotNull.
     */
    private fun startActivityExcludingSelf(context: Context, intent: Intent) {
        Intent.createChooser(
            Intent(),
            context.getString(R.string.action_open_with)
        )
            .putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                context.packageManager
                    .queryIntentActivities(intent, 0)
                    .mapNotNull {
                        (if (it.activityInfo.packageName == context.packageName) {
                            null
                        } else {
                            Intent(intent).apply {
                                component =
                                    ComponentName(
                                        it.activityInfo.packageName,
                                        it.activityInfo.name
                                    )
                            }
                        })
                    }
                    .toTypedArray()
            )
            .also { context.startActivity(it) }
    }

    /**
     * Starts LoginActivity as the root of a fresh task, clearing the current one. Extras are
     * copied in, and a non-null deepLinkData makes it a VIEW intent carrying that uri.
     */
    fun startLoginActivity(context: Context, extras: Bundle? = null, deepLinkData: Uri? = null) {
        Intent(context, LoginActivity::class.java).run {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            extras?.let(this::putExtras)
            if (deepLinkData != null) {
                action = Intent.ACTION_VIEW
                data = deepLinkData
            }
            context.startActivity(this)
        }
    }

    /**
     * Starts MainActivity with CLEAR_TOP, which finishes the activities above an existing instance
     * in the task; unlike the login path, the task itself is kept. Extras and an optional VIEW
     * deep link are attached the same way.
     */
    fun startMainActivity(context: Context, extras: Bundle? = null, deepLinkData: Uri? = null) {
        Intent(context, MainActivity::class.java)
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                extras?.let(this::putExtras)
                if (deepLinkData != null) {
                    action = Intent.ACTION_VIEW
                    data = deepLinkData
                }
            }
            .also { context.startActivity(it) }
    }

    /**
     * Public gallery opener for a fixed picture list passed in the arguments; it wires no action
     * callback.
     */
    fun openGallery(
        activity: FragmentActivity,
        pictures: List<SpotPicture>,
        revealPos: Point,
        startPosition: Int = 0
    ) {
        GalleryFragment()
            .apply {
                arguments =
                    bundleOf(
                        "GalleryFragment.extra_pictures" to pictures,
                        "GalleryFragment.extra_start_position" to startPosition
                    )
            }.let {
                openGallery(
                    activity,
                    it,
                    null,
                    revealPos,
                )
            }
    }

    /**
     * A successful garage booking closes the payment flow and celebrates the booked params; any
     * other result does nothing.
     */
    fun showBookingResult(activity: FragmentActivity, result: Int?) {
        // 1 is the success code. bookingParams is read with !!, so a success whose view model has
        // no params throws NullPointerException.
        if (result == 1) {
            val viewModel = BookingUtils.getBookingRequestViewModel(activity)
            // The pop is queued before the dialog's transaction, so the celebration appears over
            // the screen beneath the payment flow.
            dismissPaymentFlow(activity)
            showCelebrationDialog(activity, viewModel.bookingParams!!)
        }
    }

    /**
     * Same as showBookingResult, for a monthly booking.
     */
    fun showMonthlyBookingResult(activity: FragmentActivity, result: Int?) {
        // Reads the monthly view model instead; the success code and the !! on bookingParams
        // behave the same.
        if (result == 1) {
            val viewModel = MonthlyBookingUtils.getMonthlyBookingRequestViewModel(activity)
            dismissPaymentFlow(activity)
            showCelebrationDialog(activity, viewModel.bookingParams!!)
        }
    }

    /**
     * The avatar celebration's earn-more action: applies the unlocked avatar and opens the Earn
     * tab. The avatar id must be one of the configured avatars.
     */
    fun openEarnMore(activity: FragmentActivity, notification: NotificationUtils.CelebrationNotification.Avatar) {
        // getValue throws NoSuchElementException when avatarId is missing from the avatars map,
        // before the tab switch or tracking run; the cast below throws ClassCastException for any
        // host other than MainActivity.
        UserUtils.setAvatar(activity, ReferenceHolder.getReference().avatars.getValue(notification.avatarId))
        (activity as MainActivity).selectTab(R.id.earnItem)
        // Recorded as a close of the celebration modal.
        TrackHelper.celebrationModalCloseClicked()
    }

    /**
     * Pops the payment back-stack group inclusively, with anything stacked above it. The pop runs
     * asynchronously and does nothing if no entry has that name.
     */
    fun dismissPaymentFlow(activity: FragmentActivity) {
        activity
            .supportFragmentManager
            .popBackStack(BACKSTACK_ENTRY_PAYMENT_FLOW, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun getDeeplinkQueryParameter(url: String?, param: String): String? {
        url ?: return null
        // Splitting a string with no '?' returns the string itself, so a bare "a=1&b=2" is parsed
        // as the query.
        val query = url.split(*charArrayOf('?')).lastOrNull() ?: return null
        // The mapped list is discarded; map only drives the loop, which ends early when a match
        // returns from the function.
        query.split(*charArrayOf('&'))
            .map {
                it.indexOf('=')
                    .let { eqIdx ->
                        if (eqIdx == -1) {
                            return@map null
                        }

                        val name = it.substring(0, eqIdx)
                        if (name != param) {
                            return@map null
                        }

                        // URLDecoder throws IllegalArgumentException on a malformed escape such as
                        // "%zz"; that exception propagates to the caller.
                        val value =
                            URLDecoder.decode(it.substring(eqIdx + 1), "UTF-8")

                        // Returns from getDeeplinkQueryParameter itself, not just the lambda, so
                        // later pairs with the same name are never read.
                        return@getDeeplinkQueryParameter value
                    }
            }

        // Reached only when no pair matched.
        return null
    }

    /**
     * Uses the uri's still-encoded query or, for opaque uris such as geo: ones whose encodedQuery
     * is null, the encoded scheme-specific part, so percent escapes are decoded once, by the
     * parser above.
     */
    fun getDeeplinkUriQueryParameter(uri: Uri, param: String): String? =
        getDeeplinkQueryParameter(uri.encodedQuery ?: uri.encodedSchemeSpecificPart, param)

    /**
     * Parses a labelled point into a Place whose two name fields both hold the label. The whole
     * string must match: the coordinate text is everything before the first '(', and the label is
     * everything from there to the final ')'. For example, "40.7,-74.0(Main St)" gives the name
     * "Main St". No match, or a null from GisUtils.parseLatLng, returns null.
     */
    fun getPlaceFromGeoQuery(query: String): Place? {
        // The geo URI's labelled point, "lat,lng(label)".
        "([^(]+)\\((.*)\\)"
            .toRegex()
            .matchEntire(query)
            ?.groupValues
            ?.let { groups ->
                GisUtils.parseLatLng(groups[1])
                    ?.let { point ->
                        val name = groups[2]
                        return Place(
                            name,
                            name,
                            point.longitude(),
                            point.latitude()
                        )
                    }
            }
        return null
    }

    /**
     * Routes a deal tap. A deal with no payment opens its link externally, and a monthly deal
     * opens the monthly payment flow. Anything else, including a null deal, opens the booking
     * payment flow with the spot's calendar. Tracking runs after every branch, with deal possibly
     * null.
     */
    fun onDealClicked(activity: FragmentActivity, spotInfo: SpotInfo, deal: GarageDeal?) {
        if (deal != null && deal.payment == null) {
            openURL(activity, deal.link)
        } else if (deal != null && deal.monthly) {
            openMonthlyBookingPaymentPage(activity, spotInfo.status, deal)
        } else {
            openBookingPaymentPage(
                activity,
                spotInfo.status,
                deal,
                spotInfo.calendar
            )
        }

        TrackHelper.dealSelected(spotInfo, deal)
    }

    /**
     * Opens the active subscription page with the subscription in its arguments.
     */
    fun openActiveSubscriptionPage(activity: FragmentActivity, subscription: PurchasesUtils.Subscription) {
        ActiveSubscriptionFragment()
            .apply {
                arguments =
                    bundleOf(
                        "ActiveSubscriptionFragment.EXTRA_SUBSCRIPTION" to subscription
                    )
            }
            .let { fragment ->
                activity.showFullPageFragment(
                    fragment
                )
            }
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    fun openAddPaymentOptionPage(fragment: Fragment) {
        fragment.requireActivity()
            .showFullPageFragment(
                AddPaymentMethodFragment()
            )
    }

    /**
     * This and the other argument-free openers construct the page and pass it to
     * showFullPageFragment with the slide animation and an unnamed back-stack entry.
     */
    fun openAirportParkingSearchPage(activity: FragmentActivity) {
        activity.showFullPageFragment(
            AirportParkingSearchFragment()
        )
    }

    fun openBookPage(activity: FragmentActivity) {
        activity.showFullPageFragment(
            BookFragment()
        )
    }

    /**
     * BookingUtils.onNewBooking receives the spot, deal and calendar before the page is added; the
     * page itself gets no arguments here. The page joins the payment back-stack group.
     */
    fun openBookingPaymentPage(
        activity: FragmentActivity,
        spotStatus: SpotStatus,
        deal: GarageDeal?,
        calendar: List<SpotCalendar.Item>?
    ) {
        BookingUtils.onNewBooking(activity, spotStatus, deal, calendar)
        activity.showFullPageFragment(
            BookingPaymentFragment(),
            BACKSTACK_ENTRY_PAYMENT_FLOW
        )
    }

    /**
     * Opens the venue booking page with the venue in its arguments.
     */
    fun openBookingVenuePage(activity: FragmentActivity, venue: Poi) {
        BookingVenueFragment()
            .apply {
                arguments =
                    bundleOf("BookingVenueFragment.EXTRA_VENUE" to venue)
            }.let { fragment ->
                activity.showFullPageFragment(
                    fragment
                )
            }
    }

    fun openCarLocatorPreferences(activity: FragmentActivity) {
        activity.showFullPageFragment(
            CarLocatorPreferenceFragment())
    }

    fun openChallengesHistoryPage(activity: FragmentActivity) {
        activity.showFullPageFragment(
            ChallengesHistoryFragment()
        )
    }

    fun openEditRulesPage(fragment: Fragment) {
        fragment.requireActivity()
            .showFullPageFragment(
                EditRulesFragment()
            )
    }

    /**
     * Opens the user's mail app through a MAIN intent with CATEGORY_APP_EMAIL. resolveActivity
     * checks for a handler first, so a device without one gets a dialog instead of an
     * ActivityNotFoundException.
     */
    fun openEmailInbox(context: Context) {
        Intent(Intent.ACTION_MAIN)
            .apply {
                addCategory(Intent.CATEGORY_APP_EMAIL)
            }
            .run {
                if (resolveActivity(context.packageManager) != null) {
                    context.startActivity(this)
                } else {
                    AlertDialog.Builder(context)
                        .apply {
                            setMessage(R.string.dialog_no_email_app)
                            setPositiveButton(R.string.action_close, null)
                        }
                        .show()
                }
            }
    }

    fun openEventParkingSearchPage(activity: FragmentActivity) {
        activity.showFullPageFragment(EventParkingSearchFragment())
    }

    /**
     * Opens the FAQ link from string resources through openURL, so it shares that function's
     * dialogs.
     */
    fun openFAQ(context: Context) {
        context.getString(R.string.support_link_faq)
            .let {
                openURL(context, it)
            }
    }

    fun openFeedbackPage(activity: FragmentActivity) {
        activity.showFullPageFragment(
            FeedbackFragment()
        )
    }

    fun openFeedbackPreference(activity: FragmentActivity) {
        activity.showFullPageFragment(
            FeedbackPreferenceFragment()
        )
    }

    /**
     * Shows the booking confirmation dialog in a transaction pushed under the payment back-stack
     * name, so dismissPaymentFlow also removes it. DialogFragment.show(transaction, tag) adds and
     * commits the transaction, so addToBackStack must come first.
     */
    fun openGarageBookingConfirmationPage(
        activity: FragmentActivity,
        params: BookingParams
    ) {
        BookingPaymentConfirmationDialogFragment()
            .apply {
                arguments =
                    bundleOf(
                        "extra_booking_params" to params
                    )
            }
            .also { newFragment ->
                activity.supportFragmentManager
                    .beginTransaction()
                    .run {
                        // Add the fragment to the activity, pushing this transaction
                        // on to the back stack.
                        addToBackStack(BACKSTACK_ENTRY_PAYMENT_FLOW)
                        newFragment.show(this, null)
                    }
            }
    }

    fun openInsurancePage(activity: FragmentActivity) {
        activity.showFullPageFragment(
            InsuranceFragment()
        )
    }

    fun openInvitesPage(activity: FragmentActivity) {
        activity.showFullPageFragment(
            InvitesFragment()
        )
    }

    fun openMagicLinkPage(activity: FragmentActivity) {
        activity.showFullPageFragment(
            MagicLinkFragment()
        )
    }

    /**
     * MonthlyBookingUtils.onNewMonthlyBooking receives the spot and deal before the argument-free
     * page is added to the payment back-stack group.
     */
    fun openMonthlyBookingPaymentPage(
        activity: FragmentActivity,
        spotStatus: SpotStatus,
        deal: GarageDeal
    ) {
        MonthlyBookingUtils.onNewMonthlyBooking(activity, spotStatus, deal)
        activity.showFullPageFragment(
            MonthlyBookingPaymentFragment(),
            BACKSTACK_ENTRY_PAYMENT_FLOW
        )
    }

    /**
     * Opens the monthly request page with the spot and optional deal, then tracks the request with
     * its origin; tracking runs once the transaction is queued, before the page is shown.
     */
    fun openMonthlyParkingRequest(
        activity: FragmentActivity,
        spotStatus: SpotStatus,
        deal: GarageDeal?,
        from: String
    ) {
        MonthlyRequestFragment()
            .apply {
                arguments =
                    bundleOf(
                        "extra_spot_status" to spotStatus,
                        "extra_garage_deal" to deal
                    )
            }
            .let { fragment ->
                activity.showFullPageFragment(
                    fragment
                )

                // from is the origin string recorded with the tracked request.
                TrackHelper.monthlyParkingRequest(
                    spotStatus,
                    from
                )
            }
    }

    fun openNotificationsPreferences(activity: FragmentActivity) {
        activity.showFullPageFragment(
            NotificationsPreferenceFragment()
        )
    }

    fun openOnboarding(activity: FragmentActivity) {
        activity.showFullPageFragment(
            OnboardingFragment()
        )
    }

    fun openOpenSpotAlertsPreferences(activity: FragmentActivity) {
        activity.showFullPageFragment(OpenSpotAlertsPreferenceFragment())
    }

    /**
     * Same pattern as the garage confirmation: the arguments are set and the back-stack entry is
     * added before show commits the transaction.
     */
    fun openPaymentConfirmationPage(activity: FragmentActivity, params: PaymentParams) {
        val newFragment = PaymentConfirmationDialogFragment()
        val transaction = activity.supportFragmentManager.beginTransaction()
        newFragment.arguments = bundleOf("extra_payment_params" to params)

        // Add the fragment to the activity, pushing this transaction
        // on to the back stack.
        transaction.addToBackStack(BACKSTACK_ENTRY_PAYMENT_FLOW)
        newFragment.show(transaction, null)
    }

    /**
     * Payment-method details dialog under the payment back-stack name, so closing the payment flow
     * closes it too.
     */
    fun openPaymentMethodDetailsPage(activity: FragmentActivity, method: CreditCard) {
        val newFragment = PaymentMethodDialogFragment()
        val transaction = activity.supportFragmentManager.beginTransaction()
        newFragment.arguments = bundleOf("extra_payment_method" to method)

        // Add the fragment to the activity, pushing this transaction
        // on to the back stack.
        transaction.addToBackStack(BACKSTACK_ENTRY_PAYMENT_FLOW)
        newFragment.show(transaction, null)
    }

    /**
     * Opens a payment option in its own app when appLink is non-blank and some activity handles
     * it. Otherwise, including when appLink is null or blank, webLink opens through openURL.
     */
    fun openPaymentOption(context: Context, options: PaymentOption) {
        // isNotBlank() == true treats null and whitespace-only links alike as absent.
        val openInApp = options.appLink?.isNotBlank() == true
        if (openInApp) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setData(Uri.parse(options.appLink))
            }
            // Checks for a handler first, since startActivity with none would throw
            // ActivityNotFoundException.
            val appExtent = context.packageManager.queryIntentActivities(intent, 0)
            val appExists = appExtent.isNotEmpty()
            if (appExists) {
                context.startActivity(intent)
                intent.data = Uri.parse(options.webLink)
                return
            }
        }
        openURL(context, options.webLink)
    }

    fun openPaymentPreferences(activity: FragmentActivity) {
        activity.showFullPageFragment(PaymentPreferenceFragment())
    }

    /**
     * Shows the payout dialog on the activity's manager with no back-stack entry.
     */
    fun openPayoutDialog(activity: FragmentActivity) {
        val newFragment = PayoutDialogFragment()
        val fragmentManager = activity.supportFragmentManager
        newFragment.show(fragmentManager, null)
    }

    fun openPendingPointsPage(activity: FragmentActivity) {
        activity.showFullPageFragment(
            PendingPointsFragment()
        )
    }

    fun openPlayStorePage(context: Context) {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.packageName.replace(".debug", ""))
                )
            )
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
                )
            )
        }
    }

    fun openPointsHistoryPage(activity: FragmentActivity) {
        activity.showFullPageFragment(
            PointsHistoryFragment()
        )
    }

    fun openProfile(activity: FragmentActivity) {
        activity.showFullPageFragment(
            ProfileFragment()
        )
    }

    /**
     * Opens the refinancing link, which is the reference's caribouUrl if set and otherwise the
     * string resource, with every "{user_id}" replaced by the user's id. For example,
     * "...?u={user_id}" for user 42 becomes "...?u=42".
     */
    fun openRefinancingPage(activity: FragmentActivity) {
        (ReferenceHolder.getReference()
            .caribouUrl ?: activity
            .getString(R.string.deals_refinancing_url))
            .replace("{user_id}", UserUtils.requireUser(activity).id.toString())
            .let {
                openURL(activity, it)
            }
    }

    /**
     * Opens reviews as a standalone page, marked by "extra_standalone" set to true.
     */
    fun openReviewsPage(activity: FragmentActivity) {
        ReviewsFragment()
            .apply {
                arguments =
                    bundleOf(
                        "extra_standalone" to true
                    )
            }.let { fragment ->
                activity.showFullPageFragment(
                    fragment
                )
            }
    }

    /**
     * Composes mail to one address through a mailto: SENDTO intent built by Uri.fromParts; a
     * missing mail app shows the same dialog as openEmailInbox.
     */
    fun openSendEmail(context: Context, to: String) {
        Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null))
            .run {
                if (resolveActivity(context.packageManager) != null) {
                    context.startActivity(this)
                } else {
                    AlertDialog.Builder(context)
                        .apply {
                            setMessage(R.string.dialog_no_email_app)
                            setPositiveButton(R.string.action_close, null)
                        }
                        .show()
                }
            }
    }

    /**
     * Opens subscription management at uri, or at the store's subscriptions page for the app
     * package when uri is null.
     */
    fun openSubscriptionManagementPage(context: Context, uri: Uri?) {
        val intent = Intent(
            Intent.ACTION_VIEW, uri ?: Uri.parse("https://play.google.com/store/account/subscriptions?package=com.welsaza.android")
        )
        try {
            // A uri no app handles falls through to the dialog below.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AlertDialog.Builder(context)
                .apply {
                    setMessage(R.string.active_subscription_manage_error)
                    setPositiveButton(R.string.action_close, null)
                }
                .show()
        }
    }

    /**
     * Opens the upsell page with its origin under the "SubscriptionFragment.EXTRA_FROM" key, then
     * tracks the opening.
     */
    fun openUpsellPage(activity: FragmentActivity, from: String) {
        UpsellFragment()
            .apply {
                arguments =
                    bundleOf(
                        "SubscriptionFragment.EXTRA_FROM" to from
                    )
            }
            .let { fragment ->
                activity.showFullPageFragment(
                    fragment
                )
                TrackHelper.openSubscriptionPage(from)
            }
    }

    /**
     * Opens venue search without the slide animation. requestKey travels in the arguments under
     * the "BookingVenueFragment.EXTRA_REQUEST_KEY" key, and no result listener is registered here.
     */
    fun openVenueSearchPage(
        fragment: Fragment,
        requestKey: String,
        revealX: Int,
        revealY: Int
    ) {
        fragment.requireActivity()
            .let { activity ->
                activity.showFullPageFragment(
                    VenueSearchFragment()
                        .apply {
                            arguments =
                                bundleOf("BookingVenueFragment.EXTRA_REQUEST_KEY" to requestKey)
                            setRevealCenter(
                                revealX,
                                revealY
                            )
                        },
                    animated = false
                )
            }
    }

    /**
     * Shows the share dialog with no arguments and no back-stack entry.
     */
    fun shareApp(activity: FragmentActivity) {
        ShareAppDialogFragment()
            .show(activity.supportFragmentManager, null)
    }

    /**
     * Shares bitmap as a PNG. It writes images/image.png under the cache directory, exposes the
     * file through the FileProvider authority named in resources, and starts a chooser with a read
     * grant on the content uri. Each call overwrites the same file. Any Throwable along the way is
     * sent to tracking and shown as a short toast instead of propagating.
     */
    fun shareBitmap(context: Context, bitmap: Bitmap) {
        try {
            // mkdirs returns false when the directory already exists; the result is ignored, and a
            // real failure surfaces when the stream opens.
            File(context.cacheDir, "images")
                .also { it.mkdirs() }
                .let { imagePath ->
                    File(imagePath.absolutePath, "image.png")
                }.let { newFile ->
                    val stream = FileOutputStream(newFile)
                    // The quality value 100 is ignored for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.close()

                    return@let newFile
                }.let { imageFile ->
                    FileProvider.getUriForFile(
                        context,
                        context.getString(R.string.files_provider),
                        imageFile
                    )
                }.let { contentUri ->
                    contentUri ?: return

                    Intent(Intent.ACTION_SEND)
                        .apply {
                            // The grant lets the receiving app read the content uri without file
                            // permissions of its own; the uri also goes in EXTRA_STREAM, where
                            // ACTION_SEND receivers look for it.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // The MIME type comes from the provider, which derives it from the
                            // file name's extension.
                            context.contentResolver
                                .getType(contentUri)
                                .let { contentType ->
                                    setDataAndType(
                                        contentUri,
                                        contentType
                                    )
                                }
                            putExtra(
                                Intent.EXTRA_STREAM,
                                contentUri
                            )
                        }
                        .let { intent ->
                            context.startActivity(
                                Intent.createChooser(
                                    intent,
                                    context.getString(R.string.action_share_with)
                                )
                            )
                        }
                }
        } catch (e: Throwable) {
            TrackHelper.error(e)
            Toast.makeText(context, R.string.image_sharing_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shares a spot as text through a chooser, filling the message resource with the spot id and
     * the URL-encoded address. URLEncoder turns spaces into '+', so "1 Main St" becomes
     * "1+Main+St".
     */
    fun shareSpot(fragment: Fragment, spotInfo: SpotInfo) {
        Intent(Intent.ACTION_SEND)
            .apply {
                putExtra(
                    Intent.EXTRA_TEXT,
                    fragment.getString(
                        R.string.message_share_spot,
                        spotInfo.status.id,
                        URLEncoder.encode(
                            spotInfo.status.address,
                            "UTF-8"
                        )
                    )
                )
                type = "text/plain"
            }
            .let { intent ->
                fragment.startActivity(
                    Intent.createChooser(
                        intent,
                        fragment.getString(R.string.title_share_spot)
                    )
                )
            }
    }

    /**
     * Adds fragment over android.R.id.content in one transaction and records it on the back stack,
     * so Back removes it and shows the page beneath, which stays added. When animated, the page
     * enters with fragment_default_enter and leaves on pop with fragment_default_exit. The other
     * two animation slots are 0, so the page below does not animate. A null backStackEntryName
     * makes an unnamed entry, which dismissPaymentFlow cannot target.
     */
    private fun FragmentActivity.showFullPageFragment(
        fragment: Fragment,
        backStackEntryName: String? = null,
        animated: Boolean = true
    ) {
        supportFragmentManager
            .beginTransaction()
            .apply {
                if (animated) {
                    setCustomAnimations(
                        R.anim.fragment_default_enter,
                        0,
                        0,
                        R.anim.fragment_default_exit
                    )
                }

                // add, not replace, keeps the underlying page and its views alive, so they are not
                // recreated on return.
                add(android.R.id.content, fragment)
                addToBackStack(backStackEntryName)

                // commit runs asynchronously and throws IllegalStateException if the activity has
                // already saved its state.
                commit()
            }
    }
}
