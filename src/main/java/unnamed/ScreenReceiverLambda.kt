/*
 * Groups several unrelated one-argument callbacks into one class. The kind fixed at construction
 * picks which body invoke runs: tracking a CCV checkbox, reloading payment history, logging and
 * toasting a profile save error, handling picture query state, or setting the start activity's
 * stopped flag. Every body except kind 24 returns Unit, and kind 24 returns whatever
 * SpotInfoUtils.onPicturesStateChanged returns.
 */
package unnamed

import android.widget.Toast
import androidx.core.content.FileProvider
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.PaymentConfirmationDialogFragment
import com.welsaza.android.ui.PayoutDialogFragment
import com.welsaza.android.ui.PersonalInfoDialogFragment
import com.welsaza.android.ui.StartActivity
import com.welsaza.android.ui.preference.PaymentPreferenceFragment
import com.welsaza.android.ui.preference.PlacePreferenceFragment
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.ReviewsUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Runs the body chosen by kind. receiver and value are cast to that body's types, and a mismatch
 * throws ClassCastException.
 */
class ScreenReceiverLambda(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Kind 1: value is the new checkbox state, and a null value fails the cast to Boolean.
            1 -> {
                val fragment = receiver as PaymentConfirmationDialogFragment
                val checked = value as Boolean
                // Tracking happens only when the value turns true.
                if (checked) {
                    TrackHelper.paymentConfirmationCcvClicked(fragment.paymentParams)
                }
                return Unit
            }
            // Kind 2 ignores value and only asks the fragment to reload its payment history.
            2 -> {
                val fragment = receiver as PaymentPreferenceFragment
                fragment.loadPaymentHistory()
                return Unit
            }
            7 -> {
                val fragment = receiver as PersonalInfoDialogFragment
                // Kind 7 accepts a null error; the log then reads "Error updating user info:
                // null", while the toast uses the fragment's own string.
                val error = value as String?
                LogDispatcher.e("PersonalInfoDialogFragment", "Error updating user info: $error", null)
                // The error is always logged, but the toast is skipped once the fragment is
                // detached or its state is saved.
                if (fragment.isAdded && !fragment.isStateSaved) {
                    val context = fragment.requireContext()
                    val error2 = error ?: fragment.getString(R.string.error_saving_personal_info)
                    Toast.makeText(context, error2, Toast.LENGTH_SHORT).show()
                    return Unit
                }
                return Unit
            }
            // Kind 24: a null state passes through the nullable cast unchanged to
            // onPicturesStateChanged.
            24 -> {
                val viewModel = receiver as SpotInfoUtils.PicturesViewModel
                return SpotInfoUtils.onPicturesStateChanged(viewModel, value as QueryState<SpotInfo>?)
            }
            // Kind 26 needs a non-null Int, because the cast throws on null. stopped is
            // overwritten on every call, so a later code such as 500 undoes an earlier 400.
            26 -> {
                val activity = receiver as StartActivity
                val code = value as Int
                // Only code 400 sets stopped, and any other code clears it.
                if (code == 400) {
                    activity.stopped = true
                } else {
                    activity.stopped = false
                }
                return Unit
            }

            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
