package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.updateLayoutParams
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.util.extension.setPadding

class MapLayoutListener(
	val fragment: MapFragment,
	val rootView: View,
) : ViewTreeObserver.OnGlobalLayoutListener {

	override fun onGlobalLayout() {
		// Stays registered until the fragment is added, so it runs again on the next layout.
		if (!fragment.isAdded) return

		with(fragment) {
			// update the map's top padding to match the toolbar layout
			val toolbarLayoutBottom = binding.toolbarLayout.bottom.toDouble()
			// Skips setPadding when the offset is unchanged; if the map is not ready, only the
			// offset is stored.
			if (mapboxHelper.topPadding != toolbarLayoutBottom) {
				mapboxHelper.topPadding = toolbarLayoutBottom
				if (mapboxHelper.isStyleLoaded()) {
					mapboxHelper.mapView.mapboxMap.setPadding(top = toolbarLayoutBottom)
				}
			}

			// offset in view in relation to other elements
			binding.actionsLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
				topMargin = binding.controlsLayout.bottom
			}
			binding.backToRecommendationsButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
				topMargin = binding.toolbarLayout.bottom
			}

			// remove the listener on first completed layout
			rootView.viewTreeObserver.removeOnGlobalLayoutListener(this@MapLayoutListener)
		}
	}

}
