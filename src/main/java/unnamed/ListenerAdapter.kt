/*
 * Adapts many single-method callback interfaces onto one object that holds a target and a kind
 * code. Each callback casts target to the type it needs, and where one method serves several uses,
 * kind picks the branch. The adapter must be built with a target and kind that match the callback
 * it is registered as, or the cast throws ClassCastException. Most branches forward straight to
 * the target, while bundle results, content commits, menu clicks and campaign lists carry their
 * own logic.
 */
package unnamed

import android.content.ClipData
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.mapbox.bindgen.Expected
import com.mapbox.common.OfflineSwitchObserver
import com.mapbox.common.crypto.PublicKeyImpl
import com.mapbox.common.location.GoogleDeviceLocationProvider
import com.mapbox.common.module.MapboxHttpClient
import com.mapbox.maps.CameraChangedCoalesced
import com.mapbox.maps.CameraChangedCoalescedCallback
import com.mapbox.maps.MapController
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorDelegate
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.NativeObserver
import com.mapbox.maps.extension.style.types.PromoteId
import com.welsaza.android.R
import com.welsaza.android.model.business.City
import com.welsaza.android.ui.PayFragment
import com.welsaza.android.ui.PersonalInfoDialogFragment
import com.welsaza.android.ui.preference.PlacePreferenceFragment
import com.welsaza.android.util.UserUtils
import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeActivity
import java.security.Signature
import java.util.HashSet

class ListenerAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : OnCompleteListener<Any?>,
    OnFailureListener,
    OnSuccessListener<Any?>,
    ValueConsumer,
    ProviderReadyHandler,
    CameraChangedCoalescedCallback,
    OfflineSwitchObserver,
    MapLoadingErrorDelegate,
    OffsetListener,
    BundleResultListener,
    MenuItemClickListener,
    Expected.Transformer<Any?, Any?>,
    ContentCommitListener {
    /**
     * Forwards each online/offline switch, with the new flag unchanged, to the HTTP client held in
     * target.
     */
    override fun statusChanged(isOnline: Boolean) =
        MapboxHttpClient.a(target as MapboxHttpClient, isOnline)

    /**
     * Copies the value the provider yields at readiness into the holder's value field.
     */
    override fun onProviderReady(provider: ValueProvider) {
        (target as ProvidedValueHolder).value = provider.get()
    }

    /**
     * Launches a coroutine in a scope derived from the confirmation view model, handing the result
     * to a ConfirmationTask.
     */
    fun collectConfirmation(result: ConfirmationResult) {
        val viewModel = (target as IntentConfirmationChallengeActivity).c
        val content = viewModel.value as ConfirmationViewModel
        CoroutineLaunch.launch(
            ViewModelScopes.scopeOf(content),
            null,
            null,
            ConfirmationTask(content, result, null, 5),
            3
        )
    }

    override fun onOffsetChanged(offset: Int) {
        // Kind 17 ignores the offset and removes every pending callback and message from the
        // handler. Other kinds set the title's elevation to the offset, capped at the
        // elevation_title dimension: with an 8px cap, an offset of 3 gives 3 and an offset of 20
        // gives 8.
        when (kind) {
            17 -> {
                val handler = target as Handler
                handler.removeCallbacksAndMessages(null)
            }

            else -> {
                val fragment = target as PayFragment
                fragment.getBinding().titleText.elevation =
                    offset.toFloat().coerceAtMost(fragment.resources.getDimensionPixelOffset(R.dimen.elevation_title).toFloat())
            }
        }
    }

    override fun onBundleResult(bundle: Bundle, key: String) {
        // Kind picks which result key is read. A missing boolean key reads as false, so kind 18
        // reports not subscribed and the default branch calls onDismissed. Kind 22 throws
        // IllegalStateException instead of invoking the callback when the permit is absent.
        when (kind) {
            20 -> {
                val callback = target as ResultAction
                callback.invoke()
            }

            18 -> {
                val callback = target as SubscriptionResultCallback
                val subscribed =
                    bundle.getBoolean("OfferingFragment.EXTRA_SUBSCRIBED")
                callback.invoke(subscribed)
            }

            22 -> {
                val callback = target as PermitResultCallback
                val permit =
                    bundle.getParcelable<City.Permit>("PermitSearchFragment.KEY_RESULT")
                if (permit != null) {
                    callback.invoke(permit)
                } else {
                    error("missing permit")
                }
            }

            else -> {
                val request = target as PersonalInfoRequest
                val saved = bundle.getBoolean("PersonalInfoDialogFragment.KEY_RESULT")
                if (saved) {
                    request.onSaved()
                } else {
                    request.onDismissed()
                }
            }
        }
    }

    override fun commitContent(content: CommittedContent, flags: Int, opts: Bundle?): Boolean {
        // A non-null opts is copied before the extra is added, so the caller's Bundle is left
        // unchanged.
        var opts = opts
        val view = target as ContentReceiverView
        // flag 1: the IME grants read permission on the content URI
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            // If the permission request throws, the commit returns false before any clip is built.
            try {
                (content.info as ContentInfoSource).requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }

            val inputContentInfo = (content.info as ContentInfoSource).getInputContentInfo()
            if (opts == null) {
                opts = Bundle()
            } else {
                opts = Bundle(opts)
            }
            opts.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                inputContentInfo as Parcelable
            )
        }

        // The clip holds a single item for the content URI, labelled with the content's
        // description.
        val cd = ClipData(
            (content.info as ContentInfoSource).getDescription(),
            ClipData.Item((content.info as ContentInfoSource).getContentUri())
        )

        // source 2: content comes from an input method
        val builder: PayloadBuilder = if (Build.VERSION.SDK_INT >= 31) {
            PlatformPayloadBuilder(cd, 2)
        } else {
            CompatPayloadBuilder().apply {
                this.clip = cd
                this.source = 2
            }
        }
        // The link URI and extras, including the content-info extra added on API 25 and above, go
        // to whichever builder was chosen, each of which was given source 2.
        builder.setLinkUri((content.info as ContentInfoSource).getLinkUri())
        builder.setExtras(opts)

        // Returns true only when receive returns null; any non-null return makes the commit report
        // false.
        return ContentReceivers.receive(view, builder.build()) == null
    }

    override fun invoke(input: Any?): Any? {
        // Kind 26 expects a String input for the PromoteId target. Every other kind expects target
        // to be a Signature and input the library's Signature type.
        return when (kind) {
            26 -> PromoteId.a(target as PromoteId, input as String)
            else -> PublicKeyImpl.a(target as Signature, input as com.mapbox.common.crypto.Signature)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val activity = target as FragmentActivity
        // Only ApiException failures are inspected, and only status code 6 acts, starting the
        // resolution flow with request code 1. A SendIntentException from that call is swallowed.
        if (task.exception is ApiException) {
            val exception = task.exception as ApiException
            when (exception.statusCode) {
                // resolution required
                6 -> {
                    try {
                        // The safe cast means a status-6 exception that is not resolvable leads to
                        // no action.
                        val resolvable = task.exception as? ResolvableApiException
                        resolvable?.startResolutionForResult(activity, 1)
                    } catch (ignore: IntentSender.SendIntentException) {
                    }
                }
            }
        }
    }

    override fun onFailure(e: Exception) {
        // Hands each failure, with its exception, to the location provider held in target.
        GoogleDeviceLocationProvider.g(target as GoogleDeviceLocationProvider, e)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returns true only for the save item, consuming the click. Any other item falls through
        // to false.
        when (kind) {
            23 -> {
                val fragment = target as PersonalInfoDialogFragment
                if (item.itemId == R.id.saveItem) {
                    // When validate() returns false, the user is updated with the trimmed field
                    // values, a true result is posted and the dialog is dismissed. Otherwise the
                    // click is still consumed but the dialog stays open.
                    if (!fragment.validate()) {
                        UserUtils.updateUser(
                            requireActivity = fragment.requireActivity(),
                            user = Session.getUser().copy(
                                firstName = fragment.getBinding().firstNameItem.text?.toString()?.trim(),
                                lastName = fragment.getBinding().lastNameItem.text?.toString()?.trim(),
                                email = fragment.getBinding().emailItem.text?.toString()?.trim(),
                                mobileNumber = fragment.getBinding().phoneNumberItem.text?.toString()?.trim(),
                                mobileCallingCode = fragment.getBinding().countryCodePicker.selectedCountryCodeAsInt
                            ),
                            onSuccess = FragmentCallback(fragment, 7)
                        )
                        // The bundle sets KEY_RESULT to true, which the default onBundleResult
                        // branch reads to call onSaved.
                        fragment.requireActivity()
                            .supportFragmentManager
                            .h0(
                                Bundles.of(
                                    "PersonalInfoDialogFragment.KEY_RESULT" to true
                                ),
                                "PersonalInfoDialogFragment.KEY_REQUEST"
                            )
                        fragment.dismiss()
                    }
                    return true
                }
            }
            else -> {
                val fragment = target as PlacePreferenceFragment
                if (item.itemId == R.id.saveItem) {
                    // takeIf sends null instead of the place when its address is blank, for
                    // example only spaces, so a receiver gets the same value as for no place.
                    fragment.requireActivity().supportFragmentManager.h0(
                        Bundles.of(
                            "PlacePreferenceFragment.key_result" to
                                    fragment.place.takeIf { !it.address.isBlank() }
                        ),
                        "PlacePreferenceFragment.key_request"
                    )
                    fragment.requireActivity().supportFragmentManager.U()
                    return true
                }
            }
        }
        return false
    }

    override fun onSuccess(result: Any?) {
        // Passes the task result to the callback unchanged, including null.
        val callback = target as SuccessCallback
        callback.invoke(result)
    }

    override fun run(coalesced: CameraChangedCoalesced) {
        // Kind 12 passes the observer and the whole coalesced event to MapController.b. Other
        // kinds hand only the camera state to the listener.
        when (kind) {
            12 -> {
                val cameraObserver = target as CameraObserver
                MapController.b(cameraObserver, coalesced)
            }

            else -> {
                val block = target as CameraStateListener
                block.onCameraState(coalesced.cameraState)
            }
        }
    }

    override fun sendMapLoadingError(e: MapLoadingError?) {
        // Kind 14 passes the possibly null error along with a NativeObserver target; other kinds
        // pass it with the MapboxMap target.
        when (kind) {
            14 -> {
                val observer = target as NativeObserver
                MapboxMap.t(observer, e)
            }

            else -> {
                val mapboxMap = target as MapboxMap
                MapboxMap.v(mapboxMap, e)
            }
        }
    }

    override fun accept(value: Any?) {
        when (kind) {
            6 -> {
                val registry = target as ContextualTriggerRegistry
                val campaigns = value as CampaignList
                // Collects non-empty event names from every trigger of every campaign. The HashSet
                // drops duplicates, so an event shared by two campaigns is registered once.
                val eventNames = HashSet<Any?>()
                for (campaign in campaigns.getCampaigns()) {
                    for (trigger in (campaign as Campaign).getTriggers() as Iterable<Trigger>) {
                        if (!TextUtils.isEmpty(trigger.getEvent().getName())) {
                            eventNames.add(trigger.getEvent().getName())
                        }
                    }
                }
                // The size check counts distinct names, so 51 unique events log the notice but 60
                // triggers sharing one event do not.
                if (eventNames.size > 50) {
                    TriggerLog.notice("Too many contextual triggers defined - limiting to 50")
                }
                TriggerLog.debug("Updating contextual triggers for the following analytics events: $eventNames")
                registry.analytics.registerEvents(eventNames)
            }

            else -> {
                val monitor = target as TestDeviceMonitor
                val campaigns = value as CampaignList
                val preferences = monitor.preferences
                // Once the device is marked as a test device, nothing changes. Because &&
                // short-circuits, fetchCount advances only while isFreshInstall is true. The call
                // that brings it to 5 clears the flag both in memory and in preferences.
                if (!monitor.isTestDevice) {
                    if (monitor.isFreshInstall && ++monitor.fetchCount >= 5) {
                        monitor.isFreshInstall = false
                        preferences.putBoolean("fresh_install", false)
                    }
                    for (campaign in campaigns.getCampaigns()) {
                        // The first test campaign found marks the device and returns, so later
                        // campaigns are not checked.
                        if ((campaign as Campaign).isTestCampaign()) {
                            monitor.isTestDevice = true
                            preferences.putBoolean("test_device", true)
                            TriggerLog.notice("Setting this device as a test device")
                            return
                        }
                    }
                }
            }
        }
    }
}
