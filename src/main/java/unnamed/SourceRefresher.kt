package unnamed

import android.os.Handler
import android.os.Looper
import com.welsaza.android.model.business.MapStyle
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.util.ParkingMapFiltersUtils

/**
 * Sets a source's tiles again every refreshEvery seconds, with the current filters, so its live
 * tiles are reloaded. It runs from start() until its handler's callbacks are removed.
 */
class SourceRefresher(
    private val fragment: MapFragment,
    private val mapboxHelper: MapboxHelper,
    private val source: MapStyle.Source
) {
    val handler = Handler(Looper.getMainLooper())

    private val refresh = object : Runnable {
        override fun run() {
            if (fragment.isAdded && mapboxHelper.isStyleLoaded()) {
                mapboxHelper.setSourceTiles(
                    source.url,
                    listOf(MapTileUrls.buildTilesUrl(source, ParkingMapFiltersUtils.get(fragment.requireActivity())))
                )
            }
            schedule()
        }
    }

    private fun schedule() {
        val seconds = source.refreshEvery ?: return
        handler.postDelayed(refresh, seconds * 1000L)
    }

    fun start() {
        handler.removeCallbacks(refresh)
        schedule()
    }
}
