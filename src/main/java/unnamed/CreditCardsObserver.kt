/*
 * Reacts to each new credit card query state for one of two payment confirmation sheets; mode 0
 * casts the fragment to the booking sheet and any other mode to the general one. On success it
 * fills the sheet's payment method list, wires the method row to a click listener built with the
 * query state, and picks a selected card using an id read from the bundle. For any other state it
 * disables the row and clears the selection. A null state also starts a card fetch through the
 * activity, whose later result is expected to come back through this observer.
 */
package unnamed

import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.model.ws.CreditCardsResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.BookingPaymentConfirmationDialogFragment
import com.welsaza.android.ui.PaymentConfirmationDialogFragment
import com.welsaza.android.util.CreditCardUtils

class CreditCardsObserver(
    val fragment: BottomSheetDialogFragment,
    val bundle: Bundle?,
    val mode: Int
) : ChangeObserver<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                with(fragment as BookingPaymentConfirmationDialogFragment) {
                    // The cast allows null, and null is handled below as "nothing loaded yet".
                    val queryState = value as QueryState?
                    if (queryState is QueryState.Success) {
                        val response = queryState.result as CreditCardsResponse
                        // Each saved card becomes a list item showing its display number.
                        paymentMethodsAdapter.setItems(
                            response.creditCards
                                .map {
                                    CardItem(
                                        it,
                                        it.displayNumber,
                                        null
                                    )
                                }
                                .toMutableList()
                                .apply {
                                    // With no saved cards the list gets one item with no card and
                                    // the "add payment method" label in its place, so the list is
                                    // never empty.
                                    if (response.creditCards.size < 1) {
                                        add(
                                            CardItem(
                                                null,
                                                getString(R.string.payment_summary_add_payment_method),
                                                null
                                            )
                                        )
                                    }
                                }
                        )
                        // The numeric code is the only difference between the two modes'
                        // listeners; this branch passes 6.
                        binding.paymentMethodItem.setOnClickListener(
                            AppSwitchClickListener(
                                6,
                                queryState,
                                this
                            )
                        )
                        // A stored id of 0 means no card was preselected.
                        val integer = bundle?.let {
                            val i = it.getInt("extra_credit_card_id")
                            if (i != 0) i else null
                        }
                        // With cards 5 and 9 saved: a stored 9 selects card 9, a stored 0 or no
                        // bundle selects card 5 (the first), and a stored 7 matches nothing and
                        // leaves the selection null.
                        selectedCard = response.creditCards
                            .firstOrNull {
                                integer == null || it.id == integer
                            }
                    } else {
                        // A non-success state disables the row and clears the selection, and the
                        // success branch does not set the row's enabled flag back.
                        binding.paymentMethodItem.isEnabled = false
                        selectedCard = null
                        // Only a null state starts a fetch; any other non-success state just
                        // leaves the row disabled.
                        if (queryState == null) {
                            requireActivity().let {
                                CreditCardUtils.fetchCreditCards(it)
                            }
                        }
                    }
                }
            }
            else -> {
                with(fragment as PaymentConfirmationDialogFragment) {
                    val queryState = value as QueryState?
                    if (queryState is QueryState.Success) {
                        val response = queryState.result as CreditCardsResponse
                        // Same list building as in mode 0: one item per card, or a single "add"
                        // item when there are none.
                        paymentMethodsAdapter.setItems(
                            response.creditCards
                                .map {
                                    CardItem(
                                        it,
                                        it.displayNumber,
                                        null
                                    )
                                }
                                .toMutableList()
                                .apply {
                                    if (response.creditCards.size < 1) {
                                        add(
                                            CardItem(
                                                null,
                                                getString(R.string.payment_summary_add_payment_method),
                                                null
                                            )
                                        )
                                    }
                                }
                        )
                        // This branch passes 23 where mode 0 passes 6.
                        binding.paymentMethodItem.setOnClickListener(
                            AppSwitchClickListener(
                                23,
                                queryState,
                                this
                            )
                        )
                        // A stored id of 0 means no card was preselected.
                        val integer = bundle?.let {
                            val i = it.getInt("extra_credit_card_id")
                            if (i != 0) i else null
                        }
                        // Same selection rule as in mode 0: no stored id picks the first card, an
                        // unmatched id gives null.
                        selectedCard = response.creditCards
                            .firstOrNull {
                                integer == null || it.id == integer
                            }
                    } else {
                        binding.paymentMethodItem.isEnabled = false
                        selectedCard = null
                        if (queryState == null) {
                            requireActivity().let {
                                CreditCardUtils.fetchCreditCards(it)
                            }
                        }
                    }
                }
            }
        }
    }
}
