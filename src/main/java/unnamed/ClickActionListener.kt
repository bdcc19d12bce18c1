/*
 * Routes view clicks for many screens through one View.OnClickListener. Each instance holds a
 * target object and an integer action, and onClick picks a branch by that integer, casts target to
 * the type that branch expects and calls into it. Most branches hand off in a line or two, for
 * example to back navigation, dismissing a dialog, clearing a field or a holder's callback. The
 * compass branch is the long one: it builds a fly-to camera animation that turns the map to
 * bearing 0, or sets the camera at once when no animation object exists, and then notifies the
 * compass click listeners. A target whose type does not match its action fails with
 * ClassCastException when clicked.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.facebook.login.DeviceAuthDialog
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.util.isEmpty
import com.welsaza.android.R
import com.welsaza.android.model.ws.SpotInfoRequest
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.AddPaymentMethodFragment
import com.welsaza.android.ui.BookingDetailsDialogFragment
import com.welsaza.android.ui.ChallengesHistoryFragment
import com.welsaza.android.ui.EditRulesFragment
import com.welsaza.android.ui.InvitesFragment
import com.welsaza.android.ui.OfferingFragment
import com.welsaza.android.ui.PaymentDetailsDialogFragment
import com.welsaza.android.ui.PaymentMethodDialogFragment
import com.welsaza.android.ui.PayoutDialogFragment
import com.welsaza.android.ui.PendingPointsFragment
import com.welsaza.android.ui.PersonalInfoDialogFragment
import com.welsaza.android.ui.PointsHistoryFragment
import com.welsaza.android.ui.component.AppFragment
import com.welsaza.android.ui.component.HeaderPreference
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.extension.triggerRipple
import com.stripe.android.view.CardBrandView

/**
 * The pairing of target and action is fixed at construction, and onClick does not check that the
 * two match before casting. Actions 0 through 28 have their own branches. Every other value,
 * negatives included, falls through to the ExtendPaymentHolder branch.
 */
class ClickActionListener(
    @JvmField val target: Any,
    @JvmField val action: Int,
) : View.OnClickListener {
    /**
     * Runs on each click of the view this listener is attached to. Only action 11 uses the view
     * argument, passing it on to the button's own click listeners.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = target as AddPaymentMethodFragment
                with(fragment) {
                    // Prefers the parent fragment's child manager, then the host activity's. With
                    // neither available, the safe call below skips U() and the click does nothing.
                    val childFragmentManager = (parentFragment?.childFragmentManager ?: activity?.supportFragmentManager)
                    childFragmentManager?.U()
                }
            }
            1 -> {
                val fragment = target as AppFragment
                with(fragment) {
                    // A fragment that is not attached to an activity returns here, so the click is
                    // dropped.
                    val activity = activity ?: return
                    activity.supportFragmentManager?.U()
                }
            }
            2 -> {
                val fragment = target as BookingDetailsDialogFragment
                with(fragment) {
                    // The flag makes the spot lookup and the tracking event happen once per
                    // fragment instance. Later taps find the flag set and do nothing.
                    if (!cardsObserved) {
                        cardsObserved = true

                        // The request carries only the payment's segment id and false. The
                        // response arrives asynchronously through CallbackDispatcher with code 18,
                        // bound to this same fragment.
                        RESTData.regulationsApi.getSpotInfo(
                            SpotInfoRequest.new(null, null, payment.segmentId, null, null, null, false)
                        ).enqueue(CallbackDispatcher(fragment, 18))

                        TrackHelper.bookingDetailsBookAgainClicked(payment)
                    }

                }
            }
            3 -> {
                val holder = target as ActionItemHolder
                holder.actionHandler.perform()
            }
            4 -> {
                val cardBrandView = target as CardBrandView
                with(cardBrandView) {
                    val popUpMenu = c
                    // Each click flips the popup: a showing popup is dismissed and a hidden one is
                    // shown.
                    if (popUpMenu.isShowing) {
                        popUpMenu.dismiss()
                    } else {
                        popUpMenu.show()
                    }
                }
            }
            5 -> {
                val fragment = target as ChallengesHistoryFragment
                // Leaves the screen through the activity's back handling. Actions 10, 25 and 27 do
                // the same for their own fragments.
                fragment.requireActivity().onBackPressed()
            }
            6 -> {
                val holder = target as EditTextHolder
                with(holder) {
                    // Without an EditText the branch returns before onTextCleared. When the field
                    // exists, the callback fires even if its text was null and nothing was
                    // cleared.
                    val field = editText ?: return
                    field.text?.clear()
                    onTextCleared()
                }
            }
            7 -> {
                val holder = target as MapHolder
                // If there is no compass controller, the click is ignored.
                val controller = holder.compassController ?: return
                // Only the bearing is set, so the center, zoom, pitch and padding below fall back
                // to the current camera state.
                val northBearing = 0.0
                // A compass that is not clickable skips both the camera change and the listener
                // notifications at the end.
                if (controller.settings.clickable) {
                    val animations = controller.cameraAnimations
                    // When camera animations exist, the bearing change is animated. Otherwise the
                    // else branch at the bottom sets the camera immediately.
                    if (animations != null) {
                        val options = CameraOptions.Builder().bearing(northBearing).build()
                        val animationOptions = AnimationOptions("Maps-Compass", 300L, null)
                        val animationsImpl = animations as CameraAnimationsImpl
                        // An empty CameraOptions only logs a warning and starts no animation, but
                        // the listeners below are still notified.
                        if (options.isEmpty) {
                            MapboxLogger.logW(
                                "Mbgl-CameraManager",
                                "No-op flyTo camera high-level animation as CameraOptions.isEmpty == true."
                            )
                        } else {
                            // Fly-to animation towards the target camera along a zoom-out/zoom-in curve
                            val factory = animationsImpl.cameraAnimationsFactory
                            val mapTransform = factory.mapTransform
                            val mapProjection = factory.mapProjection
                            val cameraController = factory.cameraController
                            val cameraState = cameraController.cameraState
                            val startPadding = cameraState.padding
                            val endPadding = options.padding ?: startPadding
                            val endCenter = PointUtils.normalizePoint(options.center ?: cameraState.center)
                            val endZoom = options.zoom ?: cameraState.zoom
                            val endBearing = options.bearing ?: cameraState.bearing
                            val startPitch = cameraState.pitch
                            val endPitch = options.pitch ?: startPitch
                            val startBearing = cameraState.bearing
                            // Example: zoom 3 gives a startScale of 8. Both centers are projected
                            // with this one scale, so their difference is measured in the same
                            // pixel space.
                            val startScale = Math.pow(2.0, cameraState.zoom)
                            val startZoom = Math.log(startScale) / MathConstants.logBase
                            // The target zoom is kept inside the camera bounds. For example, an
                            // end zoom of 25 with a maxZoom of 22 animates to 22.
                            val targetZoom = NumberUtils.clamp(
                                endZoom,
                                cameraController.getBounds().minZoom,
                                cameraController.getBounds().maxZoom
                            )
                            val startCenter = PointUtils.unwrapTowards(
                                PointUtils.normalizePoint(cameraState.center),
                                endCenter
                            )
                            val startCoordinate = mapProjection.project(startCenter, startScale)
                            val endCoordinate = mapProjection.project(endCenter, startScale)
                            val size = mapTransform.getSize()
                            val pixelRatio = mapTransform.getMapOptions().pixelRatio
                            val width = size.width.toDouble()
                            val left = endPadding.left
                            // The padded size is used only when padding leaves room on both axes.
                            // Padding that exactly fills the width or the height falls back to the
                            // full size. Example: 1080x1920 pixels, zero padding and pixelRatio 2
                            // give max(540, 960) = 960.
                            val viewportSize = if (width != endPadding.right + left) {
                                val height = size.height.toDouble()
                                val bottom = endPadding.bottom
                                if (height != endPadding.top + bottom) {
                                    val paddedWidth = size.width - endPadding.left - endPadding.right
                                    val ratio = pixelRatio.toDouble()
                                    Math.max(
                                        paddedWidth / ratio,
                                        (size.height - endPadding.top - endPadding.bottom) / ratio
                                    )
                                } else {
                                    val ratio = pixelRatio.toDouble()
                                    Math.max(size.width / ratio, size.height / ratio)
                                }
                            } else {
                                val ratio = pixelRatio.toDouble()
                                Math.max(size.width / ratio, size.height / ratio)
                            }
                            // The end viewport halves for each zoom level gained. With targetZoom
                            // one above startZoom, 960 becomes 480.
                            val endViewport = viewportSize / Math.pow(2.0, targetZoom - startZoom)
                            val delta = ScreenCoordinate(
                                endCoordinate.x - startCoordinate.x,
                                endCoordinate.y - startCoordinate.y
                            )
                            val distance = Math.hypot(delta.x, delta.y)
                            var endRadius = Double.POSITIVE_INFINITY
                            // The radii are computed only for a nonzero distance. A zero distance
                            // leaves both infinite, which marks the path as degenerate below.
                            val startRadius = if (distance == 0.0) {
                                Double.POSITIVE_INFINITY
                            } else {
                                CameraAnimationFactory.curveRadius(endViewport, viewportSize, distance, 0)
                            }
                            if (distance != 0.0) {
                                endRadius = CameraAnimationFactory.curveRadius(endViewport, viewportSize, distance, 1)
                            }
                            val isDegenerate = Math.abs(distance) < 1e-06 ||
                                startRadius.isInfinite() || endRadius.isInfinite()
                            // A degenerate path has no horizontal travel, so its length comes from
                            // the zoom change alone. For viewports 960 and 480 that is |ln 0.5| /
                            // 1.42, about 0.49. Otherwise the length is the difference of the two
                            // curve radii divided by 1.42.
                            val pathLength = if (isDegenerate) {
                                Math.abs(Math.log(endViewport / viewportSize)) / 1.42
                            } else {
                                (endRadius - startRadius) / 1.42
                            }
                            // The center and zoom evaluators receive the same pathLength,
                            // isDegenerate and startRadius values.
                            val centerEvaluator = FlyCenterEvaluator(
                                factory, pathLength, startCoordinate, endCoordinate, startScale,
                                isDegenerate, viewportSize, startRadius, distance
                            )
                            val centerOptions = AnimatorValueOptions(arrayOf(endCenter), startCenter, null)
                            val defaults = CameraAnimationFactory.defaultAnimatorOptions
                            val centerAnimator = CenterAnimator(
                                centerEvaluator, centerOptions, defaults[CameraAnimatorKind.CENTER]
                            )
                            val zoomEvaluator = FlyZoomEvaluator(
                                pathLength, factory, startZoom, isDegenerate, endViewport, viewportSize, startRadius
                            )
                            val zoomOptions = AnimatorValueOptions(arrayOf(targetZoom), startZoom, null)
                            // Center and zoom animators are always included. Bearing, pitch and
                            // padding get animators only when their end value differs from the
                            // start.
                            val animators = arrayListOf<BaseCameraAnimator<*>>(
                                centerAnimator,
                                ZoomAnimator(zoomEvaluator, zoomOptions, defaults[CameraAnimatorKind.ZOOM])
                            )
                            if (endBearing != startBearing) {
                                val bearingOptions = AnimatorValueOptions(arrayOf(endBearing), startBearing, null)
                                animators.add(BearingAnimator(bearingOptions, defaults[CameraAnimatorKind.BEARING]))
                            }
                            if (endPitch != startPitch) {
                                val pitchOptions = AnimatorValueOptions(arrayOf(endPitch), startPitch, null)
                                animators.add(PitchAnimator(pitchOptions, defaults[CameraAnimatorKind.PITCH]))
                            }
                            if (endPadding != startPadding) {
                                val paddingOptions = AnimatorValueOptions(arrayOf(endPadding), startPadding, null)
                                animators.add(PaddingAnimator(paddingOptions, defaults[CameraAnimatorKind.PADDING]))
                            }
                            // All collected animators go to startAnimation in one array, together
                            // with the Maps-Compass animation options.
                            animationsImpl.startAnimation(animators.toTypedArray(), animationOptions, null)
                        }
                    } else {
                        // Without animations, the bearing jumps straight to 0.
                        val mapCameraManager = controller.mapCameraManager
                        val cameraOptions = CameraOptions.Builder().bearing(northBearing).build()
                        mapCameraManager.setCamera(cameraOptions)
                    }
                    // Every registered click listener is notified of the click.
                    val iterator = controller.clickListeners.iterator()
                    // This loop runs whether the camera was animated, set directly or left alone
                    // for empty options, but only for a clickable compass.
                    while (iterator.hasNext()) {
                        iterator.next().onCompassClick()
                    }
                }
            }
            8 -> {
                val dialogFragment = target as DeviceAuthDialog
                dialogFragment.I()
            }
            9 -> {
                val holder = target as ViewHolderHost
                holder.onActionClicked()
            }
            10 -> {
                val fragment = target as EditRulesFragment
                fragment.requireActivity().onBackPressed()
            }
            11 -> {
                val button = target as AuthButton
                // If LoginButtonTag's class is in disabledObjects, the click is ignored entirely.
                // A disabled button instance only skips the event logging below, and its listeners
                // still run.
                if (!BaseHolder.disabledObjects.contains(LoginButtonTag::class.java)) {
                    with(button) {
                        try {
                            val context = this.getContext()
                            if (!BaseHolder.disabledObjects.contains(button)) {
                                try {
                                    // A failure while logging is reported against the button and
                                    // does not stop the click from reaching the listeners.
                                    val logger = ButtonEventLogger(context, null as String?)
                                    val eventName = analyticsEventName
                                    // The implicit event is logged only while the feature flag is
                                    // enabled.
                                    if (FeatureFlags.isLoggingEnabled()) {
                                        logger.logImplicitEvent(null, eventName)
                                    }
                                } catch (e: Throwable) {
                                    BaseHolder.handleThrowable(button, e)
                                }
                            }

                            val customListener = customClickListener
                            // A custom listener takes the place of the default one, so the two
                            // never both run for one click.
                            if (customListener != null) {
                                customListener.onClick(view)
                            } else {
                                defaultClickListener?.onClick(view)
                            }
                        } catch (e: Throwable) {
                            // Any other failure, including one thrown by a listener, is reported
                            // against the LoginButtonTag class rather than the button.
                            BaseHolder.handleThrowable(LoginButtonTag::class.java, e)
                        }
                    }
                }
            }
            12 -> {
                val binding = target as FavoritePlaceItemBinding
                with(binding) {
                    // Tapping the row plays the checkbox ripple and then forwards the click, so
                    // the checkbox toggles as if it were tapped directly.
                    openSpotAlertCheckBox.triggerRipple()
                    openSpotAlertCheckBox.performClick()
                }
            }
            13 -> {
                val adapter = target as BookingOptionsAdapter
                // The adapter is told of a selection with null instead of an item.
                adapter.onSelect(null)
            }
            14 -> {
                val preference = target as HeaderPreference
                with(preference) {
                    // The profile opens only when the cast to FragmentActivity succeeds; otherwise
                    // the click is dropped.
                    val context = a as? FragmentActivity ?: return
                    NavigationUtils.openProfile(context)
                }
            }
            15 -> {
                val fragment = target as InvitesFragment
                with(fragment) {
                    // Sharing starts first, and the event with source Invites is tracked
                    // afterwards.
                    NavigationUtils.shareApp(requireActivity())
                    TrackHelper.shareButtonClicked("Invites")
                }
            }
            16 -> {
                val holder = target as RecyclerAdapterHolder
                holder.clickAction()
            }
            17 -> {
                val tooltip = target as DrivingTooltip
                TrackHelper.drivingModeTooltipClicked()
                // The tap is tracked before the tooltip is hidden.
                tooltip.hide()
            }
            18 -> {
                val popupHolder = target as PopupHolder
                with(popupHolder) {
                    // The action runs first, and then the popup is dismissed if one exists.
                    onClickAction()
                    popupWindow?.dismiss()
                }
            }
            19 -> {
                val fragment = target as OfferingFragment
                fragment.notifySubscribed(subscribed = false)
            }
            20 -> {
                val adapter = target as ParkingRecommendationAdapter
                adapter.itemHandler.onItemClicked()
            }
            21 -> {
                val holder = target as PasswordHolder
                with(holder) {
                    editText?.let {
                        // The selection end is read before the transformation changes. It is
                        // restored only when non-negative, since -1 means there is no selection.
                        var selectionIndex = it.selectionEnd
                        // This toggles the field: a masked field gets a null method and shows
                        // plain text, and any other field gets the password mask.
                        val change =
                            if (editText?.transformationMethod is PasswordTransformationMethod) null else PasswordTransformationMethod.getInstance()
                        it.transformationMethod = change
                        if (selectionIndex >= 0) it.setSelection(selectionIndex)
                        onVisibilityToggled()
                    }
                }
            }
            22 -> {
                val fragment = target as PaymentDetailsDialogFragment
                with(fragment) {
                    // The payment page opens with the old payment's city, segment, type and id,
                    // and null for the two arguments after the activity. The dialog then closes
                    // and the event is tracked.
                    NavigationUtils.openPaymentPage(
                        requireActivity(),
                        null,
                        null,
                        payment.cityId,
                        payment.segmentId,
                        payment.type,
                        payment.paymentId
                    )

                    dismiss()

                    TrackHelper.paymentTabHistoryPayAgainClicked(payment)
                }
            }
            23 -> {
                val fragment = target as PaymentMethodDialogFragment
                with(fragment) {
                    // Deletion waits for confirmation. The cancel button has no listener beyond
                    // closing the dialog, and the yes button hands control to DialogClickHandler
                    // with code 11 for this fragment.
                    AlertDialog.Builder(requireContext()).run {
                        setTitle(R.string.delete_payment_method_title)
                        setMessage(R.string.delete_payment_method_message)
                        setNegativeButton(R.string.action_cancel, null)
                        setPositiveButton(R.string.action_yes_delete, DialogClickHandler(fragment, 11))
                        show()
                    }
                }
            }
            24 -> {
                val fragment = target as PayoutDialogFragment
                with(fragment) {
                    // While redeeming is true, the click leaves the dialog open.
                    if (!redeemingLiveData.value) {
                        dismiss()
                    }
                }
            }
            25 -> {
                val fragment = target as PendingPointsFragment
                fragment.requireActivity().onBackPressed()
            }
            26 -> {
                val fragment = target as PersonalInfoDialogFragment
                with(fragment) {
                    // The bundle holds false under the result key and is passed along with the
                    // request key. The dialog dismisses after that call returns.
                    requireActivity().supportFragmentManager.h0(
                        BundleUtils.bundleOfEntry(
                            KeyValue("PersonalInfoDialogFragment.KEY_RESULT", false)
                        ),
                        "PersonalInfoDialogFragment.KEY_REQUEST"
                    )
                    dismiss()
                }
            }
            27 -> {
                val fragment = target as PointsHistoryFragment
                fragment.requireActivity().onBackPressed()
            }
            28 -> {
                val holder = target as Callback3Holder
                with(holder) {
                    clickAction()
                }
            }
            else -> {
                // Reached for any action value not matched above, so targets of any other type
                // fail the cast here.
                val adapter = target as ExtendPaymentHolder
                adapter.extendAction()
            }
        }
    }
}
