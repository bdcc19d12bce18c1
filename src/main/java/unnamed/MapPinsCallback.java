/*
 * Takes a list of map features captured by a callback and, depending on kind, either hands the
 * spot-info source URL from the map settings and a new MapCallback to the fragment's mapboxHelper,
 * or moves the fragment's search point. The fragment and point are fixed at construction and used
 * by both branches.
 */
package unnamed;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.welsaza.android.ui.MapFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One callback serves two map actions chosen by kind; invoke always returns Unit whatever the
 * branch.
 */
public final class MapPinsCallback implements Function1<List<Feature>, Unit> {
    public final int kind;
    public final MapFragment fragment;
    public final Point point;

    public MapPinsCallback(MapFragment fragment, Point point, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.point = point;
    }

    @Override
    public final Unit invoke(List<Feature> features) {
        Point point = this.point;
        MapFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // A null list throws NullPointerException here before the helper is touched.
                features.getClass();
                MapboxHelper mapboxHelper = fragment.mapboxHelper;
                // mapboxHelper is a late-initialised field; reaching this before it is set throws
                // UninitializedPropertyAccessException naming it, and the throw null only
                // satisfies the compiler.
                if (mapboxHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapboxHelper");
                    throw null;
                }
                // The features, the point and the fragment are all captured in the MapCallback, so
                // they are the values the later callback works with.
                mapboxHelper.withSourceFeatures(ReferenceHolder.getReference().getMapSettings().getSpotInfoSource().getUrl(), new MapCallback(features, point, fragment, 9));
                break;
            default:
                features.getClass();
                // Any kind other than 0 moves the search point, and only for a non-empty list.
                if (!features.isEmpty()) {
                    fragment.setSearchPoint(point, null);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
