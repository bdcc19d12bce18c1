/*
 * Shows a bottom sheet for one suspension notification taken from the fragment arguments, and
 * fills in its title, dates and list of suspended regulations. onViewCreated chooses between two
 * layouts depending on whether any regulations are listed. It then marks the notification as seen
 * and records a view event. The toolbar menu and the action button can both lead to
 * shareNotification, which sends the notification as a rendered image.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NotificationUtils
import com.welsaza.android.util.extension.toBitmap
import com.welsaza.android.util.viewBinding
import unnamed.SuspensionBinding
import unnamed.SuspensionRegulationAdapter
import unnamed.SuspensionShareView

class SuspensionDialogFragment : BottomSheetDialogFragment() {

  companion object

  private val binding: SuspensionBinding by viewBinding()

  /**
   * Read lazily on first access in onViewCreated. The arguments must hold a SuspensionNotification
   * under this key, otherwise requireArguments or the non-null assertion throws.
   */
  private val notification: NotificationUtils.SuspensionNotification by lazy {
    requireArguments().getParcelable<NotificationUtils.SuspensionNotification>("SuspensionDialogFragment.EXTRA_NOTIFICATION")!!
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? = inflater.inflate(R.layout.dialog_suspension, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.toolbar.setNavigationOnClickListener { dismiss() }
    // Every menu item click is treated as a share and reported as handled, whatever its id.
    binding.toolbar.setOnMenuItemClickListener {
      shareNotification()
      true
    }

    binding.titleText.text = notification.message
    binding.datesText.text = notification.dates
    // With an empty list there is nothing to share, so the share item is hidden and the action
    // button only dismisses the sheet.
    if (notification.suspendedRegulations.isEmpty()) {
      // No regulations for us
      binding.toolbar.menu.findItem(R.id.shareItem).isVisible = false
      binding.recycler.visibility = View.GONE
      binding.knowMoreText.visibility = View.VISIBLE

      binding.actionButton.setText(R.string.action_got_it)
      binding.actionButton.setOnClickListener { dismiss() }
    } else {
      binding.toolbar.menu.findItem(R.id.shareItem).isVisible = true
      // Nested scrolling is turned off on the list, and fixed size is off so the list may change
      // size with its content.
      binding.recycler.isNestedScrollingEnabled = false
      binding.recycler.setHasFixedSize(false)
      binding.recycler.adapter = SuspensionRegulationAdapter(notification.suspendedRegulations)
      binding.knowMoreText.visibility = View.GONE

      binding.actionButton.setText(R.string.action_share_with_friends)
      binding.actionButton.setOnClickListener { shareNotification() }
    }

    // Once the dialog is shown, a click is performed on the root view.
    dialog?.setOnShowListener { view.performClick() }

    // This runs on every view creation, so a recreated view marks and tracks the notification
    // again.
    NotificationUtils.markAsSeen(this, notification)
    TrackHelper.suspensionModalView()
  }

  /**
   * Draws a SuspensionShareView for the same notification into a bitmap, passes it to the share
   * helper, then logs the share under the Holiday label.
   */
  private fun shareNotification() {
    NavigationUtils.shareBitmap(
      requireContext(),
      SuspensionShareView(requireContext(), notification).toBitmap()
    )
    TrackHelper.shareButtonClicked("Holiday")
  }
}
