/*
 * Runs one of cases 0 to 28, or a fallback for any other caseId, treating target and extra as
 * captured values of fixed types and p1 as the argument supplied when the callback is invoked. A
 * mismatched type makes the cast throw ClassCastException. Branches that register something (a
 * global layout listener, a lifecycle observer, a registry callback) return a DisposeHandle built
 * from the same objects, so the caller can undo the registration later. Branches that touch
 * fragments check isAdded and often isStateSaved first, and several hand their result straight to
 * a utility such as booking, payment, offerings or venue loading. The fallback records a shutdown
 * cause while holding the service's lock.
 */
package unnamed

import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.mapbox.common.location.Location
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.revenuecat.purchases.Offerings
import com.welsaza.android.R
import com.welsaza.android.model.business.City
import com.welsaza.android.model.business.MonthlyBookingRequestViewModel
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.OfferingFragment
import com.welsaza.android.ui.PlaceSearchFragment
import com.welsaza.android.util.ActiveParkUtils
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.MonthlyBookingUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NotificationUtils
import com.welsaza.android.util.OpenSpotAlertUtils
import com.welsaza.android.util.PaymentUtils
import com.welsaza.android.util.PoiUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.UserUtils
import com.welsaza.android.util.extension.toPlace
import com.stripe.android.paymentsheet.ui.PrimaryButton
import java.util.concurrent.CancellationException
import kotlin.jvm.functions.Function1

// Shared callback whose behaviour is chosen by caseId; target and extra are the captured values.
class CallbackDispatcher(
  val caseId: Int,
  val target: Any?,
  val extra: Any?
) : Function1<Any?, Any?> {

  /**
   * Fixes caseId at 9, so the callback applies the request to a LayoutSpec; label is accepted but
   * not stored.
   */
  constructor(request: LayoutRequest, context: LayoutContext, label: String) : this(9, request, context)

  override fun invoke(p1: Any?): Any? {
when (caseId) {
    0 -> {
        val vm = target as ToggleModel
        val showPaymentFlow = extra as ObservableValue
        // The flag is set to the opposite of the value showPaymentFlow holds when the callback
        // runs, not when it was built.
        AppExtensions.setFlag(!(showPaymentFlow.getValue() as Boolean), vm.expanded, null)
        return Unit
    }
    1 -> {
        val registeredPark = target as LoadRequest
        val scope = extra as LoadScope
        val loader = p1 as Loader
        val loadTarget = registeredPark.target
        val options = registeredPark.options
        // The tag pairs the request's cache key with its extras, so loads with the same key and
        // extras can be recognised together.
        val tag = RequestTag(registeredPark.cacheKey, ExtrasWrapper(registeredPark.extras))
        val context = scope.context
        val id = loadTarget.id
        val spec = loadTarget.spec
        // A load needs a spec; without one StateChecks.fail runs, and null is returned only if
        // that call comes back.
        if (spec != null) {
            return loader.load(id, spec, options, null, null, tag, context)
        } else {
            StateChecks.fail("Required value was null.")
        }
        return null
    }
    2 -> {
        val request = target as DirectRequest
        val scope = extra as LoadScope
        val loader = p1 as Loader
        return loader.loadDirect(request.id, request.source, request.options, scope.context)
    }
    3 -> {
        val this_ = target as View
        val isViewVisible = extra as MutableObservableValue
        val viewLayoutListener = LayoutChangeListener(this_, isViewVisible)
        // The listener is attached to the view tree, and the returned handle keeps both the view
        // and the listener so the listener can be removed again.
        this_.viewTreeObserver.addOnGlobalLayoutListener(viewLayoutListener)
        return DisposeHandle(5, this_, viewLayoutListener)
    }
    4 -> {
        val this_ = target as MainActivity
        val pendingCelebration = extra as NotificationUtils.CelebrationNotification
        val avatars = ConfigStore.getConfig().avatars
        UserUtils.setAvatar(this_,
                ListUtils.getValue((pendingCelebration as NotificationUtils.CelebrationNotification.Avatar).avatarId,
                avatars) as User.Avatar)
        // After the avatar is applied, the earn tab is selected before the modal close is tracked.
        this_.selectTab(R.id.earnItem)
        TrackHelper.celebrationModalCloseClicked()
        return Unit
    }
    5 -> {
        val this_ = target as MapFragment
        val picture = extra as SpotPicture
        val error = p1 as String
        // Skips all UI work once the fragment is detached or its state is saved, since
        // requireActivity and requireContext throw when it is not attached.
        if (this_.isAdded && !this_.isStateSaved) {
            val activePark = ActiveParkUtils.getActivePark(this_)
            if (activePark != null) {
                NavigationUtils.showCelebrationDialog(this_.requireActivity(), activePark)
            }
            // The failed picture is removed from the spot info before a short error toast is shown
            // (duration 0 is Toast.LENGTH_SHORT).
            SpotInfoUtils.removePicture(this_, picture)
            Toast.makeText(this_.requireContext(), R.string.edit_error_uploading_pictures, 0).show()
            val spotInfo = SpotInfoUtils.getSpotInfoState(this_).maybeResult()
            // The error is tracked only when spot info has loaded and carries a status.
            if (spotInfo != null) {
                val status = spotInfo.status
                if (status != null) {
                    TrackHelper.spotPictureError(status, picture.type, error)
                }
            }
        }
        return Unit
    }
    6 -> {
        val this_ = target as MapFragment
        val spotInfo = extra as SpotInfo
        // The spot info source is refreshed with spotInfo's feature only when no feature is passed
        // in.
        if (p1 as Feature? == null) {
            this_.mapboxHelper.updateSource(ConfigStore.getConfig().mapSettings.spotInfoSource.url, spotInfo.asFeature)
        }
        return Unit
    }
    7 -> {
        val this_ = target as MapFragment
        val parkingUpdate = extra as Park
        val gains = p1 as UserStatsUtils.Gains?
        if (this_.isAdded && !this_.isStateSaved) {
            // Gains lead into the challenge flow, with a MapActionCallback of case 23 carrying the
            // park; with no gains the celebration dialog opens directly.
            if (gains != null) {
                ChallengesUtils.onChallengeCompleted(this_.requireActivity(), gains, this_,
                        MapActionCallback(23, this_, parkingUpdate))
            } else {
                NavigationUtils.showCelebrationDialog(this_.requireActivity(), parkingUpdate)
            }
        }
        return Unit
    }
    8 -> {
        val parkingViewModel = target as BookingRequestHost
        val initialState = extra as MonthlyBookingRequestViewModel
        val result = p1 as Int?
        return MonthlyBookingUtils.onBookingRequestResult(parkingViewModel, initialState, result)
    }
    9 -> {
        val this_ = target as LayoutRequest
        val tokens = extra as LayoutContext
        val spec = p1 as LayoutSpec
        // The tag is always copied. A null alignment leaves the spec otherwise as it was, DEFAULT
        // makes it fixed-size and not scrollable, and any other alignment calls Errors.unsupported
        // and returns null.
        spec.tag = this_.tag
        val alignment = this_.alignment
        if (alignment != null) {
            if (alignment != Alignment.DEFAULT) {
                Errors.unsupported()
                return null
            }
            spec.size = tokens.metrics().size
            spec.fixed = true
            spec.scrollable = false
        }
        return Unit
    }
    10 -> {
        val job = target as WorkerJob
        val completionHandlerJob = extra as ResultSink
        val onAwaitExceptionHandler = p1 as ResultEvent
        // The job is cancelled before the event is offered to the sink, which must also be a
        // ResultChannel.
        job.cancel(null)
        (completionHandlerJob as ResultChannel).offer(onAwaitExceptionHandler)
        return Unit
    }
    11 -> {
        val selectPicture = target as PickerLauncher
        val pickVisualMedia = extra as PickerRequest
        val registerForActivityResult = p1 as PickerOptions
        selectPicture.invoke(pickVisualMedia.mediaType, registerForActivityResult)
        return Unit
    }
    12 -> {
        val this_ = target as ConfigProvider
        val dateRangeSelected = extra as DateRangeListener
        val selectedDate = p1 as DateSelection
        val closedDays = (this_.get() as DateConfig).closedDays
        // When closed days are configured the selection is ignored and a fixed result is returned;
        // otherwise the selection and listener are wrapped together.
        return if (closedDays != null) FixedDateResult(closedDays) else SelectableDateResult(selectedDate, dateRangeSelected)
    }
    13 -> {
        val this_ = target as OfferingFragment
        val availablePackageState = extra as PurchasesUtils.OfferingsState
        val selectedPackage = p1 as PurchasesUtils.Package
        // Assumes offerings have loaded; any state other than Success throws on the cast.
        this_.onPackageSelected((availablePackageState as PurchasesUtils.OfferingsState.Success).offerings, selectedPackage)
        return Unit
    }
    14 -> {
        val fragment = target as Fragment
        val placeJson = extra as Point
        val selectedCreation = p1 as String?
        return OpenSpotAlertUtils.handleCreateSelection(fragment, placeJson, selectedCreation)
    }
    15 -> {
        val this_ = target as MutableObservableValue
        val viewEvent = extra as ObservableValue
        val primaryButtonState = this_.getValue() as PrimaryButton?
        if (primaryButtonState != null) {
            primaryButtonState.d(viewEvent.getValue() as ButtonUiState?)
        }
        return Unit
    }
    16 -> {
        val this_ = target as FragmentActivity
        val reportSuccess = extra as Function1<Any, Unit>
        val payment = p1 as Payment?
        return PaymentUtils.onPaymentResult(this_, reportSuccess, payment)
    }
    17 -> {
        val this_ = target as TaskScope
        val launchPort = extra as ScrollRequester
        val result = p1 as FocusInfo
        // The scroll task is launched only when focus is gained; losing focus does nothing.
        if (result.isFocused()) {
            // 3 marks the context and start arguments as defaulted
            CoroutineLauncher.launch(this_, null, null, ScrollRequestTask(launchPort, null, 1), 3)
        }
        return Unit
    }
    18 -> {
        val this_ = target as FocusModel
        val availablePackageState = extra as MutableObservableValue
        val result = p1 as FocusInfo
        // The focused flag is written only on a change, and the stored value is then updated for
        // the next comparison. For example, stored false and focused true writes true; a second
        // true call writes nothing.
        if ((availablePackageState.getValue() as Boolean) != result.isFocused()) {
            AppExtensions.setFlag(result.isFocused(), this_.focused, null)
        }
        availablePackageState.setValue(result.isFocused())
        return Unit
    }
    19 -> {
        val this_ = target as PictureSaver
        val fileName = extra as Uri
        val filePath = p1 as String
        // The captured Uri and the saved path passed in become one SpotPicture for the listener.
        this_.onPictureSaved.invoke(SpotPicture(uri = fileName, path = filePath))
        return Unit
    }
    20 -> {
        val this_ = target as PlaceSearchFragment
        val text = extra as String
        val location = p1 as Location?
        this_.searchCall?.cancel()
        val geocoding = this_.geocoding
        if (geocoding != null) {
            geocoding.call().cancel()
        }
        val mapData = RESTData.placesApi
        // proximity is passed as "lng,lat"; 4 marks the third argument as defaulted
        val forwardSearchResult = AppExtensions.forwardSearch(mapData, text, null,
                if (location != null) location.longitude.toString() + "," + location.latitude else null, 4)
        // The call is kept so that the next query can cancel it; its response goes to
        // SearchResultCallback case 28.
        this_.searchCall = forwardSearchResult
        forwardSearchResult.enqueue(SearchResultCallback(this_, 28))
        return Unit
    }
    21 -> {
        val this_ = target as PlaceSearchFragment
        val acc = extra as SearchFeature
        val bookingData = p1 as List<*>
        if (this_.isAdded) {
            // Only the first city's coordinates are used; an empty list passes null for both to
            // toPlace.
            val city = CollectionUtils.firstOrNull(bookingData) as City?
            val lng = if (city != null) city.lng else null
            var lat: Double? = null
            if (city != null) {
                lat = city.lat
            }
            // Nothing is selected once the fragment is detached.
            this_.selectPlace(acc.toPlace(lng, lat))
        }
        return Unit
    }
    22 -> {
        val this_ = target as PoiUtils.NearbyVenuesViewModel
        val activity = extra as FragmentActivity
        val forceRefresh = p1 as Location?
        return PoiUtils.fetchVenuesFor(this_, activity, forceRefresh)
    }
    23 -> {
        val this_ = target as PermissionManager
        val reportingEnabled = extra as LifecycleSource
        val observer = LifecycleCallback(this_, 5)
        reportingEnabled.lifecycle.a(observer)
        // The handle keeps the lifecycle source and the observer so the observer can be removed
        // later.
        return DisposeHandle(8, reportingEnabled, observer)
    }
    24 -> {
        val this_ = target as CallbackRegistry
        val id = extra as RegistryCallback
        this_.register(id)
        // The handle keeps the registry and the callback so the registration can be undone.
        return DisposeHandle(9, this_, id)
    }
    25 -> {
        val this_ = target as NavigationRequest
        val navigationSpec = extra as NavigationSpec
        val directions = p1 as NavigationTarget
        this_.navigator.navigate(directions, navigationSpec)
        return Unit
    }
    26 -> {
        val this_ = target as PurchasesUtils.PurchasesViewModel
        val entitlementFlow = extra as List<*>
        val currentOfferings = p1 as Offerings?
        return PurchasesUtils.onOfferingsLoaded(this_, entitlementFlow, currentOfferings)
    }
    27 -> {
        val this_ = target as BindingRef
        val popupPresent = extra as ObservableValue
        if (popupPresent.getValue() as Boolean) {
            // The popup is hidden (visibility 8 is View.GONE) only while popupPresent is true and
            // a binding exists.
            val binding = this_.value as PopupBinding?
            if (binding != null) {
                binding.root.visibility = 8
            }
        }
        return Unit
    }
    28 -> {
        val this_ = target as ValueSink
        val unit = extra as ValueObserver?
        val state = p1
        // The state reaches the sink first, then the optional observer.
        this_.accept(state)
        if (unit != null) {
            unit.onValue(state)
        }
        return Unit
    }
    else -> {
        val job = target as ManagedService
        val failure = extra as Throwable?
        val error = p1 as Throwable?
        synchronized(job.lock) {
            var cause = failure
            if (cause != null) {
                var suppressed = error
                if (suppressed != null) {
                    // cancellations are not attached to the close cause
                    if (suppressed is CancellationException) {
                        suppressed = null
                    }
                    if (suppressed != null) {
                        ThrowableUtils.addSuppressed(cause, suppressed)
                    }
                }
            } else {
                cause = null
            }
            job.closeCause = cause
            // The state moves to ShutDown only if no state was set yet; an existing state is left
            // as it is.
            job.state.compareAndSet(null, ServiceState.ShutDown)
        }
        return Unit
    }
}
  }
}
