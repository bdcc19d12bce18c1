/*
 * Gson factory that picks the adapter for a requested type by testing its raw class against a
 * fixed chain of model classes.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class AppTypeAdapterFactory extends BaseTypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson gson, TypeToken type) {
        // isAssignableFrom also matches subclasses, and the first matching branch wins. A type
        // that is a subclass of two listed classes therefore gets the adapter of the earlier
        // branch.
        Class rawType = type.getRawType();
        // A new adapter instance is built on every call; Gson caches the adapter it receives for
        // each type.
        if (BaseResponse.class.isAssignableFrom(rawType)) {
            // The int beside gson differs per model type, letting one adapter class serve several
            // types. ResponseAdapter and MultiTypeAdapter each cover eight types with values 0
            // through 7, RouteAdapter covers four with 0 through 3, and V6Adapter and
            // MapMatchingAdapter cover two each.
            return new ResponseAdapter(gson, 0);
        } else if (GeocodingFeature.class.isAssignableFrom(rawType)) {
            // FeatureAdapter is the only adapter here built from gson alone.
            return new FeatureAdapter(gson);
        } else if (GeocodingResponse.class.isAssignableFrom(rawType)) {
            return new MultiTypeAdapter(gson, 0);
        } else if (V6Route.class.isAssignableFrom(rawType)) {
            return new RouteAdapter(gson, 0);
        } else if (V6Leg.class.isAssignableFrom(rawType)) {
            return new ResponseAdapter(gson, 2);
        } else if (V6Step.class.isAssignableFrom(rawType)) {
            return new V6Adapter(gson, 0);
        } else if (V6Annotation.class.isAssignableFrom(rawType)) {
            return new MapMatchingAdapter(gson, 1);
        } else if (V6Summary.class.isAssignableFrom(rawType)) {
            return new ResponseAdapter(gson, 4);
        } else if (V6Maneuver.class.isAssignableFrom(rawType)) {
            return new RouteAdapter(gson, 1);
        } else if (V6Intersection.class.isAssignableFrom(rawType)) {
            return new ResponseAdapter(gson, 5);
        } else if (V6Lane.class.isAssignableFrom(rawType)) {
            return new ResponseAdapter(gson, 6);
        } else if (V6Coordinates.class.isAssignableFrom(rawType)) {
            return new MultiTypeAdapter(gson, 6);
        } else if (V6Feature.class.isAssignableFrom(rawType)) {
            return new MultiTypeAdapter(gson, 7);
        } else if (V6MatchCode.class.isAssignableFrom(rawType)) {
            return new ResponseAdapter(gson, 7);
        } else if (V6Properties.class.isAssignableFrom(rawType)) {
            return new V6Adapter(gson, 1);
        } else if (V6Waypoint.class.isAssignableFrom(rawType)) {
            return new RouteAdapter(gson, 2);
        } else if (RoutablePoint.class.isAssignableFrom(rawType)) {
            return new RouteAdapter(gson, 3);
        } else if (MatchResult.class.isAssignableFrom(rawType)) {
            return new ResponseAdapter(gson, 1);
        } else if (MapMatchingMatching.class.isAssignableFrom(rawType)) {
            return new MapMatchingAdapter(gson, 0);
        } else if (MapMatchingResponse.class.isAssignableFrom(rawType)) {
            return new MultiTypeAdapter(gson, 1);
        } else if (MapMatchingTracepoint.class.isAssignableFrom(rawType)) {
            return new MultiTypeAdapter(gson, 2);
        } else if (MatrixResponse.class.isAssignableFrom(rawType)) {
            return new MultiTypeAdapter(gson, 3);
        } else if (OptimizationResponse.class.isAssignableFrom(rawType)) {
            return new MultiTypeAdapter(gson, 4);
        } else if (OptimizationWaypoint.class.isAssignableFrom(rawType)) {
            return new MultiTypeAdapter(gson, 5);
        } else if (V6Geometry.class.isAssignableFrom(rawType)) {
            return new ResponseAdapter(gson, 3);
        }
        // Null tells Gson this factory does not handle the type, so Gson moves on to the next
        // registered factory.
        return null;
    }
}
