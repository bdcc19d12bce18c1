/*
 * Updates one screen from each value of an observed LiveData. The case id picks the screen, and
 * the target is cast to that screen's type. Each case reads the value as the type that screen
 * observes: a camera state, a photo list, or a query state of cards or reviews. Case 12 keeps the
 * fragment's card-id-to-preference cache matched to the fetched card list. An id other than 1, 7,
 * 12, 16 or 17 leaves everything unchanged.
 */
package unnamed

import androidx.lifecycle.Observer
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.ProviderReviews
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.CreditCardsResponse
import com.welsaza.android.model.ws.PointsResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.ui.AirportParkingSearchFragment
import com.welsaza.android.ui.BookingDetailsDialogFragment
import com.welsaza.android.ui.BookingSearchFragment
import com.welsaza.android.ui.DealsFragment
import com.welsaza.android.ui.EarnFragment
import com.welsaza.android.ui.EventParkingSearchFragment
import com.welsaza.android.ui.ImagePickerFragment
import com.welsaza.android.ui.InsuranceFragment
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.MonthlyBookingDetailsDialogFragment
import com.welsaza.android.ui.PaymentDetailsDialogFragment
import com.welsaza.android.ui.PlaceSearchFragment
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.ui.ReviewsFragment
import com.welsaza.android.ui.UpsellFragment
import com.welsaza.android.ui.mapsheet.SaveLocationSheet
import com.welsaza.android.ui.preference.NotificationsPreferenceFragment
import com.welsaza.android.ui.preference.PaymentPreferenceFragment
import com.welsaza.android.ui.preference.PlacePreferenceFragment
import com.welsaza.android.util.BluetoothUtils
import com.mapbox.api.geocoding.v5.MapboxGeocoding
import com.welsaza.android.util.CameraUtils
import com.welsaza.android.util.CarLocatorUtils
import com.welsaza.android.util.CreditCardUtils
import com.welsaza.android.util.EverQuoteUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.extension.showIfHidden
import com.welsaza.android.util.extension.hideIfShown
import com.welsaza.android.util.extension.toLocaleString

/**
 * SwitchObserver cases 1 (BookingDetailsDialogFragment payment method row), 7 (ImagePickerFragment
 * thumbnails), 12 (PaymentPreferenceFragment credit card rows), 16 (ReviewsFragment reviews) and
 * 17 (SaveLocationSheet camera state), kept here out of the build: they come from another source version of those screens, which in the built version
 * observe these values themselves. Lines unchanged from SwitchObserver.
 */
class SwitchObserverDuplicateKinds<T>(
    val target: Any,
    val caseId: Int
) : Observer<T> {

    /**
     * T is erased at runtime, so every case casts t to its own type unchecked. A value of another
     * type fails with a ClassCastException inside the case.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: T) {
        // There is no else branch, so unlisted ids fall through with no effect.
        when (val caseId = caseId) {
            17 -> {
                // A null camera state does nothing. States other than Moving and Idle are ignored
                // too.
                val sheet = target as SaveLocationSheet
                (t as CameraUtils.State?)?.let { cameraState ->
                    when (cameraState) {
                        is CameraUtils.State.Moving -> {
                            // While the camera moves, the spot info for the old pin position is
                            // cleared. A new query runs only once the camera is idle again.
                            SpotInfoUtils.clearSpotInfo(sheet)
                        }
                        is CameraUtils.State.Idle -> {
                            (sheet.saveLocationListener as MapFragment).getEditModePinPoint()?.let {
                                // The sheet's listener must be a MapFragment, or the cast throws.
                                // If there is no edit-mode pin, no query is made. The query takes
                                // longitude before latitude. Only a Success result reaches
                                // updateSuggestions, and other results are dropped.
                                SpotInfoUtils.querySpotInfo(sheet, it.longitude(), it.latitude()) { result ->
                                    when (result) {
                                        is QueryState.Success<*> -> sheet.updateSuggestions(result.result)
                                        else -> {}
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
            7 -> {
                val fragment = target as ImagePickerFragment
                val newPhotos = t as ArrayList<ImagePicker.ImagePickerItem>
                val thumbnailAdapter = fragment.thumbnailAdapter
                // This is taken before setItems, so it compares the old count with the new one.
                // For example, 3 shown and 5 new gives 2, and only a positive difference scrolls.
                val sizeDifference = newPhotos.size - thumbnailAdapter.items.size
                thumbnailAdapter.setItems(newPhotos)
                if (sizeDifference > 0) {
                    // layoutManager must be set, or the !! throws. For example, with 5 items after
                    // setItems and a difference of 2, this scrolls to position 3, the first
                    // thumbnail past the three shown before.
                    fragment.binding.thumbnailRecycler.layoutManager!!.scrollToPosition(thumbnailAdapter.items.size - sizeDifference)
                }
                // With no photos only the add-photo layout shows. With at least one photo it
                // hides, and the divider and add button show, so these views are always in
                // opposite states.
                fragment.binding.addPhotoLayout.visibility = if (newPhotos.isEmpty()) View.VISIBLE else View.GONE
                fragment.binding.divider.visibility = if (newPhotos.isNotEmpty()) View.VISIBLE else View.GONE
                fragment.binding.addPhotoButton.visibility = if (newPhotos.isNotEmpty()) View.VISIBLE else View.GONE
            }
            1 -> {
                val fragment = target as BookingDetailsDialogFragment
                // A null value is also a possible state here and takes the else branch.
                when (val state = t as QueryState<*>?) {
                    is QueryState.Success -> {
                        // The card is matched on fragment.payment.cardId. If no fetched card has
                        // that id, the row says the method was deleted rather than staying empty.
                        val card = (state.result as CreditCardsResponse).creditCards.firstOrNull { it.id == fragment.payment.cardId }
                        fragment.binding.paymentMethodItem.text = when {
                            card != null -> fragment.getString(R.string.payment_method_card_number, card.displayNumber)
                            else -> fragment.getString(R.string.payment_method_deleted)
                        }
                    }

                    else -> {
                        // Loading, failed and missing states all show a dash. Only a null state,
                        // meaning nothing has been fetched yet, starts a card fetch, so a fetch
                        // under way is not started again.
                        fragment.binding.paymentMethodItem.text = "-"
                        if (state == null) CreditCardUtils.fetchCreditCards(fragment.requireActivity())
                    }
                }
            }
            12 -> {
                val fragment = target as PaymentPreferenceFragment
                // States that are neither Success nor Loading hide the loading row. They leave the
                // card rows and the add row as they were.
                when (val state = t as QueryState<*>?) {
                    is QueryState.Success -> {
                        fragment.findPreference<Preference>(fragment.getString(R.string.pref_key_payment_methods_loading))!!.isVisible = false
                        val cards = (state.result as CreditCardsResponse).creditCards
                        // Drop cached preferences whose card no longer exists
                        val iterator = fragment.cache.entries.iterator()
                        // Entries are removed through the iterator. Removing from the map directly
                        // while looping would throw ConcurrentModificationException.
                        while (iterator.hasNext()) {
                            val (key, value) = iterator.next()
                            // -1 means no fetched card has this cached id, so its row and cache
                            // entry are dropped together.
                            if (cards.indexOfFirst { it.id == key } == -1) {
                                fragment.findPreference<Preference>(fragment.getString(R.string.pref_key_payment_methods))!!.let {
                                    it as PreferenceCategory
                                    it.removePreference(value)
                                }
                                iterator.remove()
                            }
                        }
                        // Only cards without a cached row get a new preference. A card already
                        // shown keeps its row, and its title and summary are not refreshed.
                        for (card in cards) {
                            if (!fragment.cache.contains(card.id)) {
                                val preference = Preference(fragment.requireActivity(), null)
                                // Every new row gets order 0, so equal orders are left to the
                                // category to arrange.
                                preference.order = 0
                                preference.title = card.name
                                preference.summary = card.displayNumber
                                // Each row's click goes to CaseCallback with kind 22, the fragment
                                // and that card.
                                preference.onPreferenceClickListener = CaseCallback(22, fragment, card)
                                fragment.cache[card.id] = preference
                                fragment.findPreference<Preference>(fragment.getString(R.string.pref_key_payment_methods))!!.let {
                                    it as PreferenceCategory
                                    it.addPreference(preference)
                                }
                            }
                        }
                        // The add row shows only when the list is empty. For example, 0 cards
                        // shows it and 1 card hides it.
                        fragment.findPreference<Preference>(fragment.getString(R.string.pref_key_payment_methods_add))!!.isVisible = cards.size < 1
                    }
                    is QueryState.Loading -> {
                        // During loading the add row is hidden, so it cannot show beside a list
                        // that is still arriving.
                        fragment.findPreference<Preference>(fragment.getString(R.string.pref_key_payment_methods_loading))!!.isVisible = true
                        fragment.findPreference<Preference>(fragment.getString(R.string.pref_key_payment_methods_add))!!.isVisible = false
                    }
                    else -> fragment.findPreference<Preference>(fragment.getString(R.string.pref_key_payment_methods_loading))!!.isVisible = false
                }
            }
            16 -> {
                val fragment = target as ReviewsFragment
                // Reviews count as present only when a result exists and ratingsCount is not 0.
                // Otherwise the list is cleared and the fragment is hidden.
                val reviews = (t as QueryState<ProviderReviews>?).maybeResult() as ProviderReviews?
                if (reviews != null && reviews.ratingsCount != 0) {
                    // The toolbar title is set only when the fragment is embedded.
                    if (fragment.isEmbedded) fragment.binding.toolbar.title = reviews.name
                    // The app's own reviews get their own title and show no attribution at all.
                    if (reviews.isWelsaZa()) {
                        fragment.binding.titleText.setText(R.string.reviews_title_welsaza)
                        fragment.binding.attributionImage.visibility = View.GONE
                        fragment.binding.attributionText.visibility = View.GONE
                    }
                    else {
                        fragment.binding.titleText.setText(R.string.reviews_title)
                        // Resource id 0 is never a valid resource in Android. It is used here as
                        // "no logo", which falls back to the attribution text.
                        if (reviews.attributionDrawableResId != 0) {
                            fragment.binding.attributionImage.setImageResource(reviews.attributionDrawableResId)
                            fragment.binding.attributionImage.visibility = View.VISIBLE
                            fragment.binding.attributionText.visibility = View.GONE
                        }
                        else {
                            fragment.binding.attributionImage.visibility = View.GONE
                            fragment.binding.attributionText.text = reviews.attribution
                            fragment.binding.attributionText.visibility = View.VISIBLE
                        }
                    }
                    // A null review list is shown as an empty list while the fragment still shows.
                    fragment.adapter.setItems(reviews.reviews ?: emptyList())
                    fragment.showIfHidden()
                }
                else {
                    fragment.adapter.clear()
                    fragment.hideIfShown()
                }
            }
        }
    }
}
