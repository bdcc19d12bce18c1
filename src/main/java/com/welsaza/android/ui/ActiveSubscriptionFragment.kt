/*
 * Shows the active subscription passed in the arguments. The toolbar carries the entitlement's
 * name, and each benefit row appears only when the entitlement grants it. A section header hides
 * once all of its rows are hidden. The renew or expiry line and the manage button appear only when
 * the subscription has a date or URL. The celebration may follow, and it closes the page.
 */
package com.welsaza.android.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.welsaza.android.R
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.extension.parcelableArg
import com.welsaza.android.util.extension.toNbsp
import com.welsaza.android.util.viewBinding

import unnamed.SubscriptionActiveBinding

class ActiveSubscriptionFragment : Fragment {

    companion object {

        private const val EXTRA_SUBSCRIPTION = "ActiveSubscriptionFragment.EXTRA_SUBSCRIPTION"
    }

    /**
     * subscription is read from the EXTRA_SUBSCRIPTION argument, so the fragment must be created
     * with that argument set.
     */
    private val subscription by parcelableArg<PurchasesUtils.Subscription>(EXTRA_SUBSCRIPTION)

    private val binding by viewBinding<SubscriptionActiveBinding>()

    constructor() : super(R.layout.fragment_active_subscription)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.blockTouchBelow(true)

        binding.toolbar.title = getString(R.string.active_subscription_title, subscription.entitlement.displayName)

        with(subscription.entitlement) {
            binding.openSpotAlertsTitle.isVisible = openSpotAlerts
            binding.availabilityTitle.isVisible = availability

            // The cashback text is filled in even when it stays hidden; for example, 0 points
            // hides the row, while 5 points shows it.
            val transientCashback = transientParkingPoints > 0
            binding.cashbackTitle.text = getString(R.string.upsell_savings_cashback_title, transientParkingPoints)
            binding.cashbackTitle.isVisible = transientCashback

            // A monthlyParkingCredit of 0 hides the row. Any positive amount is formatted through
            // price_usd_int and inserted into the title.
            val monthlyCredit = monthlyParkingCredit > 0
            binding.monthlyCreditTitle.text = getString(R.string.upsell_savings_monthly_credit_title, getString(R.string.price_usd_int, monthlyParkingCredit))
            binding.monthlyCreditTitle.isVisible = monthlyCredit

            // The header hides only when all four rows above are hidden, so this condition must
            // mirror their visibility rules.
            binding.saveMoneyHeader.isGone = !openSpotAlerts && !availability && !transientCashback && !monthlyCredit

            binding.customNotifsTitle.isVisible = customNotifications

            // The text is built only when at least one channel is on. With both on, the join
            // string combines SMS first, then email.
            if (smsNotifications || emailNotifications) {
                binding.externalNotifsTitle.text = getString(R.string.upsell_reminders_external_notifs_title,
                    when {
                        smsNotifications && emailNotifications -> getString(R.string.upsell_reminders_external_notifs_type_join,
                            getString(R.string.upsell_reminders_external_notifs_type_sms),
                            getString(R.string.upsell_reminders_external_notifs_type_email)
                        )

                        smsNotifications -> getString(R.string.upsell_reminders_external_notifs_type_sms)
                        else -> getString(R.string.upsell_reminders_external_notifs_type_email)
                    }
                )
            }
            // Visibility is set separately from the text, so when neither channel is on, any
            // earlier text stays hidden.
            binding.externalNotifsTitle.isGone = !smsNotifications && !emailNotifications

            // The notifications header hides only when the custom-notifications row and the
            // external row are both hidden.
            binding.notifsHeader.isGone = !customNotifications && !smsNotifications && !emailNotifications
        }

        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // With no expiration date, the details line is hidden. Otherwise willRenew true picks the
        // renews text, and any other value picks the expires text.
        subscription.expirationDate?.let { date ->
            binding.detailsText.text = getString(
                when (subscription.willRenew) {
                    true -> R.string.active_subscription_renews
                    else -> R.string.active_subscription_expires
                },
                FormatUtils.date(date).toNbsp()
            )
            binding.detailsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_outline_help_outline_14, 0)
            binding.detailsText.setOnClickListener { }
            binding.detailsText.isVisible = true
        } ?: run {
            binding.detailsText.isVisible = false
        }

        // The manage button appears only when managementURL is present. A click opens it with
        // ACTION_VIEW through its toString form.
        subscription.managementURL?.let { url ->
            binding.manageButton.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())))
            }
            binding.manageButton.isVisible = true
        } ?: run {
            binding.manageButton.isVisible = false
        }

        // The celebration runs only when shouldCelebrateSubscription allows it for this activity;
        // once it is over, this page closes.
        requireActivity().also { activity ->
            if (PurchasesUtils.shouldCelebrateSubscription(activity)) {
                PurchasesUtils.celebrateSubscription(activity, subscription) {
                    activity.supportFragmentManager.popBackStack()
                }
            }
        }
    }
}
