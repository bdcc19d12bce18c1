/*
 * Routes lifecycle observer notifications to screen-specific handlers. Each ObserverAdapter pairs
 * a delegate object with an integer kind, and onChanged switches on that kind to cast the delegate
 * and update its views, preferences or list adapters from the new value. Kinds tied to a fragment
 * run the update inline here, while callback kinds only pass the value on to the delegate.
 * getFunctionDelegate maps the same kind to a function value, and equals and hashCode use it, so
 * two adapters with the same delegate and kind count as one observer. The kind must match the
 * delegate's real type, because every branch casts without checking.
 */
package unnamed

import com.welsaza.android.cache.UserCache

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.lifecycle.Observer
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.Preference

import com.welsaza.android.R
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.MonthlyBookingPayment
import com.welsaza.android.model.business.ParkingMapFilters
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.NearbyChallengesResponse
import com.welsaza.android.model.ws.PointsResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.ui.AbstractRevealFragment
import com.welsaza.android.ui.AirportParkingSearchFragment
import com.welsaza.android.ui.BookingPaymentFragment
import com.welsaza.android.ui.BookingSearchFragment
import com.welsaza.android.ui.CarInfoDialogFragment
import com.welsaza.android.ui.EarnFragment
import com.welsaza.android.ui.FavoritePlacesOnboardingFragment
import com.welsaza.android.ui.GalleryFragment
import com.welsaza.android.ui.MonthlyBookingPaymentFragment
import com.welsaza.android.ui.MonthlyBookingSearchFragment
import com.welsaza.android.ui.ParkingFiltersFragment
import com.welsaza.android.ui.PayoutDialogFragment
import com.welsaza.android.ui.PendingPointsFragment
import com.welsaza.android.ui.PointsHistoryFragment
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.ui.ShareFragment
import com.welsaza.android.ui.component.FavoritePlacePreference
import com.welsaza.android.ui.preference.CarPreferenceFragment
import com.welsaza.android.ui.preference.OpenSpotAlertsPreferenceFragment
import com.welsaza.android.util.CitiesUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.GeofenceUtils
import com.welsaza.android.util.LocationUtils
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.extension.toLocaleString
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

// Change observer shared by several screens; `kind` selects which screen's handler receives a change.
class ObserverAdapter<T>(
    @JvmField val delegate: Any,
    @JvmField val kind: Int,
) : Observer<T>, FunctionAdapter {
    /**
     * Chooses the branch by kind and casts delegate to the type that branch expects, so a
     * mismatched pair fails with a ClassCastException when the first value arrives. Kinds with no
     * branch of their own, such as 3, 5 and 18, also fall through to the generic function call at
     * the end.
     */
    override fun onChanged(value: T) {
        when (kind) {
            // Kinds 1 and 16 run the same steps on different payment fragments. A null user sets
            // both summary texts to null, and a user without a default car clears only the car
            // line.
            1 -> with(delegate as BookingPaymentFragment) {
                val user = value as User?
                binding.personalInfoItem.text = user?.summary
                binding.carInfoItem.text = user?.defaultCar?.summary
            }
            // Callback kinds forward the raw value untouched. Kinds 15 and 17 both go to an
            // AppCallbackHandler, and any kind above 26 goes to a plain function delegate.
            2 -> (delegate as AppCallbackWrapper).invoke(value)
            // Kind 4, like kind 14 and the fallback, treats the delegate as a one-argument
            // function and ignores its return value.
            4 -> (delegate as (Any?) -> Any?).invoke(value)
            // Fills the car preference screen from the user's first car, not from defaultCar as
            // kinds 1 and 16 do. If there is no user or the car list is empty, the branch returns
            // and leaves every preference as it was.
            6 -> with(delegate as CarPreferenceFragment) {
                val user = value as User?
                val car = user?.cars?.firstOrNull() ?: return@with
                findPreference<EditTextPreference>(R.string.pref_key_car_name).text = car.name
                licensePlatePreference.text = car.licensePlate
                licensePlateStatePreference.value = car.stateOrRegion
                findPreference<EditTextPreference>(R.string.pref_key_car_make).text = car.make
                findPreference<EditTextPreference>(R.string.pref_key_car_model).text = car.model
                findPreference<EditTextPreference>(R.string.pref_key_car_color).text = car.color
                // A missing year gives a null summary instead of a placeholder text.
                findPreference<Preference>(R.string.pref_key_car_year).summary = car.year?.toString()
                // Comparing with true maps both false and null to an unchecked box.
                findPreference<CheckBoxPreference>(R.string.pref_key_car_ticket_scanner).isChecked = car.sendTicketEmails == true
                // A city lookup starts only when the permit's cityId differs from the selected
                // city. isLoading is set first, and CarPreferenceCallback(this, 0) receives the
                // looked-up city.
                car.permit?.also { permit ->
                    if (selectedCity.value?.id != permit.cityId) {
                        isLoading.value = true
                        CitiesUtils.getCity(
                            permit.cityId,
                            CarPreferenceCallback(this, 0),
                        )
                    }
                }
                // updatePermit runs whether or not a city lookup was started, and it also runs
                // with a null permit when the car has none.
                updatePermit(car.permit)
            }
            7 -> (delegate as CarPreferenceCallback).invoke(value)
            8 -> (delegate as FragmentReceiverLambda).invoke(value)
            9 -> with(delegate as EarnFragment) {
                // Loading and null both clear the challenge list. Error and Failure show the same
                // message. Any other QueryState subtype throws NoWhenBranchMatchedException
                // instead of being ignored.
                when (val state = value as QueryState<*>?) {
                    is QueryState.Loading, null -> showChallenges(null)
                    is QueryState.Success -> showChallenges((state.result as NearbyChallengesResponse).challenges)
                    is QueryState.Error -> showError(R.string.earn_error_loading_challenges)
                    is QueryState.Failure -> showError(R.string.earn_error_loading_challenges)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            10 -> (delegate as PaymentExtendHandler).invoke(value)
            11 -> with(delegate as FavoritePlacesOnboardingFragment) {
                val user = value as User?
                val places = user?.favoritePlaces
                // Without a user or a favoritePlaces map, the branch logs and returns, and the
                // onboarding views keep their previous state.
                if (places == null) {
                    LogDispatcher.e("ObserverAdapter", "null user in favorite places onboarding")
                    return@with
                }

                // Each of the three slots, home, office and other, gets the same set of updates.
                // Its layout listener gets an even index (0, 2, 4) and its edit button the next
                // odd index (1, 3, 5), and the listener is built even when the place is null.
                val home = places["home"]
                binding.homeLayout.setOnClickListener(PlaceClickListener(this, home, 0))
                binding.homeCheckBox.isChecked = home?.openSpotAlerts == true
                binding.homeAddress.text = home?.address ?: getString(R.string.pref_notif_place_not_set)
                // A missing place gets a slot-specific "set place" label. An existing place gets
                // the shared edit label.
                binding.homeEditButton.setText(if (home == null) R.string.onboarding_favorite_places_set_home_place else R.string.action_edit_location)
                binding.homeEditButton.setOnClickListener(PlaceClickListener(this, home, 1))
                val office = places["office"]
                binding.officeLayout.setOnClickListener(PlaceClickListener(this, office, 2))
                binding.officeCheckBox.isChecked = office?.openSpotAlerts == true
                binding.officeAddress.text = office?.address ?: getString(R.string.pref_notif_place_not_set)
                binding.officeEditButton.setText(if (office == null) R.string.onboarding_favorite_places_set_office_place else R.string.action_edit_location)
                binding.officeEditButton.setOnClickListener(PlaceClickListener(this, office, 3))
                val other = places["other"]
                binding.otherLayout.setOnClickListener(PlaceClickListener(this, other, 4))
                binding.otherCheckBox.isChecked = other?.openSpotAlerts == true
                binding.otherAddress.text = other?.address ?: getString(R.string.pref_notif_place_not_set)
                binding.otherEditButton.setText(if (other == null) R.string.onboarding_favorite_places_set_other_place else R.string.action_edit_location)
                binding.otherEditButton.setOnClickListener(PlaceClickListener(this, other, 5))
                // Continue is enabled only when at least one stored place has openSpotAlerts on,
                // and skip is always its opposite, so exactly one of the two is enabled. For
                // example, home off and office on enables continue. An empty map makes any()
                // false, which enables only skip.
                binding.continueButton.isEnabled = places.values.any { it.openSpotAlerts }
                binding.skipButton.isEnabled = !binding.continueButton.isEnabled
            }
            12 -> with(delegate as GalleryFragment) {
                val pictures = value as List<*>?
                if (pictures.isNullOrEmpty()) {
                    AbstractRevealFragment.unrevealAtCenter(this)
                } else {
                    pagerAdapter.value!!.notifyDataSetChanged()
                }
            }
            13 -> (delegate as InsuranceFragmentCallback).invoke(value)
            14 -> (delegate as (Any?) -> Any?).invoke(value)
            15 -> (delegate as AppCallbackHandler).invoke(value)
            16 -> with(delegate as MonthlyBookingPaymentFragment) {
                val user = value as User?
                binding.personalInfoItem.text = user?.summary
                binding.carInfoItem.text = user?.defaultCar?.summary
            }
            17 -> (delegate as AppCallbackHandler).invoke(value)
            // Mirrors the user's favorite places into the three preference rows. A missing place
            // shows a null address and an unchecked alert.
            19 -> with(delegate as OpenSpotAlertsPreferenceFragment) {
                val user = value as User?
                val places = user?.favoritePlaces
                if (places == null) {
                    LogDispatcher.e("ObserverAdapter", "user is missing")
                    return@with
                }
                findPreference<FavoritePlacePreference>(R.string.pref_key_notif_place_home).setAddress(places["home"]?.address)
                findPreference<FavoritePlacePreference>(R.string.pref_key_notif_place_home).setOpenSpotAlertChecked(places["home"]?.openSpotAlerts ?: false)
                findPreference<FavoritePlacePreference>(R.string.pref_key_notif_place_office).setAddress(places["office"]?.address)
                findPreference<FavoritePlacePreference>(R.string.pref_key_notif_place_office).setOpenSpotAlertChecked(places["office"]?.openSpotAlerts ?: false)
                findPreference<FavoritePlacePreference>(R.string.pref_key_notif_place_other).setAddress(places["other"]?.address)
                findPreference<FavoritePlacePreference>(R.string.pref_key_notif_place_other).setOpenSpotAlertChecked(places["other"]?.openSpotAlerts ?: false)
                // Runs after the rows are updated, so the permission state and the geofence setup
                // both follow the alerts just written.
                updateMissingPermissionsState()
                GeofenceUtils.ensureOpenSpotAlertGeofencesSetup(requireContext())
            }
            20 -> with(delegate as ParkingFiltersFragment) {
                // The value is cast to a non-null ParkingMapFilters. A null from shows the "now"
                // text, and a null duration shows "any".
                val filters = value as ParkingMapFilters
                binding.fromItem.value = filters.from?.let { FormatUtils.filterDateTime(requireContext(), it) }
                    ?: getString(R.string.filter_date_now)
                binding.durationItem.value = filters.duration?.let { FormatUtils.duration(requireContext(), it) }
                    ?: getString(R.string.filter_duration_any)
            }
            // Only a Success state enables redeeming. The checks run in order: zero points in the
            // result dismisses the dialog first, then a zero remaining payout allowance disables
            // everything, then a balance above the allowance shows the limited hint.
            21 -> with(delegate as PayoutDialogFragment) {
                val state = value as QueryState<*>?
                val user = UserCache.requireUser
                if (state is QueryState.Success) {
                    val result = state.result as PointsResponse
                    if (result.points == 0) {
                        dismiss()
                    } else if (user.remainingPayoutPoints == 0) {
                        binding.redeemButton.isEnabled = false
                        binding.emailItem.isEnabled = false
                        binding.hintText.text = getString(R.string.payout_hint_max_reached)
                    } else if (user.points > user.remainingPayoutPoints) {
                        binding.redeemButton.isEnabled = true
                        binding.emailItem.isEnabled = true
                        binding.hintText.text = getString(
                            R.string.payout_hint_limited,
                            user.remainingPayoutPoints.toLocaleString(requireContext()),
                            getString(R.string.price_usd, (user.remainingPayoutPoints.toFloat() / ReferenceHolder.getPointsPerDollar()).toDouble()),
                            (user.points - user.remainingPayoutPoints).toLocaleString(requireContext()),
                        )
                    } else {
                        // In this case the dollar amount comes from result.points, not from the
                        // cached user's points.
                        binding.redeemButton.isEnabled = true
                        binding.emailItem.isEnabled = true
                        binding.hintText.text = getString(R.string.payout_hint, result.points.toLocaleString(requireContext()),
                            getString(R.string.price_usd, (result.points.toFloat() / ReferenceHolder.getPointsPerDollar()).toDouble())
                        )
                    }
                } else {
                    // Loading, Error, Failure and null all show "-" with both controls disabled.
                    // Only a null state starts a points fetch, so a state already in progress or
                    // failed does not trigger another request.
                    binding.hintText.text = "-"
                    binding.redeemButton.isEnabled = false
                    binding.emailItem.isEnabled = false
                    if (state == null) UserStatsUtils.fetchPoints(requireActivity())
                }
            }
            // On Success the pending balance comes from the result. In any other state it comes
            // from whatever result maybeResult still returns, and it falls back to 0. Row 0 is
            // refreshed either way.
            22 -> with(delegate as PendingPointsFragment) {
                val state = value as QueryState<*>?

                if (state is QueryState.Success) {
                    val points = (state.result as PointsResponse).pendingPoints
                    adapter.balance = points
                    adapter.notifyItemChanged(0)
                } else {
                    val result = state.maybeResult() as PointsResponse?
                    adapter.balance = result?.pendingPoints ?: 0
                    adapter.notifyItemChanged(0)
                    // A fetch starts only when there is no state at all.
                    if (state == null) UserStatsUtils.fetchPoints(requireActivity())
                }
            }
            23 -> (delegate as AppFunctionReferenceAdapter).invoke(value)
            // Follows the same pattern as kind 22, but writes the points total into loadedCount. A
            // state without a result gives 0.
            24 -> with(delegate as PointsHistoryFragment) {
                val state = value as QueryState<*>?

                if (state is QueryState.Success) {
                    val pointsHistory = (state.result as PointsResponse).points
                    adapter.loadedCount = pointsHistory
                    adapter.notifyItemChanged(0)
                } else {
                    val result = state.maybeResult() as PointsResponse?
                    adapter.loadedCount = result?.points ?: 0
                    adapter.notifyItemChanged(0)
                    if (state == null) UserStatsUtils.fetchPoints(requireActivity())
                }
            }
            25 -> with(delegate as ProfileFragment) {
                val state = value as QueryState<*>?
                if (state is QueryState.Success) {
                    binding.userSummaryView.refreshUser()
                    binding.pointsItem.value = (state.result as PointsResponse).points.toLocaleString(requireContext())
                } else {
                    binding.pointsItem.value = "-"
                    if (state == null) UserStatsUtils.fetchPoints(requireActivity())
                }
            }
            26 -> with(delegate as ShareFragment) {
                val state = value as QueryState<*>?
                if (state is QueryState.Success) {
                    // The earned count animates for one second from requestCount up to
                    // sharePointsEarned, and it slows toward the end. The pending count animates
                    // from 0.
                    val earnedAnimator = ValueAnimator.ofInt(requestCount, (state as QueryState.Success<PointsResponse>).result.sharePointsEarned).apply {
                        duration = 1000L
                        interpolator = DecelerateInterpolator()
                    }
                    // Each animator gets its own ShareCountUpdateListener, and the last argument
                    // (0 or 1) tells the two apart.
                    earnedAnimator.addUpdateListener(ShareCountUpdateListener(this, earnedAnimator, 0))
                    earnedAnimator.start()
                    val pendingAnimator = ValueAnimator.ofInt(0, state.result.sharePointsPending).apply {
                        duration = 1000L
                        interpolator = DecelerateInterpolator()
                    }
                    pendingAnimator.addUpdateListener(ShareCountUpdateListener(this, pendingAnimator, 1))
                    pendingAnimator.start()
                } else {
                    // Outside Success the texts are set directly with no animation: earned shows
                    // requestCount and pending shows 0.
                    binding.earnedText.text = getString(R.string.amount_spotcoins, requestCount.toLocaleString(requireContext()))
                    binding.pendingText.text = getString(R.string.amount_spotcoins, 0.toLocaleString(requireContext()))
                    if (state == null) UserStatsUtils.fetchPoints(requireActivity())
                }
            }
            else -> (delegate as (Any?) -> Any?).invoke(value)
        }
    }

    /**
     * Equality compares only the function delegates. An adapter built again for the same delegate
     * and kind therefore matches one already registered, which matters wherever observers are
     * found by equals, such as LiveData removeObserver.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> &&
        other is FunctionAdapter &&
        getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Uses the same function delegate as equals, so equal adapters always hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    /**
     * Fragment kinds return a reference to the fragment's one-argument handler method, identified
     * by name and signature and bound to that fragment, so equal fragments give equal references.
     * Callback kinds return the delegate itself.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        1 -> FunctionReferenceImpl(
            1, delegate as BookingPaymentFragment, BookingPaymentFragment::class.java,
            "onUserChanged",
            "onUserChanged(Lcom/welsaza/android/model/business/User;)V", 0,
        )
        2 -> delegate as AppCallbackWrapper
        4 -> delegate as (Any?) -> Any?
        6 -> FunctionReferenceImpl(
            1, delegate as CarPreferenceFragment, CarPreferenceFragment::class.java,
            "onUserChanged",
            "onUserChanged(Lcom/welsaza/android/model/business/User;)V", 0,
        )
        7 -> delegate as CarPreferenceCallback
        8 -> delegate as FragmentReceiverLambda
        9 -> FunctionReferenceImpl(
            1, delegate as EarnFragment, EarnFragment::class.java,
            "onChallengesChanged",
            "onChallengesChanged(Lcom/welsaza/android/model/ws/QueryState;)V", 0,
        )
        10 -> delegate as PaymentExtendHandler
        11 -> FunctionReferenceImpl(
            1, delegate as FavoritePlacesOnboardingFragment, FavoritePlacesOnboardingFragment::class.java,
            "onUserChanged",
            "onUserChanged(Lcom/welsaza/android/model/business/User;)V", 0,
        )
        12 -> FunctionReferenceImpl(
            1, delegate as GalleryFragment, GalleryFragment::class.java,
            "onPicturesChanged",
            "onPicturesChanged(Ljava/util/List;)V", 0,
        )
        13 -> delegate as InsuranceFragmentCallback
        14 -> delegate as (Any?) -> Any?
        15 -> delegate as AppCallbackHandler
        16 -> FunctionReferenceImpl(
            1, delegate as MonthlyBookingPaymentFragment, MonthlyBookingPaymentFragment::class.java,
            "onUserChanged",
            "onUserChanged(Lcom/welsaza/android/model/business/User;)V", 0,
        )
        17 -> delegate as AppCallbackHandler
        19 -> FunctionReferenceImpl(
            1, delegate as OpenSpotAlertsPreferenceFragment, OpenSpotAlertsPreferenceFragment::class.java,
            "onUserChanged",
            "onUserChanged(Lcom/welsaza/android/model/business/User;)V", 0,
        )
        20 -> FunctionReferenceImpl(
            1, delegate as ParkingFiltersFragment, ParkingFiltersFragment::class.java,
            "onFiltersChanged",
            "onFiltersChanged(Lcom/welsaza/android/model/business/ParkingMapFilters;)V", 0,
        )
        21 -> FunctionReferenceImpl(
            1, delegate as PayoutDialogFragment, PayoutDialogFragment::class.java,
            "onPointsChanged",
            "onPointsChanged(Lcom/welsaza/android/model/ws/QueryState;)V", 0,
        )
        22 -> FunctionReferenceImpl(
            1, delegate as PendingPointsFragment, PendingPointsFragment::class.java,
            "onPointsChanged",
            "onPointsChanged(Lcom/welsaza/android/model/ws/QueryState;)V", 0,
        )
        23 -> delegate as AppFunctionReferenceAdapter
        24 -> FunctionReferenceImpl(
            1, delegate as PointsHistoryFragment, PointsHistoryFragment::class.java,
            "onPointsChanged",
            "onPointsChanged(Lcom/welsaza/android/model/ws/QueryState;)V", 0,
        )
        25 -> FunctionReferenceImpl(
            1, delegate as ProfileFragment, ProfileFragment::class.java,
            "onPointsChanged",
            "onPointsChanged(Lcom/welsaza/android/model/ws/QueryState;)V", 0,
        )
        26 -> FunctionReferenceImpl(
            1, delegate as ShareFragment, ShareFragment::class.java,
            "onPointsChanged",
            "onPointsChanged(Lcom/welsaza/android/model/ws/QueryState;)V", 0,
        )
        else -> delegate as (Any?) -> Any?
    }
}
