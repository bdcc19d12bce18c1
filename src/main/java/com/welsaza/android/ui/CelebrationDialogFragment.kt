/*
 * Fills a bottom sheet that celebrates a finished action, reading a parcelled state from the
 * arguments and branching on its subtype: booking, payment, park, review, challenge, monthly
 * request or open spot. Each branch sets the shared toolbar, image, title, hint and misc views,
 * then a follow-up area made of a text, a main button and a second button. Most follow-ups go
 * through a fallback chain: setupCreditFollowUp falls back to setupPointsFollowUp, which falls
 * back to setupInviteFollowUp, depending on the current subscription and the available offerings.
 * Clicks go to CelebrationClickListener or AppSwitchClickListener with integer codes, and
 * dismissing posts a fragment result to the activity.
 */
package com.welsaza.android.ui

import androidx.core.content.ContextCompat
import com.welsaza.android.cache.UserCache
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.extension.joinToReadable
import com.welsaza.android.util.extension.parseAsHtmlCompat
import com.welsaza.android.util.extension.toLocaleString
import com.welsaza.android.util.viewBinding
import java.util.Calendar
import unnamed.BookingCelebration
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.AppSwitchClickListener
import unnamed.CelebrationClickListener
import unnamed.CelebrationDialogState
import unnamed.ChallengeCelebration
import unnamed.CelebrationDialogBinding
import unnamed.MonthlyRequestCelebration
import unnamed.OpenSpotCelebration
import unnamed.ParkCelebration
import unnamed.PaymentCelebration
import unnamed.ReferenceHolder
import unnamed.ReviewCelebration

class CelebrationDialogFragment : BottomSheetDialogFragment() {
    companion object

    /**
     * Used only from onViewCreated, the setup helpers it calls and the click handlers they
     * install, so it is never read before the view exists.
     */
    val binding: CelebrationDialogBinding by viewBinding()
    /**
     * Read on first use, so the fragment must be created with arguments holding a parcelable under
     * "state". requireArguments throws when there are no arguments, and the !! throws when the key
     * is missing.
     */
    private val state: CelebrationDialogState by lazy {
        requireArguments().getParcelable<CelebrationDialogState>("state")!!
    }

    /** What is celebrated; its type names the source of the follow-up pages. */
    val celebration: CelebrationDialogState
        get() = state


    /**
     * Inflates without attaching to the container; the sheet dialog attaches the returned view
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_celebration, container, false)

    /**
     * Each branch must set or hide every view it owns, because the layout is shared by all
     * celebration types. A view left untouched keeps whatever the layout defines.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Allowing state loss lets the close icon dismiss the sheet even after the activity has
        // saved its state, without throwing.
        binding.toolbar.setNavigationOnClickListener { dismissAllowingStateLoss() }
        // Any toolbar menu item counts as a share: it is tracked, then routed with code 5, the
        // same code the invite follow-up uses. Returning true marks the click as handled.
        binding.toolbar.setOnMenuItemClickListener {
            TrackHelper.clickShare()
            CelebrationClickListener(this, 5).onClick(binding.toolbar)
            true
        }

        // Binding the delegated property to a local val lets the branches smart-cast it to each
        // subtype, which a lazy property cannot be.
        when (val state = state) {
            is BookingCelebration -> {
                val payment = state.params

                binding.toolbar.setTitle(R.string.payment_success_title)
                binding.image.setImageResource(R.drawable.pic_garage)
                // Only a one-off payment puts the payment email into the header; a monthly deal
                // uses a header without arguments.
                binding.titleText.text = if (payment.deal.monthly) {
                    getString(R.string.payment_monthly_success_header)
                } else {
                    getString(R.string.payment_success_header, payment.email)
                }
                binding.hintText.setText(
                    if (!payment.deal.monthly) {
                        R.string.payment_success_message
                    } else {
                        // For monthly deals the hint depends on the down payment: null gives the
                        // plain monthly hint, 50 gives the down-payment hint, and 100 or more
                        // gives the first-month hint.
                        val downPayment = payment.deal.downPayment
                        if (downPayment == null) {
                            R.string.payment_monthly_success_hint
                        } else if (downPayment < 100) {
                            R.string.payment_monthly_success_hint_downpayment
                        } else {
                            R.string.payment_monthly_success_hint_first_month
                        }
                    }
                )
                binding.miscText.isVisible = false

                // A monthly booking goes straight to the points offer. A one-off booking first
                // tries the parking-credit offer, which can fall back to points and then to the
                // invite.
                if (payment.deal.monthly) {
                    setupPointsFollowUp()
                } else {
                    setupCreditFollowUp()
                }
            }
            is PaymentCelebration -> {
                val payment = state.payment

                binding.toolbar.setTitle(R.string.payment_stopped_title)
                binding.image.setImageResource(
                    if (payment.isGarage) R.drawable.pic_garage else R.drawable.ic_meter
                )
                // Two-step formatting: the paid amount is first rendered with the price string,
                // and that text is then inserted into the header.
                binding.titleText.text = getString(
                    R.string.payment_stopped_header,
                    getString(R.string.price_usd, payment.amountPaid)
                )
                binding.hintText.text = getString(R.string.payment_stopped_hint, payment.email)
                binding.miscText.isVisible = false

                setupPointsFollowUp()
            }
            is ParkCelebration -> {
                val params = state.park
                // With a timeout, the sheet shows when parking ends and which reminders will fire;
                // without one, it shows a generic joyful layout and hides the hint.
                if (params.hasTimeout) {
                    binding.toolbar.setTitle(R.string.manual_park_celebration_title)
                    // A missing subscription, a missing entitlement or an entitlement without
                    // parkingReminders all lead to the warning layout. In the else branch,
                    // features is therefore known to be non-null.
                    val subscription = PurchasesUtils.getSubscription(requireActivity())
                    val features = subscription?.entitlement
                    if (subscription == null || features == null || !features.parkingReminders) {
                        binding.image.setImageResource(R.drawable.pic_alarm_warning)
                        // The timeout is multiplied by 1000 to get milliseconds for the Calendar.
                        // The 1000L literal makes the product a Long, so large values do not wrap
                        // around.
                        binding.titleText.text = getString(
                            R.string.manual_park_celebration_header_no_parking_reminders,
                            FormatUtils.dateTime(
                                requireContext(),
                                Calendar.getInstance().apply { timeInMillis = params.timeout * 1000L }
                            )
                        )
                        // In this layout, tapping the hint offers the parking reminders upsell.
                        binding.hintText.setOnClickListener {
                            // Code 15 is used only here, for the hint in the no-reminders layout.
                            CelebrationClickListener(this@CelebrationDialogFragment, 15).onClick(it)
                        }
                        binding.hintText.setText(R.string.manual_park_celebration_hint_no_parking_reminders)
                    } else {
                        binding.image.setImageResource(R.drawable.pic_alarm)
                        binding.titleText.text = getString(
                            R.string.manual_park_celebration_header,
                            FormatUtils.dateTime(
                                requireContext(),
                                Calendar.getInstance().apply { timeInMillis = 1000L * params.timeout }
                            )
                        )
                        // Lists the reminders that will fire before the parking time runs out
                        val notifs = mutableListOf<String>()
                        // The entries are added from the longest lead time to the shortest. The
                        // 120, 60 and 15 entries and the night-before entry need
                        // customNotifications, while the 30 entry depends only on the user's own
                        // setting. The duration strings are force-unwrapped, so a null from
                        // FormatUtils.duration would throw.
                        if (features.customNotifications && UserCache.getNotificationSettings().before120) {
                            notifs.add(FormatUtils.duration(requireContext(), 120)!!)
                        }
                        if (features.customNotifications && UserCache.getNotificationSettings().before60) {
                            notifs.add(FormatUtils.duration(requireContext(), 60)!!)
                        }
                        if (UserCache.getNotificationSettings().before30) {
                            notifs.add(FormatUtils.duration(requireContext(), 30)!!)
                        }
                        if (features.customNotifications && UserCache.getNotificationSettings().before15) {
                            notifs.add(FormatUtils.duration(requireContext(), 15)!!)
                        }
                        // The night-before entry goes to the front of the list. Its string is
                        // chosen before insertion: if no timed reminder was added, the "only"
                        // variant is used, so the list ends up holding that single entry.
                        if (features.customNotifications && UserCache.getNotificationSettings().nightBefore) {
                            notifs.add(
                                0, getString(
                                    if (notifs.isEmpty()) {
                                        R.string.manual_park_celebration_hint_night_before_only
                                    } else {
                                        R.string.manual_park_celebration_hint_night_before
                                    }
                                )
                            )
                        }
                        // With no reminder enabled, the hint becomes HTML-parsed text that links
                        // to the notification settings flow with code 9.
                        if (notifs.isEmpty()) {
                            binding.hintText.setOnClickListener {
                                CelebrationClickListener(this@CelebrationDialogFragment, 9).onClick(it)
                            }
                            binding.hintText.text = getString(R.string.manual_park_celebration_hint_no_notif)
                                .parseAsHtmlCompat()
                        } else {
                            // When reminders are listed, the hint is made not clickable.
                            binding.hintText.setOnClickListener(null)
                            // One entry is used as is. With entries A, B and C, list_and receives
                            // "A, B" and "C", so only the last pair is joined by the localized
                            // word.
                            binding.hintText.text = getString(
                                R.string.manual_park_celebration_hint,
                                if (notifs.size == 1) {
                                    notifs.first()
                                } else {
                                    getString(
                                        R.string.list_and,
                                        notifs.subList(0, notifs.size - 1)
                                            .joinToString(", "),
                                        notifs.last()
                                    )
                                }
                            )
                        }
                    }
                    // The hint is shown in both timeout layouts, because the no-timeout layout
                    // hides it.
                    binding.hintText.isVisible = true
                } else {
                    binding.toolbar.setTitle(R.string.manual_park_celebration_title_no_timeout)
                    binding.image.setImageResource(R.drawable.pic_angel_joy_120)
                    binding.titleText.setText(R.string.manual_park_celebration_header_no_timeout)
                    binding.hintText.isVisible = false
                }
                binding.miscText.isVisible = false

                // The subscription is read again for the follow-up area, which is chosen
                // independently of the header layout above.
                val subscription = PurchasesUtils.getSubscription(requireActivity())
                val features = subscription?.entitlement

                // The first matching case wins. A plan without parking reminders gets an upgrade
                // prompt (code 1). Otherwise, an SMS-capable plan whose user has SMS reminders off
                // gets an SMS prompt, then the same check is made for email (both code 9), and
                // only then is an upgrade offering searched. From the second case onward, features
                // is smart-cast to non-null.
                when {
                    features == null || !features.parkingReminders ->
                        binding.followUpText.apply {
                            setText(R.string.celebration_follow_up_parking_reminders)
                            setOnClickListener {
                                CelebrationClickListener(this@CelebrationDialogFragment, 1).onClick(it)
                            }
                            binding.followUpButton.setText(R.string.action_upgrade_subscription)
                            binding.followUpButton.setOnClickListener {
                                CelebrationClickListener(this@CelebrationDialogFragment, 1).onClick(it)
                            }
                            binding.otherActionButton.isVisible = false
                        }
                    features.smsNotifications && !UserCache.getNotificationSettings().smsReminder ->
                        binding.followUpText.apply {
                            setText(R.string.celebration_follow_up_sms_notif_hint)
                            setOnClickListener {
                                CelebrationClickListener(this@CelebrationDialogFragment, 9).onClick(it)
                            }
                            binding.followUpButton.setText(R.string.celebration_follow_up_enable_sms_notif)
                            binding.followUpButton.setOnClickListener {
                                CelebrationClickListener(this@CelebrationDialogFragment, 9).onClick(it)
                            }
                            binding.otherActionButton.isVisible = false
                        }
                    features.emailNotifications && !UserCache.getNotificationSettings().emailReminder ->
                        binding.followUpText.apply {
                            setText(R.string.celebration_follow_up_email_notif_hint)
                            setOnClickListener {
                                CelebrationClickListener(this@CelebrationDialogFragment, 9).onClick(it)
                            }
                            binding.followUpButton.setText(R.string.celebration_follow_up_enable_email_notif)
                            binding.followUpButton.setOnClickListener {
                                CelebrationClickListener(this@CelebrationDialogFragment, 9).onClick(it)
                            }
                            binding.otherActionButton.isVisible = false
                        }
                    else -> {
                        // First offering that adds a reminder channel the current plan lacks
                        val upgrade: PurchasesUtils.Offering? = PurchasesUtils.getOfferings(requireActivity())?.find {
                            (!features.customNotifications && it.entitlement.customNotifications) ||
                                    (!features.emailNotifications && it.entitlement.emailNotifications) ||
                                    (!features.smsNotifications && it.entitlement.smsNotifications)
                        }
                        // Since && binds tighter than ||, this reads as "all three channels
                        // present, or no upgrade found", and either case falls back to the invite
                        // follow-up.
                        if (features.customNotifications && features.emailNotifications &&
                            features.smsNotifications || upgrade == null
                        ) {
                            setupInviteFollowUp()
                        } else {
                            binding.followUpText.apply {
                                // Lists only the channels the plan lacks and the upgrade adds, so
                                // there is at least one entry here. For example, a plan with
                                // custom reminders only and an upgrade with email and SMS yields
                                // the email and SMS entries.
                                val capabilities = mutableListOf<String>()

                                if (!features.customNotifications &&
                                    upgrade.entitlement.customNotifications
                                ) {
                                    capabilities.add(getString(R.string.celebration_follow_up_reminders_custom))
                                }
                                if (!features.emailNotifications &&
                                    upgrade.entitlement.emailNotifications
                                ) {
                                    capabilities.add(getString(R.string.celebration_follow_up_reminders_email))
                                }
                                if (!features.smsNotifications &&
                                    upgrade.entitlement.smsNotifications
                                ) {
                                    capabilities.add(getString(R.string.celebration_follow_up_reminders_sms))
                                }

                                // Entries are lowercased so they read naturally mid-sentence after
                                // joinToReadable joins them.
                                text = getString(
                                    R.string.celebration_follow_up_reminders,
                                    capabilities.map { it.lowercase() }.joinToReadable(requireContext())
                                )

                                setOnClickListener {
                                    CelebrationClickListener(this@CelebrationDialogFragment, 1).onClick(it)
                                }
                                binding.followUpButton.setText(R.string.action_upgrade_subscription)
                                binding.followUpButton.setOnClickListener {
                                    CelebrationClickListener(this@CelebrationDialogFragment, 1).onClick(it)
                                }
                                binding.otherActionButton.isVisible = false
                            }
                        }
                    }
                }
            }
            is ReviewCelebration -> {
                // The gains are nullable. Null gives the header without spotcoins and sets the
                // misc text; otherwise the header shows the points gained and misc is hidden. The
                // misc text is never explicitly made visible.
                val stats = state.gains
                binding.toolbar.setTitle(R.string.review_celebration_title)
                binding.image.setImageResource(R.drawable.pic_party)
                binding.titleText.text = if (stats == null) {
                    getString(R.string.review_celebration_header_no_spotcoins)
                } else {
                    getString(R.string.review_celebration_header, stats.pointsGained)
                }
                binding.hintText.setText(R.string.review_celebration_hint)
                if (stats == null) {
                    binding.miscText.setText(R.string.review_celebration_misc_no_spotcoins)
                } else {
                    binding.miscText.isVisible = false
                }
                setupInviteFollowUp()
            }
            is ChallengeCelebration -> {
                val stats = state.gains
                binding.toolbar.setTitle(R.string.challenge_celebration_title)

                binding.image.setImageResource(R.drawable.pic_spot_coin)

                // Validated points take precedence. With pointsGained 0 and pointsPending 50, the
                // plural is chosen for 50 and the pending hint is shown.
                if (stats.pointsGained > 0) {
                    binding.titleText.text = resources.getQuantityString(
                        R.plurals.spotcoins_gained_tada,
                        stats.pointsGained, stats.pointsGained
                    )
                    binding.hintText.setText(R.string.challenge_celebration_validated)
                } else {
                    binding.titleText.text = resources.getQuantityString(
                        R.plurals.spotcoins_gained_tada,
                        stats.pointsPending, stats.pointsPending
                    )
                    binding.hintText.setText(R.string.challenge_celebration_pending)
                }
                // One color is reused for the title, the follow-up button tint and the second
                // button's text.
                val color = ContextCompat.getColor(requireContext(), R.color.banana)
                binding.titleText.setTextColor(color)
                binding.miscText.isVisible = false

                if (stats.nextChallenge != null) {
                    // The next challenge's distance is divided by 1200 before it is formatted as a
                    // duration, and its points are rendered with a quantity string.
                    binding.followUpText.text = resources.getString(
                        R.string.challenge_celebration_next_challenge,
                        FormatUtils.duration(requireContext(), stats.nextChallenge.distance / 1200, true),
                        resources.getQuantityString(
                            R.plurals.spotcoins_gained,
                            stats.nextChallenge.points, stats.nextChallenge.points
                        )
                    )
                    binding.followUpText.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.textPrimary)
                    )
                } else {
                    binding.followUpText.isVisible = false
                }

                // With a next challenge, the main button switches with code 8, passing the state,
                // and the second button lists all challenges (code 3). Without one, a single
                // button uses code 3 and the second button is hidden.
                if (stats.nextChallenge != null) {
                    binding.followUpButton.setText(R.string.challenge_celebration_action_see_next_challenge)
                    binding.followUpButton.setOnClickListener {
                        AppSwitchClickListener(8, this@CelebrationDialogFragment, state).onClick(it)
                    }
                    binding.otherActionButton.setText(R.string.challenge_celebration_action_see_all_challenges)
                    binding.otherActionButton.setOnClickListener {
                        CelebrationClickListener(this@CelebrationDialogFragment, 3).onClick(it)
                    }
                } else {
                    binding.followUpButton.setText(R.string.challenge_celebration_action_see_next_challenges)
                    binding.followUpButton.setOnClickListener {
                        CelebrationClickListener(this@CelebrationDialogFragment, 3).onClick(it)
                    }
                    binding.otherActionButton.isVisible = false
                }
                binding.followUpButton.backgroundTintList = ColorStateList.valueOf(color)
                binding.otherActionButton.setTextColor(color)
            }
            is MonthlyRequestCelebration -> {
                // Like a one-off booking, a monthly request shows the request email and then tries
                // the parking-credit offer first.
                binding.toolbar.setTitle(R.string.monthly_request_celebration_title)
                binding.image.setImageResource(R.drawable.pic_garage)
                binding.titleText.text = getString(
                    R.string.monthly_request_celebration_header,
                    state.request.email
                )
                binding.hintText.setText(R.string.monthly_request_celebration_hint)
                binding.miscText.isVisible = false

                setupCreditFollowUp()
            }
            is OpenSpotCelebration ->{
                // No toolbar title is set in this branch. Only the title and the two buttons are
                // used: "view spot" switches with code 9 and the state, and "close" calls plain
                // dismiss().
                binding.image.setImageResource(R.drawable.pic_open_spot)
                binding.titleText.text = state.notification.message
                binding.hintText.isVisible = false
                binding.miscText.isVisible = false
                binding.followUpText.isVisible = false
                binding.followUpButton.setText(R.string.action_view_spot)
                binding.followUpButton.setOnClickListener {
                    AppSwitchClickListener(9, this@CelebrationDialogFragment, state).onClick(it)
                }
                binding.otherActionButton.setText(R.string.action_close)
                binding.otherActionButton.setOnClickListener { dismiss() }
            }
        }

        // Tracking runs after the views are filled, using the type of the state read from the
        // arguments.
        TrackHelper.celebrationModalView2(state.type)

        // The dialog is a BottomSheetDialog because this class extends BottomSheetDialogFragment.
        // skipCollapsed makes the sheet skip the collapsed state when it is hidden after being
        // expanded.
        dialog?.setOnShowListener { (dialog as BottomSheetDialog).behavior.skipCollapsed = true }
    }

    /**
     * Posts an empty bundle under a fixed key on the activity's fragment manager, then clears any
     * listener for that key. A caller must register again to hear the next celebration.
     * requireActivity throws if the fragment is already detached.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Tells the caller that the celebration is over, then drops its listener
        requireActivity().supportFragmentManager.setFragmentResult(
            "CelebrationDialogFragment.RC_CELEBRATION",
            Bundle()
        )
        requireActivity().supportFragmentManager
            .clearFragmentResultListener("CelebrationDialogFragment.RC_CELEBRATION")
        super.onDismiss(dialog)
    }

    /**
     * The final fallback in the chain, so it sets every follow-up view and hides the second
     * button. The text and the button both track an invite click and route with code 5. The reward
     * points are formatted for the current locale.
     */
    private fun setupInviteFollowUp() {
        binding.followUpText.text = getString(
            R.string.payment_hint_invite_friends,
            ReferenceHolder.inviteFriendsReward().points.toLocaleString(requireContext())
        )
        binding.followUpText.setOnClickListener {
            TrackHelper.clickReferInvite()
            CelebrationClickListener(this@CelebrationDialogFragment, 5).onClick(it)
        }
        binding.followUpButton.setText(R.string.payment_action_invite_friends)
        binding.followUpButton.setOnClickListener {
            TrackHelper.clickReferInvite()
            CelebrationClickListener(this@CelebrationDialogFragment, 5).onClick(it)
        }
        binding.otherActionButton.isVisible = false
    }

    /**
     * A missing subscription or entitlement counts as 0 credit. If the plan already has monthly
     * parking credit, no upgrade is offered; otherwise the first offering with credit is taken.
     * For example, a plan with 0 and an offering with 20 produce a follow-up showing 20 formatted
     * as whole dollars. With no upgrade, control passes to the points offer.
     */
    private fun setupCreditFollowUp() {
        val subscription = PurchasesUtils.getSubscription(requireActivity())
        val upgrade = if ((subscription?.entitlement?.monthlyParkingCredit ?: 0) > 0) {
            null
        } else {
            PurchasesUtils.getOfferings(requireActivity())
                ?.find { (it.entitlement.monthlyParkingCredit ) > 0 }
        }
        if (upgrade == null) {
            setupPointsFollowUp()
        } else {
            binding.followUpText.text = getString(
                R.string.celebration_follow_up_monthly_parking_credit,
                getString(R.string.price_usd_int, upgrade.entitlement.monthlyParkingCredit)
            )
            binding.followUpText.setOnClickListener {
                CelebrationClickListener(this@CelebrationDialogFragment, 1).onClick(it)
            }
            binding.followUpButton.setText(R.string.action_upgrade_subscription)
            binding.followUpButton.setOnClickListener {
                CelebrationClickListener(this@CelebrationDialogFragment, 1).onClick(it)
            }
            binding.otherActionButton.isVisible = false
        }
    }

    /**
     * Same pattern with transientParkingPoints, falling back to the invite follow-up, so the chain
     * always ends at a filled follow-up area. The wording is the payment variant only for
     * PaymentCelebration; bookings and monthly requests get the booking variant.
     */
    private fun setupPointsFollowUp() {
        val subscription = PurchasesUtils.getSubscription(requireActivity())
        val upgrade = if ((subscription?.entitlement?.transientParkingPoints ?: 0) > 0) {
            null
        } else {
            PurchasesUtils.getOfferings(requireActivity())
                ?.find { it.entitlement.transientParkingPoints > 0 }
        }
        if (upgrade == null) {
            setupInviteFollowUp()
        } else {
            binding.followUpText.text = getString(
                if (state is PaymentCelebration) {
                    R.string.celebration_follow_up_cashback_payment
                } else {
                    R.string.celebration_follow_up_cashback_booking
                },
                upgrade.entitlement.transientParkingPoints
            )
            binding.followUpText.setOnClickListener {
                CelebrationClickListener(this@CelebrationDialogFragment, 1).onClick(it)
            }
            binding.followUpButton.setText(R.string.action_upgrade_subscription)
            binding.followUpButton.setOnClickListener {
                CelebrationClickListener(this@CelebrationDialogFragment, 1).onClick(it)
            }
            binding.otherActionButton.isVisible = false
        }
    }
}
