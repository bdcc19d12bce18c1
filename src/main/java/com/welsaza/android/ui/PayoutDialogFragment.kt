/*
 * Bottom sheet that pays out the user's points to the email shown. The amount is fixed once in
 * onViewCreated from the cached user. A tap on redeem sets redeemingLiveData and sends the
 * request, and both the success and the error callbacks set it back, which re-enables the button
 * through onRedeemingChanged.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.viewBinding
import unnamed.DialogPayoutBinding
import unnamed.ObserverAdapter
import android.widget.Toast
import com.welsaza.android.cache.UserCache

class PayoutDialogFragment : BottomSheetDialogFragment() {
    val binding by viewBinding<DialogPayoutBinding>()
    /**
     * Starts false and only drives the redeem button, which is off while a payout is sent.
     */
    val redeemingLiveData by lazy { NonNullMutableLiveData(false) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_payout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val user = UserCache.requireUser
        // The smaller of points and remainingPayoutPoints, or 0 when no payout remains. For
        // example, 500 remaining with 800 points gives 500, and 500 remaining with 300 points
        // gives 300. The amount is not recomputed if points change while the sheet is open.
        val pointsToRedeem = when {
            user.remainingPayoutPoints == 0 -> 0
            user.points > user.remainingPayoutPoints -> user.remainingPayoutPoints
            else -> user.points
        }

        binding.toolbar.setNavigationOnClickListener { dismiss() }
        binding.emailItem.text = user.email
        binding.redeemButton.setOnClickListener {
            // Disables the button before the request, so further taps do nothing while one payout
            // is open.
            redeemingLiveData.value = true
            // Sends the email field's text at tap time, or an empty string if it has none. On
            // success the sheet is dismissed allowing state loss, so it can close even if the
            // callback comes after the state was saved.
            UserStatsUtils.requestPayout(
                requireActivity(),
                binding.emailItem.text?.toString().orEmpty(),
                pointsToRedeem,
                onSuccess = {
                    redeemingLiveData.value = false
                    dismissAllowingStateLoss()
                },
                onError = { message ->
                    redeemingLiveData.value = false
                    if (isAdded) {
                        // A null message falls back to the generic payout error. No toast is shown
                        // once the fragment is detached.
                        Toast.makeText(requireContext(), message ?: getString(R.string.error_payout), Toast.LENGTH_SHORT).show()
                    }
                },
            )
        }

        // Observed with the view's lifecycle, so the button follows the flag only while the view
        // exists.
        redeemingLiveData.observe(viewLifecycleOwner, ::onRedeemingChanged)

        // Enables the button from the observed points count, apart from pointsToRedeem, and
        // gives the hint the amount that can be paid out (ObserverAdapter kind 21).
        UserStatsUtils.observePoints(this, ObserverAdapter(this, 21))
    }

    private fun onRedeemingChanged(redeeming: Boolean) {
        binding.redeemButton.isEnabled = !redeeming
    }

    companion object
}
