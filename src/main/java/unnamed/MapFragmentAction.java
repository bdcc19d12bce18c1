/*
 * Runs one of several map-screen callbacks against a MapFragment, with the number given at
 * construction choosing which one each call of invoke runs. The argument type depends on that
 * choice: a spot sheet, a Boolean flag, a countdown timer or a recommendations sheet. Most
 * branches read the fragment's binding, map helper and active park or payment, then update the map
 * or sheet. The three style branches share one refresh sequence: reload sources, reapply parking
 * filters, then append the configured clickable layers. Every branch that completes returns
 * Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welsaza.android.model.business.Park;
import com.welsaza.android.model.business.Payment;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.MapFragment;
import com.welsaza.android.ui.mapsheet.RecommendationsSheet;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import com.welsaza.android.util.ActiveParkUtils;
import com.welsaza.android.util.FormatUtils;
import com.welsaza.android.util.ParkingMapFiltersUtils;
import com.welsaza.android.util.PaymentUtils;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class MapFragmentAction implements Function1 {
    /**
     * Selects which branch of invoke runs. Values 0 to 6 each have their own case, and every other
     * value falls through to the recommendations-sheet branch.
     */
    public final int actionId;
    /**
     * Fragment that every branch reads from or updates. It stays fixed for the life of this
     * callback.
     */
    public final MapFragment fragment;

    /**
     * Does no validation: any actionId is accepted and the fragment is stored as given.
     */
    public MapFragmentAction(MapFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    /**
     * Casts obj to the type the selected branch expects, so a mismatched argument throws
     * ClassCastException. A null Boolean throws NullPointerException when unboxed.
     */
    @Override
    public final Object invoke(Object obj) {
        // Default visibility shared by the switch. Only case 1 reads or changes it.
        int visibility = View.VISIBLE;
        MapFragment mapFragment = this.fragment;
        switch (this.actionId) {
            case 0:
                SpotInfoSheet spotInfoSheet = (SpotInfoSheet) obj;
                spotInfoSheet.getClass();
                // Does nothing once the fragment is detached or its state is saved. The same test
                // is applied to the sheet next, so no spot load starts on either after state
                // saving.
                if (mapFragment.isAdded() && !mapFragment.isStateSaved()) {
                    ActiveParkUtils activeParkUtils = ActiveParkUtils.INSTANCE;
                    if (activeParkUtils.getActivePark(mapFragment) != null && spotInfoSheet.isAdded() && !spotInfoSheet.isStateSaved()) {
                        FragmentActivity activity = spotInfoSheet.requireActivity();
                        if (activity != null) {
                            // Read through the sheet's activity, after getActivePark on the
                            // fragment has confirmed that a park exists.
                            Park requireActivePark = activeParkUtils.requireActivePark(activity);
                            // A park with a segment id loads that segment's spot. Otherwise the
                            // spot is looked up by the park's stored point.
                            if (requireActivePark.getSegmentId() != null) {
                                spotInfoSheet.loadSpot(requireActivePark.getSegmentId(), null);
                            } else {
                                spotInfoSheet.loadSpotAt(requireActivePark.getPoint());
                            }
                            // Tracking is sent only for editable parks. Both paths end at the same
                            // Unit return.
                            if (requireActivePark.isEditable()) {
                                TrackHelper.INSTANCE.carLocatorSheetView();
                                break;
                            }
                        } else {
                            throw null;
                        }
                    }
                }
                return Unit.INSTANCE;
            case 1:
                boolean busy = ((Boolean) obj).booleanValue();
                View view = mapFragment.getBinding().placeSearchProgress;
                if (view != null) {
                    // True shows the progress view; false hides it.
                    if (!busy) {
                        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
                        visibility = View.GONE;
                    }
                    view.setVisibility(visibility);
                    break;
                } else {
                    throw null;
                }
            case 2:
                // Receives the timer that drives the payment countdown. The branch either rewrites
                // the remaining-time text or stops that timer.
                RefreshTimer timer = (RefreshTimer) obj;
                if (timer != null) {
                    Payment activePayment = PaymentUtils.INSTANCE.getActivePayment(mapFragment);
                    // With no active payment there is nothing to count down, so the timer is
                    // stopped and the text keeps its last value.
                    if (activePayment == null) {
                        timer.stop();
                        break;
                    } else {
                        TextView textView = mapFragment.getBinding().paymentInfoText;
                        FormatUtils formatUtils = FormatUtils.INSTANCE;
                        Context context = mapFragment.requireContext();
                        // Milliseconds left until the requested end, negative once the end has
                        // passed. For example, an end 90,500 ms from now gives 90,500, which the
                        // integer division below truncates to 90 seconds.
                        long timeInMillis = activePayment.getRequestedEndTime().getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                        if (context != null) {
                            textView.setText(formatUtils.timeLeft(context, timeInMillis / 1000, true));
                            break;
                        } else {
                            throw null;
                        }
                    }
                } else {
                    throw null;
                }
            case 3:
                SpotInfoSheet spotInfoSheet2 = (SpotInfoSheet) obj;
                if (spotInfoSheet2 != null) {
                    // Sets the search-pending flag before the load starts. The pending id is
                    // handed to loadSpot first and only then reset to 0.
                    mapFragment.setSearchPending(true);
                    spotInfoSheet2.loadSpot(mapFragment.getPendingSpotId(), null);
                    mapFragment.setPendingSpotId(0);
                    break;
                } else {
                    throw null;
                }
            case 4:
                boolean mapStyleChanged = ((Boolean) obj).booleanValue();
                // Turns follow mode off first. When the style changed, sources, filters and
                // clickable layers are reapplied before tracking is turned off.
                MapboxHelper mapboxHelper = mapFragment.mapboxHelper;
                if (mapboxHelper != null) {
                    mapboxHelper.setFollowMode(false);
                    if (mapStyleChanged) {
                        // Shared refresh: reload every source, reapply the activity's saved
                        // parking filters, then append the configured clickable layer ids to the
                        // helper's list.
                        mapFragment.refreshAllSources();
                        ParkingMapFiltersUtils parkingMapFiltersUtils = ParkingMapFiltersUtils.INSTANCE;
                        FragmentActivity activity = mapFragment.requireActivity();
                        if (activity != null) {
                            mapFragment.applyFilters(parkingMapFiltersUtils.get(activity));
                            MapboxHelper mapboxHelper2 = mapFragment.mapboxHelper;
                            if (mapboxHelper2 != null) {
                                List<String> clickableLayers = ReferenceHolder.getReference().getMapSettings().getClickableLayers();
                                if (clickableLayers != null) {
                                    mapboxHelper2.getClickableLayers().addAll(clickableLayers);
                                } else {
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mapboxHelper");
                                throw null;
                            }
                        } else {
                            throw null;
                        }
                    }
                    // Runs whether or not the style changed. The navigation-loading flag is
                    // cleared last.
                    MapboxHelper mapboxHelper3 = mapFragment.mapboxHelper;
                    if (mapboxHelper3 != null) {
                        mapboxHelper3.setTrackingEnabled(false);
                        mapFragment.enableFollowMode();
                        mapFragment.setNavigationStyleLoading(false);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mapboxHelper");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mapboxHelper");
                    throw null;
                }
            case 5:
                ((Boolean) obj).booleanValue();
                MapboxHelper mapboxHelper4 = mapFragment.mapboxHelper;
                if (mapboxHelper4 != null) {
                    // If the loaded style's URL differs from the one the fragment wants, the style
                    // is reloaded and the branch ends without refreshing or clearing the loading
                    // flag. Otherwise the current style is kept and only its data is refreshed.
                    if (!Intrinsics.areEqual(mapboxHelper4.mapStyle().getUrl(), mapFragment.getMapStyleUrl())) {
                        mapFragment.updateMapStyle();
                        break;
                    } else {
                        mapFragment.refreshAllSources();
                        ParkingMapFiltersUtils parkingMapFiltersUtils = ParkingMapFiltersUtils.INSTANCE;
                        FragmentActivity activity = mapFragment.requireActivity();
                        if (activity != null) {
                            mapFragment.applyFilters(parkingMapFiltersUtils.get(activity));
                            MapboxHelper mapboxHelper5 = mapFragment.mapboxHelper;
                            if (mapboxHelper5 != null) {
                                List<String> clickableLayers = ReferenceHolder.getReference().getMapSettings().getClickableLayers();
                                if (clickableLayers != null) {
                                    mapboxHelper5.getClickableLayers().addAll(clickableLayers);
                                    // The loading flag is cleared only on this same-style path.
                                    mapFragment.setNavigationStyleLoading(false);
                                    break;
                                } else {
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mapboxHelper");
                                throw null;
                            }
                        } else {
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mapboxHelper");
                    throw null;
                }
            case 6:
                // Counterpart of case 4. Follow mode and tracking are both enabled, and the
                // loading flag is cleared before any refresh.
                boolean navigationStyleChanged = ((Boolean) obj).booleanValue();
                MapboxHelper mapboxHelper6 = mapFragment.mapboxHelper;
                if (mapboxHelper6 != null) {
                    mapboxHelper6.setFollowMode(true);
                    MapboxHelper mapboxHelper7 = mapFragment.mapboxHelper;
                    if (mapboxHelper7 != null) {
                        mapboxHelper7.setTrackingEnabled(true);
                        mapFragment.setNavigationStyleLoading(false);
                        // Only a changed style triggers the source, filter and clickable-layer
                        // refresh. Otherwise control reaches the break below.
                        if (navigationStyleChanged) {
                            mapFragment.refreshAllSources();
                            ParkingMapFiltersUtils parkingMapFiltersUtils = ParkingMapFiltersUtils.INSTANCE;
                            FragmentActivity activity = mapFragment.requireActivity();
                            if (activity != null) {
                                mapFragment.applyFilters(parkingMapFiltersUtils.get(activity));
                                MapboxHelper mapboxHelper8 = mapFragment.mapboxHelper;
                                if (mapboxHelper8 != null) {
                                    List<String> clickableLayers = ReferenceHolder.getReference().getMapSettings().getClickableLayers();
                                    if (clickableLayers != null) {
                                        mapboxHelper8.getClickableLayers().addAll(clickableLayers);
                                        break;
                                    } else {
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mapboxHelper");
                                    throw null;
                                }
                            } else {
                                throw null;
                            }
                        }
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mapboxHelper");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mapboxHelper");
                    throw null;
                }
            default:
                // Reached for any actionId outside 0 to 6.
                RecommendationsSheet recommendationsSheet = (RecommendationsSheet) obj;
                recommendationsSheet.getClass();
                // Compact mode is switched off on every call before the toggle: a sheet the
                // fragment reports as visible collapses, and any other sheet expands.
                recommendationsSheet.getCompactMode().setValue(Boolean.FALSE);
                if (mapFragment.getRecommendationsVisible()) {
                    recommendationsSheet.collapseSheet();
                    break;
                } else {
                    recommendationsSheet.expandSheet();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
