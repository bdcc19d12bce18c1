/*
 * Builds a bottom sheet with up to four ways to share an app invitation: the default e-mail app,
 * the first installed app from a fixed list of messaging packages, the default SMS app, and a
 * final entry that is always present. The list is built once in onViewCreated from package-manager
 * queries and handed to the adapter. A tap comes back through onOptionClick, which sends a
 * plain-text invite containing the user's share code and a dollar amount derived from reference
 * data.
 */
package com.welsaza.android.ui

import com.welsaza.android.cache.UserCache
import android.content.Intent
import android.os.Bundle
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.util.viewBinding
import unnamed.DialogShareAppBinding
import unnamed.ReferenceHolder
import unnamed.ShareAppAdapter
import unnamed.ShareOption
import java.util.ArrayList

class ShareAppDialogFragment : BottomSheetDialogFragment() {

    private val binding by viewBinding<DialogShareAppBinding>()
    private val shareAdapter = ShareAppAdapter(2, ::onOptionClick)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_share_app, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            // Allowing state loss lets the dismissal go through without throwing even if the
            // instance state has already been saved.
            dismissAllowingStateLoss()
        }
        binding.recycler.setHasFixedSize(false)
        binding.recycler.isNestedScrollingEnabled = false
        binding.recycler.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            .apply {
                // The divider drawable is resolved against the current theme, so any theme
                // attributes it uses take the dialog's values.
                setDrawable(resources.getDrawable(R.drawable.recycler_divider, requireContext().theme))
            })
        binding.recycler.adapter = shareAdapter
        val list = ArrayList<ShareOption>()
        // Default e-mail app
        val emailInfo = requireContext().packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_APP_EMAIL)
        }, 0).firstOrNull()
        // If no activity matches the e-mail category, no e-mail row is added and the list starts
        // with a later option.
        if (emailInfo != null) {
            list.add(ShareOption(
                1,
                emailInfo.loadLabel(requireContext().packageManager)!!,
                emailInfo.loadIcon(requireContext().packageManager)!!,
                emailInfo
            ))
        }
        // First installed messaging app only
        listOf(
            "com.whatsapp",
            "com.facebook.orca",
            "com.viber.voip",
            "org.thoughtcrime.securesms",
            "org.telegram.messenger"
        ).firstOrNull { packageName ->
            val resolveInfo = requireContext().packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).apply {
                // Any activity in the package that answers ACTION_MAIN counts as installed, and
                // the order of the list decides which app wins.
                setPackage(packageName)
            }, 0).firstOrNull()
            if (resolveInfo != null) {
                list.add(ShareOption(
                    2,
                    resolveInfo.loadLabel(requireContext().packageManager)!!,
                    resolveInfo.loadIcon(requireContext().packageManager)!!,
                    resolveInfo
                ))
                // Returning true stops firstOrNull, so the add above runs for at most one
                // messaging app.
                true
            } else {
                false
            }
        }
        // This is null when the device has no default SMS app, and in that case the SMS row is
        // skipped.
        val smsApp = Telephony.Sms.getDefaultSmsPackage(requireContext())
        if (smsApp != null) {
            // Only the package is set, so any activity of that package matches, and the first one
            // supplies the label and icon.
            val resolveInfo = requireContext().packageManager.queryIntentActivities(Intent().apply {
                setPackage(smsApp)
            }, 0).firstOrNull()
            if (resolveInfo != null) {
                list.add(ShareOption(
                    3,
                    resolveInfo.loadLabel(requireContext().packageManager)!!,
                    resolveInfo.loadIcon(requireContext().packageManager)!!,
                    resolveInfo
                ))
            }
        }
        // This entry is always added last and has no resolveInfo, so the sheet shows at least this
        // one row.
        list.add(ShareOption(
            4,
            getString(R.string.action_more)!!,
            ResourcesCompat.getDrawable(resources, R.drawable.ic_more_horiz_24, requireContext().theme)!!,
            null
        ))
        // The list order is the display order: e-mail, messaging, SMS, then the final entry.
        shareAdapter.setItems(list)
    }

    fun onOptionClick(option: ShareOption) {
        requireActivity().startActivity(Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The dollar figure is the invited friend's reward in points divided by points per
            // dollar, truncated by toInt. For example, 250 points at 100 points per dollar gives
            // 2.
            putExtra(Intent.EXTRA_TEXT, requireActivity().getString(R.string.share_app_message,
                UserCache.requireUser.shareCode,
                getString(R.string.price_usd_int,(ReferenceHolder.invitedByFriendsReward().points / ReferenceHolder.getPointsPerDollar()).toInt())
            ))
            // Pinning the package sends the text straight to the chosen app with no chooser; "more"
            // has no app, so the system offers its own choice.
            option.resolveInfo?.let { setPackage(it.activityInfo.packageName) }
        })
    }

    companion object
}
