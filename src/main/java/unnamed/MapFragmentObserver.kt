/*
 * Routes observer callbacks from the map screen to one of five handlers, chosen by the integer
 * kind fixed at construction. Kind 0 handles root filters, 1 parking recommendations, 2 parking
 * filters and 3 spot info, and any other value handles the selected park query. The recommendation
 * and park branches read shared map settings from ReferenceHolder and drive the fragment's
 * mapboxHelper, touching the map only once its style or map is ready. Equality and hashing go
 * through getFunctionDelegate, which ties each kind to a named fragment method, so observers built
 * for the same fragment and kind compare equal.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Observer
import com.mapbox.maps.extension.style.layers.getLayer
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import android.view.animation.AnimationUtils
import com.welsaza.android.R
import com.welsaza.android.model.business.ParkingMapFilters
import com.welsaza.android.model.business.RootMapFilters
import com.welsaza.android.model.ws.ParkResponse
import com.welsaza.android.model.ws.ParkingRecommendations
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.FeedbackUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.RootMapFiltersUtils
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import com.welsaza.android.util.extension.getSourceId

/**
 * kind is not checked, so any value outside 0 to 3 runs the park handler, and value is cast to the
 * type each branch expects, so a mismatched T throws ClassCastException on the first change.
 */
class MapFragmentObserver<T>(
  val fragment: MapFragment,
  val kind: Int
): Observer<T>, FunctionAdapter {

  override fun onChanged(value: T) {
    when (kind) {
      0 -> {
        val rootFilters = value as RootMapFilters
        // Only PARKING reveals the summary layout; EV_CHARGING leaves its visibility unchanged
        // here.
        when (rootFilters.vertical) {
          RootMapFilters.Vertical.PARKING -> {
            fragment.binding.parkingFiltersSummaryLayout.visibility = View.VISIBLE
            fragment.applyRootFilters(rootFilters)
          }
          RootMapFilters.Vertical.EV_CHARGING -> {
            fragment.applyRootFilters(rootFilters)
          }
          else -> throw NoWhenBranchMatchedException()
        }
      }
      1 -> {
        val queryState = value as QueryState<*>?
        if (fragment.mapboxHelper.isStyleLoaded()) {
          when (RootMapFiltersUtils.get(fragment.requireActivity()).vertical) {
            RootMapFilters.Vertical.PARKING -> {
              // A success with at least one result shows recommendations and returns early;
              // loading, failure, null or empty results fall through to clear recommendations and
              // restore the data layers.
              if (queryState is QueryState.Success<*> && (queryState.result as ParkingRecommendations).results.isNotEmpty()) {
                val bbox = queryState.result.bbox
                if (bbox != null) {
                  // Rebound on each successful result, so the button brings back the sheet and
                  // fits the latest bbox.
                  fragment.binding.backToRecommendationsButton.setOnClickListener(AppSwitchClickListener(21, fragment, bbox))
                  val source = ReferenceHolder.reference.mapSettings.recommendationsSource.url
                  val features = queryState.result.features
                  if (features != null) {
                    fragment.mapboxHelper.setSourceData(source, features)
                    // With the monthly filter on, the data layers stay visible alongside the
                    // recommendations.
                    if (!ParkingMapFiltersUtils.get(fragment.requireActivity()).monthly) {
                      for (id in ReferenceHolder.reference.mapSettings.dataLayers) {
                        // set all parking data layers to invisible because we show
                        // recommendations instead
                        fragment.mapboxHelper.setLayerVisibility(id, false)
                      }
                    }
                    fragment.showBounds(bbox)
                  } else {
                    LogDispatcher.e("MapFragmentObserver", "missing features in recommendations with results")
                  }
                } else {
                  LogDispatcher.e("MapFragmentObserver", "missing bbox")
                }
                return
              }
              fragment.mapboxHelper.clearSource(
                ReferenceHolder.reference.mapSettings.recommendationsSource.url
              )
              val filters = ParkingMapFiltersUtils.get(fragment.requireActivity())
              // True only when both monthly and availability are off, e.g. monthly=false,
              // availability=false gives true, and then every replaceable vector source is shown.
              val noTileFilters = !filters.monthly && !filters.availability
              for (id in ReferenceHolder.reference.mapSettings.dataLayers) {
                val mapSettings = ReferenceHolder.reference.mapSettings
                val sourceId = fragment.mapboxHelper.run {
                  if (isStyleLoaded()) mapView.getMapboxMap().getStyle()?.getLayer(id)?.getSourceId()
                  else null
                } ?: continue
                val source = mapSettings.sourceSettings(sourceId) ?: continue
                // vector layers stay hidden unless their source is replaceable and,
                // with monthly or availability filters on, has matching tiles
                if (source.vector == true && (!source.replace
                    || !noTileFilters && (!filters.monthly || source.monthlyTilesPath == null)
                    && (!filters.availability || source.availabilityTilesPath == null))
                ) continue
                // Example: a vector source with replace=true, monthly on, availability off and no
                // monthlyTilesPath hits the continue and stays hidden; give it a monthlyTilesPath
                // and it reaches here. Non-vector sources, including vector == null, always reach
                // here.
                fragment.mapboxHelper.setLayerVisibility(id, true)
              }
              fragment.binding.backToRecommendationsButton.fadeOut()
            }
            else -> {}
          }
        }
      }
      2 -> {
        val mapFilters = value as ParkingMapFilters
        fragment.applyFilters(mapFilters)
      }
      3 -> {
        fragment.showSpotInfo(value as QueryState<*>?)
      }
      else -> {
        // The edit-mode pin stops on Loading or a found park; any other state wiggles it, starting
        // only when no animation runs so repeated updates don't restart it.
        val query = value as QueryState<*>?
        if (fragment.editModeActive) {
          if (query is QueryState.Loading<*>
            || (query is QueryState.Success<*> && (query.result as ParkResponse).park != null)
          ) {
            fragment.binding.editModePin.clearAnimation()
          } else {
            // wiggle the pin
            if (fragment.binding.editModePin.animation == null) {
              fragment.binding.editModePin.startAnimation(
                AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.wiggle)
              )
            }
          }
        }
        // Called for every state, before the branch below decides between clearing and showing the
        // park.
        fragment.updateParkFeatures(query as QueryState<ParkResponse>?)
        when {
          query !is QueryState.Success<*>
            || (query.result as ParkResponse).park == null
            || fragment.isBusy.value!! -> {
            fragment.mapboxHelper.clearSource(
              ReferenceHolder.reference.mapSettings.parkSelectedSource.url
            )
            fragment.binding.parkButton.hide()
          }
          else -> {
            fragment.editModeActive = false
            // A spot info sheet already open is kept instead of being replaced by the park sheet.
            if (fragment.activeSheet !is SpotInfoSheet) {
              fragment.showActivePark()
            }
            fragment.binding.toolbarLayout.fadeIn()
            fragment.binding.editModePin.apply {
              clearAnimation()
              visibility = View.INVISIBLE
            }
            fragment.binding.parkButton.apply {
              setImageResource(R.drawable.ic_outline_directions_car_42)
              show()
            }
            // Without a ready map only the source and camera steps are skipped; the toolbar, pin
            // and button changes above still apply.
            if (fragment.isMapReady) {
              fragment.removeSpotSources()
              // The camera then moves to the park point but keeps the current zoom level.
              fragment.mapboxHelper.setSourceFeatures(
                ReferenceHolder.reference.mapSettings.parkSelectedSource.url,
                query.result.park!!.toFeature(),
              )
              // center on the park
              fragment.mapboxHelper.moveTo(
                point = query.result.park!!.point,
                zoom = fragment.mapboxHelper.currentCameraState()!!.zoom,
              )
            }
            FeedbackUtils.promptIfNeeded(fragment)
          }
        }
      }
    }
  }

  /**
   * Each kind maps to the same fragment method name that onChanged's branch stands for, with the
   * fallback matching the else branch there.
   */
  override fun getFunctionDelegate(): Function<*> =
    when(kind) {
      0 -> FunctionReferenceImpl(1, fragment, MapFragment::class.java, "onRootFiltersChanged", "onRootFiltersChanged(Lcom/welsaza/android/model/business/RootMapFilters;)V", 0)
      1 -> FunctionReferenceImpl(1, fragment, MapFragment::class.java, "onParkingRecommendationsChanged", "onParkingRecommendationsChanged(Lcom/welsaza/android/model/ws/QueryState;)V", 0)
      2 -> FunctionReferenceImpl(1, fragment, MapFragment::class.java, "onParkingFiltersChanged", "onParkingFiltersChanged(Lcom/welsaza/android/model/business/ParkingMapFilters;)V", 0)
      3 -> FunctionReferenceImpl(1, fragment, MapFragment::class.java, "onSpotInfoChanged", "onSpotInfoChanged(Lcom/welsaza/android/model/ws/QueryState;)V", 0)
      else -> FunctionReferenceImpl(1, fragment, MapFragment::class.java, "onParkChanged", "onParkChanged(Lcom/welsaza/android/model/ws/QueryState;)V", 0)
    }

  override fun equals(other: Any?): Boolean {
    // Any Observer that is also a FunctionAdapter can compare equal, as long as its delegate
    // refers to the same receiver and method.
    return if (other is Observer<*> && other is FunctionAdapter)
      getFunctionDelegate() == other.getFunctionDelegate()
    else false
  }

  /**
   * Hashing the same delegate keeps hashCode consistent with equals, so equal observers collapse
   * in hashed collections.
   */
  override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
