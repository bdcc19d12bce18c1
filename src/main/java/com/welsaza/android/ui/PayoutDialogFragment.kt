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
import unnamed.EASettings

class PayoutDialogFragment : BottomSheetDialogFragment() {
    val binding by viewBinding<DialogPayoutBinding>()
    /**
     * Starts false and only drives the progress state of the redeem button.
     */
    private val redeemingLiveData by lazy { NonNullMutableLiveData(false) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_payout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val user = EASettings.user
        // Caps the redeem amount at remainingPayoutPoints, and 0 remaining means nothing to
        // redeem. With 500 points and 300 remaining it redeems 300; with 200 points it redeems
        // 200. The amount is computed once here, so later point changes do not alter it.
        val pointsToRedeem = when {
            user.remainingPayoutPoints == 0 -> 0
            user.points > user.remainingPayoutPoints -> user.remainingPayoutPoints
            else -> user.points
        }

        binding.toolbar.setNavigationOnClickListener { dismiss() }
        binding.emailItem.setText(user.email)
        binding.redeemButton.setOnClickListener {
            UserStatsUtils.redeemPoints(this, pointsToRedeem, user)
        }

        redeemingLiveData.observe(viewLifecycleOwner, ::onRedeemingChanged)

        // Enables the button from the observed points count, apart from pointsToRedeem.
        UserStatsUtils.observePoints(this) { points ->
            binding.redeemButton.isEnabled = points > 0
        }
    }

    private fun onRedeemingChanged(redeeming: Boolean) {
        binding.redeemButton.isInProgress = redeeming
    }

    companion object
}
