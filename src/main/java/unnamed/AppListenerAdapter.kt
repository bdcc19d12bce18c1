/*
 * Maps Play services, scroll, fragment-result and toolbar callbacks onto a stored target chosen by
 * kind. A scroll is reduced to its vertical offset. That offset either clears a Handler's queue
 * (kind 17) or sets a PayFragment's title elevation. Fragment results for kinds 18, 20 and 22 are
 * unpacked and passed to a Kotlin function held as the target. Menu clicks on the save item either
 * update the user (kind 23) or publish the chosen place.
 */
package unnamed

import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.welsaza.android.R
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.City
import com.welsaza.android.ui.PayFragment
import com.welsaza.android.ui.PersonalInfoDialogFragment
import com.welsaza.android.ui.preference.PlacePreferenceFragment
import com.welsaza.android.util.UserUtils

/**
 * One adapter serves several callback interfaces. `kind` picks the branch, and `target` must be the
 * type that branch casts to, or the call throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class AppListenerAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : OnCompleteListener<LocationSettingsResponse>,
    NestedScrollView.OnScrollChangeListener,
    FragmentResultListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Only the new vertical position is forwarded. The horizontal and old offsets are dropped.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
        onOffsetChanged(scrollY)

    fun onOffsetChanged(offset: Int) {
        when (kind) {
            17 -> {
                val handler = target as Handler
                // A null token removes every pending callback and message on this Handler, whoever
                // posted them.
                handler.removeCallbacksAndMessages(null)
            }

            else -> {
                val fragment = target as PayFragment
                // Elevation follows the offset up to elevation_title. With a dimension of 8 px,
                // scrollY 3 gives 3f and scrollY 40 gives 8f.
                fragment.binding.titleText.elevation =
                    offset.toFloat().coerceAtMost(fragment.resources.getDimensionPixelOffset(R.dimen.elevation_title).toFloat())
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) = onBundleResult(result, requestKey)

    fun onBundleResult(bundle: Bundle, key: String) {
        when (kind) {
            20 -> {
                val callback = target as () -> Unit
                callback.invoke()
            }

            18 -> {
                val callback = target as (Boolean) -> Unit
                val subscribed =
                    bundle.getBoolean("OfferingFragment.EXTRA_SUBSCRIBED")
                callback.invoke(subscribed)
            }

            22 -> {
                val callback = target as (City.Permit) -> Unit
                val permit =
                    bundle.getParcelable<City.Permit>("PermitSearchFragment.KEY_RESULT")
                // A missing permit throws IllegalStateException from error() instead of calling
                // the callback.
                if (permit != null) {
                    callback.invoke(permit)
                } else {
                    error("missing permit")
                }
            }

            else -> throw IllegalArgumentException("unknown kind " + kind)
        }
    }

    override fun onComplete(task: Task<LocationSettingsResponse>) {
        // kind is not consulted here, so the target must be a FragmentActivity for any kind that
        // receives this callback.
        val activity = target as FragmentActivity
        // A successful task has a null exception, which fails this check. Success and non-API
        // failures therefore do nothing.
        if (task.exception is ApiException) {
            val exception = task.exception as ApiException
            when (exception.statusCode) {
                CommonStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        val resolvable = task.exception as? ResolvableApiException
                        // Request code 1 ties the settings dialog's outcome to the activity's
                        // result callback. A non-resolvable exception makes the as? cast yield
                        // null so nothing starts, and a failed send is swallowed.
                        resolvable?.startResolutionForResult(activity, 1)
                    } catch (ignore: IntentSender.SendIntentException) {
                    }
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            23 -> {
                val fragment = target as PersonalInfoDialogFragment
                if (item.itemId == R.id.saveItem) {
                    // The update and result run only when validate() returns false. Either way,
                    // the save item is reported as handled.
                    if (!fragment.validate()) {
                        // Each field is trimmed, and a field whose text is null gives null in the
                        // copied user. The country code comes from the picker as an int.
                        UserUtils.updateUser(
                            activity = fragment.requireActivity(),
                            newUser = UserCache.requireUser.copy(
                                firstName = fragment.binding.firstNameItem.text?.toString()?.trim(),
                                lastName = fragment.binding.lastNameItem.text?.toString()?.trim(),
                                email = fragment.binding.emailItem.text?.toString()?.trim(),
                                phoneNumber = fragment.binding.phoneNumberItem.text?.toString()?.trim(),
                                phoneNumberCountryCode = fragment.binding.countryCodePicker.selectedCountryCodeAsInt
                            )
                        )
                        // The result goes out under KEY_REQUEST before the dismiss. The user
                        // update finishes later in UserUtils.
                        fragment.requireActivity()
                            .supportFragmentManager
                            .setFragmentResult(
                                "PersonalInfoDialogFragment.KEY_REQUEST",
                                bundleOf(
                                    "PersonalInfoDialogFragment.KEY_RESULT" to true
                                )
                            )
                        fragment.dismiss()
                    }
                    return true
                }
            }
            else -> {
                val fragment = target as PlacePreferenceFragment
                if (item.itemId == R.id.saveItem) {
                    // The result holds the fragment's place only when its address is not blank,
                    // and null otherwise, so a listener on key_request receives null for a blank
                    // address.
                    fragment.requireActivity().supportFragmentManager.setFragmentResult(
                        "PlacePreferenceFragment.key_request",
                        bundleOf(
                            "PlacePreferenceFragment.key_result" to
                                    fragment.place.takeIf { !it.address.isBlank() }
                        )
                    )
                    fragment.requireActivity().supportFragmentManager.popBackStack()
                    return true
                }
            }
        }
        // Any item other than saveItem, for either kind, is left unhandled.
        return false
    }
}
