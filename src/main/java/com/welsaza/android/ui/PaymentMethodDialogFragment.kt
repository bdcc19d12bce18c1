/*
 * Bottom sheet for one stored credit card. onViewCreated formats the display number, expiration
 * date and name of the lazily read creditCard into three texts through string resources. The
 * delete button's click goes to an AppClickActionListener.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.util.viewBinding
import unnamed.AppClickActionListener
import unnamed.DialogPaymentMethodBinding
import unnamed.FragmentThunk

class PaymentMethodDialogFragment : BottomSheetDialogFragment() {
    val binding by viewBinding<DialogPaymentMethodBinding>()
    /**
     * Read on first access, which happens in onViewCreated.
     */
    val creditCard: CreditCard by lazy(FragmentThunk<CreditCard>(this, 17))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_payment_method, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.numberText.text = getString(R.string.payment_method_card_number, creditCard.displayNumber)
        binding.expiresText.text = getString(R.string.payment_method_expiration_date, creditCard.expirationDate)
        binding.nameText.text = getString(R.string.payment_method_name, creditCard.name)

        // Asks for confirmation first; the delete request is sent from the alert's positive button.
        binding.deleteButton.setOnClickListener(AppClickActionListener(this, 23))
    }

    companion object
}
