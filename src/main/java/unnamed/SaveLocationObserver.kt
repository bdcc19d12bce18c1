/*
 * Reacts to changes for the save location sheet. For spot info, a Success fills the address and
 * summary texts, queries the spot challenge and arms the save button with that state. An Error
 * shows a message and disables saving, and any other state hides both texts. For the park request,
 * the save and cancel buttons are disabled only while loading. equals and hashCode both go through
 * getFunctionDelegate, so observers are compared by the sheet method they stand for.
 */
package unnamed

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import android.view.View
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.component.MapSheetButton
import com.welsaza.android.ui.mapsheet.SaveLocationSheet
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.extension.parseAsHtmlCompat

/**
 * kind 0 handles spot info (onSpotInfoChanged); any other value handles the park request
 * (onParkChanged).
 */
internal class SaveLocationObserver(val sheet: SaveLocationSheet, val kind: Int) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val state = value
                if (state is QueryState.Success<*>) {
                    val status: SpotStatus = (state.result as SpotInfo).status
                    // When isNoData is set, the address line is built from status.summary and the
                    // separate summary text is removed from the layout with GONE; hasAddress still
                    // decides between the formatted string and the no address message.
                    if (status.isNoData) {
                        sheet.binding.addressText.setText(
                            if (status.hasAddress) sheet.getString(
                                R.string.save_location_address,
                                status.summary
                            )
                                .parseAsHtmlCompat() else sheet.getString(R.string.save_location_no_address)
                        )
                        sheet.binding.summaryText.visibility = View.GONE
                    } else {
                        sheet.binding.addressText.setText(
                            if (status.hasAddress) sheet.getString(
                                R.string.save_location_address,
                                status.address
                            )
                                .parseAsHtmlCompat() else sheet.getString(R.string.save_location_no_address)
                        )
                        // Double line breaks are collapsed before HTML parsing; matches are
                        // replaced left to right without overlap, so four breaks in a row become
                        // two.
                        sheet.binding.summaryText.setText(
                            status.summary
                                .replace("<br><br>", "<br>").parseAsHtmlCompat()
                        )
                        sheet.binding.summaryText.visibility = View.VISIBLE
                    }
                    ChallengesUtils.querySpotChallenge(
                        sheet.requireActivity(),
                        status.id
                    )
                    // The click listener receives this Success state, so saving acts on the spot
                    // info just shown.
                    sheet.binding.saveButton.setOnClickListener(
                        AppSwitchClickListener(
                            28,
                            sheet,
                            state
                        )
                    )
                    sheet.binding.saveButton.setEnabled(true)
                    sheet.binding.addressText.visibility = View.VISIBLE
                } else if (state is QueryState.Error<*>) {
                    sheet.binding.addressText.setText(R.string.error_spot_info)
                    sheet.binding.addressText.visibility = View.VISIBLE
                    sheet.binding.saveButton.setOnClickListener(null)
                    sheet.binding.saveButton.setEnabled(false)
                    // On error the summary is INVISIBLE rather than GONE, so it keeps its space in
                    // the layout.
                    sheet.binding.summaryText.visibility = View.INVISIBLE
                } else {
                    // Any other value, including null and Loading, leaves nothing to save, so the
                    // button loses its listener as well as being disabled.
                    sheet.binding.saveButton.setOnClickListener(null)
                    sheet.binding.saveButton.setEnabled(false)
                    sheet.binding.addressText.visibility = View.INVISIBLE
                    sheet.binding.summaryText.visibility = View.INVISIBLE
                }
                // The placeholder shows, and cancel is disabled, while the state is null or
                // Loading.
                sheet.binding.summaryPlaceholder.setVisibility(
                    if (state == null || state is QueryState.Loading<*>) View.VISIBLE else View.GONE
                )
                sheet.binding.cancelButton.setEnabled(
                    !(state == null || state is QueryState.Loading<*>)
                )
                sheet.requireView().addOnLayoutChangeListener(
                    LayoutChangeListener(
                        sheet,
                        7
                    )
                )
            }

            else -> {
                val state2 = value
                val saveButton: MapSheetButton = sheet.binding.saveButton
                // Only Loading disables the buttons; null, Success and Error all leave them
                // enabled.
                val enabled = state2 !is QueryState.Loading<*>
                saveButton.setEnabled(enabled)
                sheet.binding.cancelButton.setEnabled(enabled)
            }
        }
    }

    /**
     * Each kind maps to a reference to a different one-parameter sheet method, and this reference
     * is the identity that equals and hashCode use.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> FunctionReferenceImpl(
                1,
                sheet,
                SaveLocationSheet::class.java,
                "onSpotInfoChanged",
                "onSpotInfoChanged(Lcom/welsaza/android/model/ws/QueryState;)V",
                0
            )

            else -> FunctionReferenceImpl(
                1,
                sheet,
                SaveLocationSheet::class.java,
                "onParkChanged",
                "onParkChanged(Lcom/welsaza/android/model/ws/QueryState;)V",
                0
            )
        }
    }

    /**
     * Observers built for the same sheet and kind compare equal. Equality follows
     * FunctionReferenceImpl's own equals.
     */
    override fun equals(other: Any?): kotlin.Boolean {
        return if (other !is Observer<*>) {
            false
        } else if (other !is FunctionAdapter) {
            false
        } else {
            getFunctionDelegate() == other.getFunctionDelegate()
        }
    }

    /**
     * Hashing the same delegate keeps hashCode consistent with equals, so equal observers land in
     * the same hash bucket.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
