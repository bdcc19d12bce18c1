/*
 * Runs one of several callbacks, chosen by kind, using a captured target and extra plus the passed
 * argument. The branches cover a celebration close, a picture upload failure, a spot feature
 * refresh, a parking update with gains, an offering bind and an open-spot alert selection. Each
 * branch except the last returns Unit.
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
import kotlin.jvm.functions.Function1

// Shared callback whose behaviour is chosen by kind; target and extra are the captured values.
class AppCallbackDispatcher(
  val kind: Int,
  val target: Any?,
  val extra: Any?
) : Function1<Any?, Any?> {

  /**
   * What p1 holds depends on kind, and branches that do not read it ignore it. A cast that does
   * not match the captured or passed value throws ClassCastException.
   */
  override fun invoke(p1: Any?): Any? {
when (kind) {
    4 -> {
        // extra must be the Avatar subtype. Map.getValue throws NoSuchElementException if avatarId
        // has no entry in avatars.
        val this_ = target as MainActivity
        val pendingCelebration = extra as NotificationUtils.CelebrationNotification
        val avatars = ReferenceHolder.getReference().avatars
        UserUtils.setAvatar(this_,
                avatars.getValue((pendingCelebration as NotificationUtils.CelebrationNotification.Avatar).avatarId))
        // After setting the avatar, the earn tab is selected.
        this_.selectTab(R.id.earnItem)
        TrackHelper.celebrationModalCloseClicked()
        return Unit
    }
    // p1 is the upload error text. It is cast before the attachment check, so a non-String throws
    // even when the fragment is detached.
    5 -> {
        val this_ = target as MapFragment
        val picture = extra as SpotPicture
        val error = p1 as String
        if (this_.isAdded && !this_.isStateSaved) {
            val activePark = ActiveParkUtils.getActivePark(this_)
            if (activePark != null) {
                NavigationUtils.showCelebrationDialog(this_.requireActivity(), activePark)
            }
            // The failed picture is removed from the spot info state before the error toast is
            // shown.
            SpotInfoUtils.removePicture(this_, picture)
            Toast.makeText(this_.requireContext(), R.string.edit_error_uploading_pictures, Toast.LENGTH_SHORT).show()
            // Tracking needs a loaded spot info with a status. When either is missing, the error
            // is not tracked.
            val spotInfo = SpotInfoUtils.getSpotInfoState(this_).maybeResult()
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
        // Only a null feature triggers the write. The spot info's own feature is then pushed to
        // the spot info source URL from the map settings.
        if (p1 as Feature? == null) {
            this_.mapboxHelper.setSourceFeatures(ReferenceHolder.getReference().mapSettings.spotInfoSource.url, spotInfo.asFeature)
        }
        return Unit
    }
    7 -> {
        val this_ = target as MapFragment
        val parkingUpdate = extra as Park
        val gains = p1 as UserStatsUtils.Gains?
        if (this_.isAdded && !this_.isStateSaved) {
            if (gains != null) {
                // With gains, challenge completion runs first and receives a FragmentTaskAction of
                // kind 23 bound to the park. Without gains, the celebration dialog opens directly
                // for the park.
                ChallengesUtils.onChallengeCompleted(this_.requireActivity(), gains, this_,
                        FragmentTaskAction(23, this_, parkingUpdate)::invoke)
            } else {
                NavigationUtils.showCelebrationDialog(this_.requireActivity(), parkingUpdate)
            }
        }
        return Unit
    }
    13 -> {
        val this_ = target as OfferingFragment
        val availablePackageState = extra as PurchasesUtils.OfferingsState
        val selectedPackage = p1 as PurchasesUtils.Package
        // The cast to Success throws ClassCastException if the offerings state is any other case.
        this_.bindOffering((availablePackageState as PurchasesUtils.OfferingsState.Success).offerings, selectedPackage)
        return Unit
    }
    14 -> {
        val fragment = target as Fragment
        val placeJson = extra as Point
        val selectedCreation = p1 as String
        // This is the only branch that returns the handler's result instead of Unit.
        return OpenSpotAlertUtils.handleCreateSelection(fragment, placeJson, selectedCreation)
    }
    else -> throw IllegalArgumentException("unknown kind " + kind)
}
  }
}
