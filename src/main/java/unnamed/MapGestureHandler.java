/*
 * Dispatches map gesture callbacks for a MapGestureOwner, with caseId choosing the event each
 * instance handles. Id 0 stores a style manager, ids 1 and 2 route taps and long presses to the
 * first registered listener's helper, ids 3 and 4 handle the start and steps of a drag, and any
 * other id handles its end. The owner's late-set collaborators must be assigned before the gesture
 * cases run, or LateinitChecks reports the missing one. Drag start and each drag step cancel the
 * helpers' pending handler work, which the drag end schedules 100 ms ahead.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Handler;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.InteractionContext;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.MapboxStyleManager;
import com.mapbox.maps.RenderedQueryGeometry;
import com.mapbox.maps.RenderedQueryOptions;
import com.mapbox.maps.ScreenBox;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.util.CoreGesturesHandler;
import com.welsaza.android.util.CameraUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function1;

public final class MapGestureHandler extends LambdaBase implements Function1 {
    /**
     * Selects the branch of invoke; it is fixed for the life of the instance.
     */
    public final int caseId;
    public final MapGestureOwner owner;

    public MapGestureHandler(MapGestureOwner mapGestureOwner, int i) {
        super(1);
        this.caseId = i;
        this.owner = mapGestureOwner;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseId;
        UnitResult unit = UnitResult.INSTANCE;
        MapGestureOwner mapGestureOwner = this.owner;
        switch (i) {
            case 0:
                MapboxStyleManager mapboxStyleManager = (MapboxStyleManager) obj;
                mapboxStyleManager.getClass();
                // The cast and getClass reject a non-style argument or null before the owner's
                // styleManager is replaced.
                mapGestureOwner.styleManager = mapboxStyleManager;
                return unit;
            case 1:
                InteractionContext interactionContext = (InteractionContext) obj;
                interactionContext.getClass();
                ScreenCoordinate screenCoordinate = interactionContext.getScreenCoordinate();
                screenCoordinate.getClass();
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // during dispatch do not affect this pass.
                CopyOnWriteArraySet copyOnWriteArraySet = mapGestureOwner.clickListeners;
                // With no click listeners, no coordinate conversion happens, yet the case still
                // returns TRUE.
                if (!copyOnWriteArraySet.isEmpty()) {
                    CameraManagerDelegate cameraManagerDelegate = mapGestureOwner.mapCameraManagerDelegate;
                    if (cameraManagerDelegate == null) {
                        LateinitChecks.throwUninitialized("mapCameraManagerDelegate");
                        throw null;
                    }
                    // The screen coordinate is turned into a geographic point once, then back into
                    // a pixel on the helper's own map below.
                    Point point = cameraManagerDelegate.coordinateForPixel(screenCoordinate);
                    Iterator it = copyOnWriteArraySet.iterator();
                    // Only the first holder the iterator yields is consulted.
                    if (it.hasNext()) {
                        MapboxHelper helper = ((CameraListenerHolder) it.next()).helper;
                        point.getClass();
                        if (helper.isEnabled()) {
                            // This function names onMapClick on the helper's click handler. It is
                            // handed to NearestFeatureHandler together with the map, pixel and
                            // point.
                            AppDispatchingFunction dispatchingFunction = new AppDispatchingFunction(1, helper.clickHandler, MapClickHandler.class, "onMapClick", "onMapClick(Lcom/mapbox/geojson/Feature;)V", 0, 29);
                            MapboxMap mapboxMap = helper.mapView.getMapboxMap();
                            ScreenCoordinate pixel = mapboxMap.pixelForCoordinate(point);
                            // The query box is a square twice touchRadius wide, centred on the
                            // pixel and limited to helper.layerIds. With pixel (100, 200) and
                            // radius 10, it spans (90, 190) to (110, 210).
                            mapboxMap.queryRenderedFeatures(new RenderedQueryGeometry(new ScreenBox(new ScreenCoordinate(pixel.getX() - helper.touchRadius(), pixel.getY() - helper.touchRadius()), new ScreenCoordinate(pixel.getX() + helper.touchRadius(), pixel.getY() + helper.touchRadius()))), new RenderedQueryOptions(helper.layerIds, null), new NearestFeatureHandler(dispatchingFunction, helper, mapboxMap, pixel, point));
                        }
                    }
                }
                // TRUE is returned on every path of the tap case, whether or not a helper was
                // enabled.
                return Boolean.TRUE;
            case 2:
                InteractionContext interactionContext2 = (InteractionContext) obj;
                interactionContext2.getClass();
                ScreenCoordinate screenCoordinate2 = interactionContext2.getScreenCoordinate();
                screenCoordinate2.getClass();
                CopyOnWriteArraySet copyOnWriteArraySet2 = mapGestureOwner.longClickListeners;
                if (!copyOnWriteArraySet2.isEmpty()) {
                    CameraManagerDelegate cameraManagerDelegate2 = mapGestureOwner.mapCameraManagerDelegate;
                    if (cameraManagerDelegate2 == null) {
                        LateinitChecks.throwUninitialized("mapCameraManagerDelegate");
                        throw null;
                    }
                    // A long press converts the coordinate the same way, but it calls
                    // onMapLongClick directly with the point and runs no feature query.
                    Point point2 = cameraManagerDelegate2.coordinateForPixel(screenCoordinate2);
                    Iterator it2 = copyOnWriteArraySet2.iterator();
                    if (it2.hasNext()) {
                        MapboxHelper helper2 = ((CenterListenerHolder) it2.next()).helper;
                        point2.getClass();
                        if (helper2.isEnabled()) {
                            helper2.clickHandler.onMapLongClick(point2);
                        }
                    }
                }
                return Boolean.TRUE;
            case 3:
                ((InteractionContext) obj).getClass();
                // The owner is told the drag began before the listener and detector checks run, so
                // it is notified even if one of those checks then throws.
                mapGestureOwner.onMoveGestureStarted();
                MoveGestureListener moveGestureListener = mapGestureOwner.moveGestureListener;
                if (moveGestureListener == null) {
                    LateinitChecks.throwUninitialized("moveGestureListener");
                    throw null;
                }
                MoveDetector moveDetector = moveGestureListener.detector;
                if (moveDetector == null) {
                    LateinitChecks.throwUninitialized("detector");
                    throw null;
                }
                Iterator it3 = mapGestureOwner.moveListeners.iterator();
                while (it3.hasNext()) {
                    MoveListenerHolder moveListenerHolder = (MoveListenerHolder) it3.next();
                    moveListenerHolder.getClass();
                    MapboxHelper mapboxHelper = moveListenerHolder.helper;
                    // Clearing all callbacks and messages cancels any DeferredCameraMove still
                    // pending from an earlier drag end, so that move cannot fire during this drag.
                    mapboxHelper.handler.removeCallbacksAndMessages(null);
                    CameraUtils.INSTANCE.onCameraMoveStarted((androidx.fragment.app.s) mapboxHelper.host, moveListenerHolder.mapboxMap.getCameraState(), true);
                }
                return Boolean.TRUE;
            case 4:
                InteractionContext interactionContext3 = (InteractionContext) obj;
                interactionContext3.getClass();
                ScreenCoordinate screenCoordinate3 = interactionContext3.getScreenCoordinate();
                screenCoordinate3.getClass();
                MoveGestureListener moveGestureListener2 = mapGestureOwner.moveGestureListener;
                if (moveGestureListener2 == null) {
                    LateinitChecks.throwUninitialized("moveGestureListener");
                    throw null;
                }
                MoveDetector moveDetector2 = moveGestureListener2.detector;
                if (moveDetector2 == null) {
                    LateinitChecks.throwUninitialized("detector");
                    throw null;
                }
                Iterator it4 = mapGestureOwner.moveListeners.iterator();
                while (it4.hasNext()) {
                    MoveListenerHolder moveListenerHolder2 = (MoveListenerHolder) it4.next();
                    moveListenerHolder2.getClass();
                    MapboxHelper mapboxHelper2 = moveListenerHolder2.helper;
                    mapboxHelper2.handler.removeCallbacksAndMessages(null);
                    CameraUtils.INSTANCE.onCameraMove((androidx.fragment.app.s) mapboxHelper2.host, moveListenerHolder2.mapboxMap.getCameraState());
                }
                // The detector's focal point is the drag origin and the current interaction
                // coordinate is the target. The cameraForDrag call derives the camera options for
                // moving between them.
                PointF pointF = moveDetector2.focalPoint;
                double d = pointF.x;
                double d2 = pointF.y;
                CoreGesturesHandler coreGesturesHandler = mapGestureOwner.coreGesturesHandler;
                if (coreGesturesHandler == null) {
                    LateinitChecks.throwUninitialized("coreGesturesHandler");
                    throw null;
                }
                // Core gestures are notified on every drag step, before that step's camera options
                // are computed and animated.
                coreGesturesHandler.notifyCoreGestureStarted();
                CameraManagerDelegate cameraManagerDelegate3 = mapGestureOwner.mapCameraManagerDelegate;
                if (cameraManagerDelegate3 == null) {
                    LateinitChecks.throwUninitialized("mapCameraManagerDelegate");
                    throw null;
                }
                CameraOptions cameraOptions = cameraManagerDelegate3.cameraForDrag(new ScreenCoordinate(d, d2), screenCoordinate3);
                CameraAnimations cameraAnimations = mapGestureOwner.cameraAnimationsPlugin;
                // A missing animations plugin is reported only after the camera options have
                // already been computed.
                if (cameraAnimations != null) {
                    CameraAnimationHelper.animateTo(cameraAnimations, cameraOptions, 4);
                    return unit;
                }
                LateinitChecks.throwUninitialized("cameraAnimationsPlugin");
                throw null;
            default:
                ((InteractionContext) obj).getClass();
                MoveGestureListener moveGestureListener3 = mapGestureOwner.moveGestureListener;
                if (moveGestureListener3 == null) {
                    LateinitChecks.throwUninitialized("moveGestureListener");
                    throw null;
                }
                // The end case checks that the detector is present but never reads it.
                if (moveGestureListener3.detector == null) {
                    LateinitChecks.throwUninitialized("detector");
                    throw null;
                }
                Iterator it5 = mapGestureOwner.moveListeners.iterator();
                while (it5.hasNext()) {
                    MoveListenerHolder moveListenerHolder3 = (MoveListenerHolder) it5.next();
                    moveListenerHolder3.getClass();
                    MapboxHelper mapboxHelper3 = moveListenerHolder3.helper;
                    Handler handler = mapboxHelper3.handler;
                    // Each helper gets a DeferredCameraMove posted 100 ms later. A new drag start
                    // or drag step inside that window removes it through
                    // removeCallbacksAndMessages.
                    handler.postDelayed(new DeferredCameraMove(mapboxHelper3, false, moveListenerHolder3.mapboxMap, 5), 100L);
                }
                return unit;
        }
    }
}
