/*
 * Base bottom sheet that opens fully expanded and fills the screen height. The dialog starts
 * expanded with a peek height equal to the real display height, and onStart stretches the sheet's
 * parent view to MATCH_PARENT.
 */
package com.welsaza.android.ui

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class FullScreenBottomSheetDialogFragment :
    BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val size = Point()
        // The real size includes system decorations, so the peek height is at least the full
        // screen height.
        requireActivity().windowManager.defaultDisplay.getRealSize(size)
        dialog.behavior.peekHeight = size.y

        return dialog
    }

    override fun onStart() {
        super.onStart()
        (requireView().parent as ViewGroup).updateLayoutParams {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
