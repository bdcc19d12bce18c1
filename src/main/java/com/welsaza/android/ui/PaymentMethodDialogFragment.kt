package com.welsaza.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.util.viewBinding
import org.greenrobot.eventbus.EventBus
import unnamed.DialogPaymentMethodBinding

/**
 * Bottom sheet showing one stored card, given as an argument, with a delete action.
 */
class PaymentMethodDialogFragment : BottomSheetDialogFragment() {
    private val binding by viewBinding<DialogPaymentMethodBinding>()
    private val creditCard by arg<CreditCard>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_payment_method, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.numberText.text = getString(R.string.payment_method_card_number, creditCard.displayNumber)
        binding.expiresText.text = getString(R.string.payment_method_expiration_date, creditCard.expirationDate)
        binding.nameText.text = getString(R.string.payment_method_name, creditCard.name)

        binding.deleteButton.setOnClickListener {
            // The deletion is only posted as an event, and the sheet closes right away without
            // waiting for the result.
            EventBus.getDefault().post(DeleteCardEvent(creditCard.id))
            dismiss()
        }
    }

    companion object
}
