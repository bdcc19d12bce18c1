/*
 * Shows a bottom sheet for one PointsHistory.Item read from the fragment arguments. Each button
 * tells the host activity through PointsGainListener, if the activity implements it, and then
 * closes the sheet. Only items of type "park" get a working delete button.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.model.business.PointsHistory
import com.welsaza.android.util.viewBinding
import unnamed.DialogPointsGainBinding
import unnamed.PointsGainListener

class PointsGainDialogFragment : BottomSheetDialogFragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.dialog_points_gain, container, false)
	}

	private val binding by viewBinding<DialogPointsGainBinding>()
	private val pointsItem: PointsHistory.Item by lazy {
		// Read lazily on first use; a missing argument throws at that point because of the
		// non-null assertion.
		requireArguments().getParcelable<PointsHistory.Item>("com.welsaza.android.ui.PointsGainDialogFragment.EXTRA_ITEM")!!
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.goThereButton.setOnClickListener {
			dispatchPointsGain(
				pointsItem,
			)
		}
		// Any other type hides the delete button, so dispatchPointsGainUpdate is reached only for
		// park items.
		if (pointsItem.type == "park") {
			binding.deleteButton.setOnClickListener {
				dispatchPointsGainUpdate(
					pointsItem,
				)
			}
		} else {
			binding.deleteButton.visibility = View.GONE
		}
	}

	/** "Go there": the host activity acts on the gain, and the sheet closes. */
	private fun dispatchPointsGain(item: PointsHistory.Item) {
		(activity as? PointsGainListener)?.onPointsGainAction(this, item)
		// The sheet closes even when the activity is not a PointsGainListener and nothing was
		// told.
		dismiss()
	}

	/** Delete (park gains): the host activity is told the gain was put aside, and the sheet closes. */
	private fun dispatchPointsGainUpdate(item: PointsHistory.Item) {
		(activity as? PointsGainListener)?.onPointsGainDismissed(this, item)
		dismiss()
	}
}
