/*
 * Runs a calendar onboarding step: the user either connects the calendar by granting READ_CALENDAR
 * or skips, and both outcomes post an empty result under KEY_REQUEST on the activity's fragment
 * manager. The connect button hides both buttons behind a progress indicator and asks for the
 * permission; onPermissionResult, called by the PermissionsFragment base, then ends the step on a
 * grant, or restores the buttons and shows a dialog on refusal. Other screens wait for the step's
 * end through setResultListener.
 */
package com.welsaza.android.ui

import androidx.appcompat.app.AlertDialog
import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.CalendarUtils
import com.welsaza.android.util.viewBinding
import unnamed.AppDialogClickHandler
import unnamed.CalendarOnboardingBinding
import unnamed.PermissionResult
import unnamed.requestPermission
import androidx.fragment.app.Fragment

class CalendarOnboardingFragment : PermissionsFragment(R.layout.fragment_calendar_onboarding) {
    private val binding by viewBinding<CalendarOnboardingBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Progress stays hidden until a permission request starts.
        binding.progress.isVisible = false
        binding.connectCalendarButton.setOnClickListener {
            binding.progress.isVisible = true
            binding.connectCalendarButton.isVisible = false
            binding.skipButton.isVisible = false
            // The buttons stay hidden until onPermissionResult either ends the step or shows them
            // again.
            requestPermission(Manifest.permission.READ_CALENDAR)
        }
        binding.skipButton.setOnClickListener {
            // Skipping posts the same empty result as a grant, so the listener cannot tell the two
            // apart.
            requireActivity().supportFragmentManager.setFragmentResult(KEY_REQUEST, bundleOf())
        }
    }

    override fun onPermissionResult(permission: String, result: PermissionResult) {
        when (permission) {
            Manifest.permission.READ_CALENDAR -> {
                when (result) {
                    PermissionResult.GRANTED -> {
                        TrackHelper.searchAddCalendarAllow("Onboarding")

                        // The calendar events task is set up before the step reports that it has
                        // ended.
                        CalendarUtils.ensureStoreEventsTaskSetup(requireContext())

                        requireActivity().supportFragmentManager.setFragmentResult(KEY_REQUEST, bundleOf())
                    }
                    PermissionResult.DENIED -> {
                        // The positive button asks again; cancel only closes the dialog, and the
                        // buttons restored below let the user retry or skip.
                        AlertDialog.Builder(requireContext()).apply {
                            setTitle(R.string.rationale_calendar_permission_title)
                            setMessage(R.string.onboarding_calendar_rationale_message_settings)
                            setNegativeButton(R.string.action_cancel, null)
                            setPositiveButton(R.string.action_continue) { _, _ ->
                                requestPermission(Manifest.permission.READ_CALENDAR)
                            }
                        }.show()

                        // Restored at once, whatever is later chosen in the dialog.
                        binding.progress.isVisible = false
                        binding.connectCalendarButton.isVisible = true
                        binding.skipButton.isVisible = true
                    }
                    PermissionResult.UNAVAILABLE -> {
                        // Refused for good: only the app's system settings can grant it now.
                        AlertDialog.Builder(requireContext()).apply {
                            setTitle(R.string.rationale_calendar_permission_title)
                            setMessage(R.string.onboarding_calendar_rationale_message_settings)
                            setNegativeButton(R.string.action_cancel, null)
                            setPositiveButton(R.string.action_open_settings, AppDialogClickHandler(this@CalendarOnboardingFragment, 1))
                        }.show()

                        binding.progress.isVisible = false
                        binding.connectCalendarButton.isVisible = true
                        binding.skipButton.isVisible = true
                    }
                }
            }
            else -> {
                // Any permission other than READ_CALENDAR throws IllegalStateException.
                error("unexpected permission $permission")
            }
        }
    }

    companion object {
        /**
         * Shared by both posts of the result and by the listener below.
         */
        const val KEY_REQUEST = "CalendarOnboardingFragment.KEY_REQUEST"

        /** Calls the listener when this step ends (calendar connected or skipped). */
        fun setResultListener(fragment: Fragment, listener: () -> Any) {
            // The fragment is the lifecycle owner, so the listener is called only while it is at
            // least started and is removed when it is destroyed; the result Bundle is ignored and
            // the listener's return value is discarded.
            fragment.requireActivity().supportFragmentManager.setFragmentResultListener(KEY_REQUEST, fragment) { _, _ -> listener() }
        }
    }
}
