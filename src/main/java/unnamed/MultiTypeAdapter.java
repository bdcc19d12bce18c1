/*
 * Converts between JSON and one of eight model types, chosen by the fixed kind passed to the
 * constructor: kind 0 to 6 select geocoding, map-matching, matrix, optimization and coordinate
 * types, and any other value selects V6Feature. Both read and write switch on kind, and every
 * branch fetches the Gson adapters for its nested values lazily into three shared slots. Within
 * one instance each slot always holds the same adapter type, because kind never changes. Read
 * builds an object only when its required members are present; otherwise it logs the missing names
 * and returns null. Write emits every known member in a fixed order.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.mapbox.geojson.Geometry;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// One adapter class for several response types; kind selects which type is read and written.
public final class MultiTypeAdapter extends TypeAdapter {
    /**
     * First lazily resolved nested adapter. It is the String adapter for kinds 0, 1, 3, 4 and the
     * default branch, the Integer adapter for kinds 2 and 5, and the Double adapter for kind 6.
     * The volatile keyword makes an adapter stored by one thread visible to others. Two threads
     * that both see null each call getAdapter, and the later store is kept.
     */
    public volatile TypeAdapter primaryAdapter;
    /**
     * Second lazy slot. It holds the element adapter for the main list (query strings, matchings,
     * matrix waypoints, optimization waypoints), the String adapter for name or accuracy in kinds
     * 2, 5 and 6, and the Geometry adapter in the default branch.
     */
    public volatile TypeAdapter secondaryAdapter;
    /**
     * Third lazy slot. It holds features, tracepoints, Double[] rows, trips or routable points
     * lists, the double[] adapter for location in kinds 2 and 5, and the V6Properties adapter in
     * the default branch.
     */
    public volatile TypeAdapter tertiaryAdapter;
    /**
     * Selects the target type in read, write and toString. Values 0 through 6 each have a branch,
     * and every other int, negative ones included, lands in the V6Feature default branch.
     */
    public final int kind;
    /**
     * Source of every nested adapter. The only calls are getAdapter and fromJson, made the first
     * time a member of that type is read or written.
     */
    public final Gson gson;

    /**
     * Resolves no adapters here. Each slot is filled on first use inside read or write, so
     * building the adapter does no adapter lookup.
     */
    public MultiTypeAdapter(Gson gson, int kind) {
        this.kind = kind;
        this.gson = gson;
    }

    /**
     * Each branch follows the same pattern: a top-level JSON null yields null, then the object's
     * members are read in any order and unknown names are skipped. Required members are then
     * checked, and the result is either a new instance or null after a logged error. Member-level
     * nulls count as absent.
     */
    @Override
    public final Object read(JsonReader reader) throws IOException {
        // Collects the names of absent required members, each with a leading space. For example,
        // kind 0 with only features present gives " query attribution" and the message "Missing
        // required properties: query attribution".
        String missing = "";
        switch (this.kind) {
            case 0: {
                // A JSON null in place of the whole object is consumed and returned as null. A
                // null entry inside a list of these objects therefore decodes to null instead of
                // failing at beginObject.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                reader.beginObject();
                // Preset so that a response with no "type" member, or with "type": null, still
                // carries "FeatureCollection". For that reason type is not among the required
                // checks below.
                String type = "FeatureCollection";
                List query = null;
                List features = null;
                String attribution = null;
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    // An explicit null member is consumed and ignored, leaving the local at its
                    // starting value. In this branch that means the default type, or a
                    // missing-property report for query, features or attribution.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    if ("type".equals(name)) {
                        // The String adapter is cached in the primary slot and reused for
                        // attribution as well.
                        if (this.primaryAdapter == null) {
                            this.primaryAdapter = this.gson.getAdapter(String.class);
                        }
                        type = (String) this.primaryAdapter.read(reader);
                        // Guards against the adapter producing null for a non-null token. The
                        // branch ends in return null, so no partial response is built.
                        if (type == null) {
                            ErrorReporter.reportNull("Null type");
                            return null;
                        }
                    } else if ("query".equals(name)) {
                        // Declared as List<String> through TypeToken.getParameterized, so Gson
                        // decodes each element as a String rather than a raw Object.
                        if (this.secondaryAdapter == null) {
                            this.secondaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{String.class}));
                        }
                        query = (List) this.secondaryAdapter.read(reader);
                        if (query == null) {
                            ErrorReporter.reportNull("Null query");
                            return null;
                        }
                    } else if ("features".equals(name)) {
                        if (this.tertiaryAdapter == null) {
                            // The element type GeocodingFeature makes Gson resolve that class's
                            // own adapter for each element of the list.
                            this.tertiaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{GeocodingFeature.class}));
                        }
                        features = (List) this.tertiaryAdapter.read(reader);
                        if (features == null) {
                            ErrorReporter.reportNull("Null features");
                            return null;
                        }
                    } else if ("attribution".equals(name)) {
                        if (this.primaryAdapter == null) {
                            this.primaryAdapter = this.gson.getAdapter(String.class);
                        }
                        attribution = (String) this.primaryAdapter.read(reader);
                        if (attribution == null) {
                            ErrorReporter.reportNull("Null attribution");
                            return null;
                        }
                    } else {
                        // Discards the whole value of an unrecognised member, nested arrays and
                        // objects included, so the next nextName lands on the following member.
                        reader.skipValue();
                    }
                }
                // Runs only after hasNext returns false, meaning the reader is at the closing
                // brace that matches beginObject above.
                reader.endObject();
                // query, features and attribution are required in this branch. Each is checked
                // separately so that all absent names appear in one message.
                if (query == null) {
                    missing = missing.concat(" query");
                }
                if (features == null) {
                    missing = missing.concat(" features");
                }
                if (attribution == null) {
                    missing = missing.concat(" attribution");
                }
                if (missing.isEmpty()) {
                    // The constructor takes query before type, which is a different order from the
                    // JSON members.
                    return new GeocodingResponse(query, type, features, attribution);
                }
                Logger2.reportError("Missing required properties:".concat(missing));
                return null;
            }
            // Only code is required for a map-matching response. message, matchings and
            // tracepoints may each stay null.
            case 1: {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                reader.beginObject();
                String code = null;
                String message = null;
                List matchings = null;
                List tracepoints = null;
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    if ("code".equals(name)) {
                        if (this.primaryAdapter == null) {
                            this.primaryAdapter = this.gson.getAdapter(String.class);
                        }
                        // A present code that decodes to null stops the read at once, unlike
                        // message below, which has no such guard.
                        code = (String) this.primaryAdapter.read(reader);
                        if (code == null) {
                            ErrorReporter.reportNull("Null code");
                            return null;
                        }
                    } else if ("message".equals(name)) {
                        if (this.primaryAdapter == null) {
                            this.primaryAdapter = this.gson.getAdapter(String.class);
                        }
                        message = (String) this.primaryAdapter.read(reader);
                    } else if ("matchings".equals(name)) {
                        if (this.secondaryAdapter == null) {
                            // Tracepoint elements in this list go through Gson's adapter for
                            // MapMatchingTracepoint. That can be another instance of this class
                            // with kind 2 if the factory maps that type here.
                            this.secondaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{MapMatchingMatching.class}));
                        }
                        matchings = (List) this.secondaryAdapter.read(reader);
                    } else if ("tracepoints".equals(name)) {
                        if (this.tertiaryAdapter == null) {
                            this.tertiaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{MapMatchingTracepoint.class}));
                        }
                        tracepoints = (List) this.tertiaryAdapter.read(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                if (code == null) {
                    // A plain assignment is enough because missing is still empty at this point
                    // and code is the only required member.
                    missing = " code";
                }
                if (missing.isEmpty()) {
                    // Argument order is matchings, code, tracepoints, message, which does not
                    // follow the JSON member order.
                    return new MapMatchingResponse(matchings, code, tracepoints, message);
                }
                Logger2.reportError("Missing required properties:".concat(missing));
                return null;
            }
            // No member of a tracepoint is required. An empty object {} produces a
            // MapMatchingTracepoint whose five fields are all null.
            case 2: {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                reader.beginObject();
                Integer matchingsIndex = null;
                Integer alternativesCount = null;
                Integer waypointIndex = null;
                String waypointName = null;
                double[] location = null;
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    // The string switch compares the member name exactly. The JSON key "name"
                    // fills waypointName, and anything else is skipped.
                    switch (name) {
                        case "matchings_index":
                            if (this.primaryAdapter == null) {
                                // One Integer adapter serves matchings_index, alternatives_count
                                // and waypoint_index, because all three share the primary slot.
                                this.primaryAdapter = this.gson.getAdapter(Integer.class);
                            }
                            matchingsIndex = (Integer) this.primaryAdapter.read(reader);
                            break;
                        case "alternatives_count":
                            if (this.primaryAdapter == null) {
                                this.primaryAdapter = this.gson.getAdapter(Integer.class);
                            }
                            alternativesCount = (Integer) this.primaryAdapter.read(reader);
                            break;
                        case "waypoint_index":
                            if (this.primaryAdapter == null) {
                                this.primaryAdapter = this.gson.getAdapter(Integer.class);
                            }
                            waypointIndex = (Integer) this.primaryAdapter.read(reader);
                            break;
                        case "location":
                            if (this.tertiaryAdapter == null) {
                                // Reads a JSON array of numbers into a primitive double[]. For
                                // example, [13.4, 52.5] gives an array of length 2.
                                this.tertiaryAdapter = this.gson.getAdapter(double[].class);
                            }
                            location = (double[]) this.tertiaryAdapter.read(reader);
                            break;
                        case "name":
                            if (this.secondaryAdapter == null) {
                                this.secondaryAdapter = this.gson.getAdapter(String.class);
                            }
                            waypointName = (String) this.secondaryAdapter.read(reader);
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // Built unconditionally, so any of its fields may be null for a caller to handle.
                return new MapMatchingTracepoint(matchingsIndex, alternativesCount, waypointIndex, waypointName, location);
            }
            // Only code is required for a matrix response. destinations, sources, durations and
            // distances may all be absent.
            case 3: {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                reader.beginObject();
                String code = null;
                List destinations = null;
                List sources = null;
                List durations = null;
                List distances = null;
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    if ("code".equals(name)) {
                        if (this.primaryAdapter == null) {
                            this.primaryAdapter = this.gson.getAdapter(String.class);
                        }
                        code = (String) this.primaryAdapter.read(reader);
                        if (code == null) {
                            ErrorReporter.reportNull("Null code");
                            return null;
                        }
                    } else if ("destinations".equals(name)) {
                        if (this.secondaryAdapter == null) {
                            // destinations and sources have the same element type, so whichever
                            // member comes first fills the secondary slot and the other reuses it.
                            this.secondaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{MatrixWaypoint.class}));
                        }
                        destinations = (List) this.secondaryAdapter.read(reader);
                    } else if ("sources".equals(name)) {
                        if (this.secondaryAdapter == null) {
                            this.secondaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{MatrixWaypoint.class}));
                        }
                        sources = (List) this.secondaryAdapter.read(reader);
                    } else if ("durations".equals(name)) {
                        if (this.tertiaryAdapter == null) {
                            // Each matrix row is a boxed Double[], so a null cell in a row stays
                            // null instead of failing as a primitive would. For example, [[0,
                            // 12.5], [12.5, null]] yields two rows of length 2.
                            this.tertiaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{Double[].class}));
                        }
                        durations = (List) this.tertiaryAdapter.read(reader);
                    } else if ("distances".equals(name)) {
                        if (this.tertiaryAdapter == null) {
                            // Shares the slot with durations, since both are List<Double[]>.
                            this.tertiaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{Double[].class}));
                        }
                        distances = (List) this.tertiaryAdapter.read(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                if (code == null) {
                    // A plain assignment again, because code is the only required member and
                    // missing starts empty.
                    missing = " code";
                }
                if (missing.isEmpty()) {
                    // Argument order here does match the JSON member order.
                    return new MatrixResponse(code, destinations, sources, durations, distances);
                }
                Logger2.reportError("Missing required properties:".concat(missing));
                return null;
            }
            // Nothing is required for an optimization response. code is read without the null
            // guard used in kinds 1 and 3, and the object is always built.
            case 4: {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                reader.beginObject();
                String code = null;
                List waypoints = null;
                List trips = null;
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    if ("code".equals(name)) {
                        if (this.primaryAdapter == null) {
                            this.primaryAdapter = this.gson.getAdapter(String.class);
                        }
                        code = (String) this.primaryAdapter.read(reader);
                    } else if ("waypoints".equals(name)) {
                        if (this.secondaryAdapter == null) {
                            // Waypoints go through Gson's adapter for OptimizationWaypoint, which
                            // checks its own required indexes.
                            this.secondaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{OptimizationWaypoint.class}));
                        }
                        waypoints = (List) this.secondaryAdapter.read(reader);
                    } else if ("trips".equals(name)) {
                        if (this.tertiaryAdapter == null) {
                            this.tertiaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{OptimizationTrip.class}));
                        }
                        trips = (List) this.tertiaryAdapter.read(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // Built even when every member was absent, giving an object with three null
                // fields.
                return new OptimizationResponse(code, waypoints, trips);
            }
            // waypoint_index and trips_index are required. name and location are optional.
            case 5: {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                reader.beginObject();
                Integer waypointIndex = null;
                Integer tripsIndex = null;
                String waypointName = null;
                double[] location = null;
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    switch (name) {
                        case "trips_index":
                            // The Integer adapter is cached once and serves both trips_index and
                            // waypoint_index.
                            if (this.primaryAdapter == null) {
                                this.primaryAdapter = this.gson.getAdapter(Integer.class);
                            }
                            tripsIndex = (Integer) this.primaryAdapter.read(reader);
                            break;
                        case "waypoint_index":
                            if (this.primaryAdapter == null) {
                                this.primaryAdapter = this.gson.getAdapter(Integer.class);
                            }
                            waypointIndex = (Integer) this.primaryAdapter.read(reader);
                            break;
                        case "location":
                            // location is read as a primitive double[], the same type used for
                            // tracepoints in kind 2.
                            if (this.tertiaryAdapter == null) {
                                this.tertiaryAdapter = this.gson.getAdapter(double[].class);
                            }
                            location = (double[]) this.tertiaryAdapter.read(reader);
                            break;
                        case "name":
                            if (this.secondaryAdapter == null) {
                                this.secondaryAdapter = this.gson.getAdapter(String.class);
                            }
                            waypointName = (String) this.secondaryAdapter.read(reader);
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // Each absent index adds its name. With both missing, the message becomes "Missing
                // required properties: waypointIndex tripsIndex".
                if (waypointIndex == null) {
                    missing = " waypointIndex";
                }
                if (tripsIndex == null) {
                    missing = missing.concat(" tripsIndex");
                }
                if (missing.isEmpty()) {
                    // Both indexes are known to be non-null here. The constructor takes
                    // waypointIndex before tripsIndex.
                    return new OptimizationWaypoint(waypointIndex, tripsIndex, waypointName, location);
                }
                Logger2.reportError("Missing required properties:".concat(missing));
                return null;
            }
            // No member is required for coordinates. Every field may be null, including both
            // latitude and longitude.
            case 6: {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                reader.beginObject();
                Double longitude = null;
                Double latitude = null;
                String accuracy = null;
                List routablePoints = null;
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    switch (name) {
                        case "accuracy":
                            // In this branch accuracy uses the secondary slot because primary
                            // holds the Double adapter.
                            if (this.secondaryAdapter == null) {
                                this.secondaryAdapter = this.gson.getAdapter(String.class);
                            }
                            accuracy = (String) this.secondaryAdapter.read(reader);
                            break;
                        case "latitude":
                            if (this.primaryAdapter == null) {
                                // Latitude and longitude share one Double adapter. Whichever
                                // appears first in the JSON resolves it.
                                this.primaryAdapter = this.gson.getAdapter(Double.class);
                            }
                            latitude = (Double) this.primaryAdapter.read(reader);
                            break;
                        case "longitude":
                            if (this.primaryAdapter == null) {
                                this.primaryAdapter = this.gson.getAdapter(Double.class);
                            }
                            longitude = (Double) this.primaryAdapter.read(reader);
                            break;
                        case "routable_points":
                            if (this.tertiaryAdapter == null) {
                                // routable_points is decoded as a List<RoutablePoint>, with each
                                // element passed to RoutablePoint's own adapter.
                                this.tertiaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{RoutablePoint.class}));
                            }
                            routablePoints = (List) this.tertiaryAdapter.read(reader);
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // The constructor takes longitude before latitude.
                return new V6Coordinates(longitude, latitude, accuracy, routablePoints);
            }
            // Handles every kind outside 0 through 6 by reading a V6Feature. id, type, geometry
            // and properties are required, and unknown members are kept rather than skipped.
            default: {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                reader.beginObject();
                // Created only when the first unknown member appears, so a feature with no such
                // members carries a null map. The insertion order of the JSON is preserved.
                LinkedHashMap extraProperties = null;
                String id = null;
                String type = null;
                Geometry geometry = null;
                V6Properties properties = null;
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    switch (name) {
                        case "properties":
                            if (this.tertiaryAdapter == null) {
                                // properties is decoded through V6Properties's own adapter. A null
                                // result ends the read at once.
                                this.tertiaryAdapter = this.gson.getAdapter(V6Properties.class);
                            }
                            properties = (V6Properties) this.tertiaryAdapter.read(reader);
                            if (properties == null) {
                                ErrorReporter.reportNull("Null properties");
                                return null;
                            }
                            break;
                        case "id":
                            if (this.primaryAdapter == null) {
                                // id and type share the String adapter in the primary slot.
                                this.primaryAdapter = this.gson.getAdapter(String.class);
                            }
                            id = (String) this.primaryAdapter.read(reader);
                            if (id == null) {
                                ErrorReporter.reportNull("Null id");
                                return null;
                            }
                            break;
                        case "type":
                            if (this.primaryAdapter == null) {
                                this.primaryAdapter = this.gson.getAdapter(String.class);
                            }
                            type = (String) this.primaryAdapter.read(reader);
                            if (type == null) {
                                ErrorReporter.reportNull("Null type");
                                return null;
                            }
                            break;
                        case "geometry":
                            if (this.secondaryAdapter == null) {
                                // geometry goes through whatever adapter Gson has for the Geometry
                                // type.
                                this.secondaryAdapter = this.gson.getAdapter(Geometry.class);
                            }
                            geometry = (Geometry) this.secondaryAdapter.read(reader);
                            if (geometry == null) {
                                ErrorReporter.reportNull("Null geometry");
                                return null;
                            }
                            break;
                        default:
                            // Unknown members are kept as raw JSON
                            if (extraProperties == null) {
                                extraProperties = new LinkedHashMap<>();
                            }
                            // fromJson reads the entire value at the reader's position, whether
                            // scalar, array or object, as a JsonElement tree. This also advances
                            // past it, so no skipValue is needed. A repeated unknown key replaces
                            // the earlier value but keeps its original position in the map.
                            JsonElement element = (JsonElement) this.gson.fromJson(reader, JsonElement.class);
                            extraProperties.put(name, new JsonValueHolder(element));
                            break;
                    }
                }
                reader.endObject();
                // All four known members are required, and each absent one is appended. For
                // example, an object with only id and geometry gives " type properties".
                if (id == null) {
                    missing = " id";
                }
                if (type == null) {
                    missing = missing.concat(" type");
                }
                if (geometry == null) {
                    missing = missing.concat(" geometry");
                }
                if (properties == null) {
                    missing = missing.concat(" properties");
                }
                if (missing.isEmpty()) {
                    // extraProperties is passed as is, so it may be null when the JSON had only
                    // known members.
                    return new V6Feature(extraProperties, id, type, geometry, properties);
                }
                Logger2.reportError("Missing required properties:".concat(missing));
                return null;
            }
        }
    }

    /**
     * Labels the adapter by target type. The default label matches the V6Feature branch that read
     * and write take for any kind outside 0 through 6.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "TypeAdapter(GeocodingResponse)";
            case 1:
                return "TypeAdapter(MapMatchingResponse)";
            case 2:
                return "TypeAdapter(MapMatchingTracepoint)";
            case 3:
                return "TypeAdapter(MatrixResponse)";
            case 4:
                return "TypeAdapter(OptimizationResponse)";
            case 5:
                return "TypeAdapter(OptimizationWaypoint)";
            case 6:
                return "TypeAdapter(V6Coordinates)";
            default:
                return "TypeAdapter(V6Feature)";
        }
    }

    /**
     * Mirrors read, writing members under the same JSON names. An absent field is written as an
     * explicit null value. With serializeNulls off, JsonWriter drops the name together with that
     * null.
     */
    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        switch (this.kind) {
            case 0: {
                // Casting null succeeds, so a null value reaches the check below. A value of
                // another type throws ClassCastException here.
                GeocodingResponse geocodingFeaturesCollection = (GeocodingResponse) value;

                if (geocodingFeaturesCollection == null) {
                    writer.nullValue();
                    return;
                }

                writer.beginObject();
                writer.name("type");

                if (this.primaryAdapter == null) {
                    this.primaryAdapter = this.gson.getAdapter(String.class);
                }

                // type is handed to the String adapter without a null test, unlike the other
                // members. A null type then depends on that adapter's own null handling.
                this.primaryAdapter.write(writer, geocodingFeaturesCollection.type);
                // Members are written in the order type, query, features, attribution. This is the
                // same order read lists them, though read accepts any order.
                writer.name("query");

                if (geocodingFeaturesCollection.query == null) {
                    writer.nullValue();
                } else {
                    if (this.secondaryAdapter == null) {
                        this.secondaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{String.class}));
                    }

                    // The List<String> adapter writes the list as a JSON array of strings.
                    this.secondaryAdapter.write(writer, geocodingFeaturesCollection.query);
                }

                writer.name("features");

                if (geocodingFeaturesCollection.features == null) {
                    writer.nullValue();
                } else {
                    if (this.tertiaryAdapter == null) {
                        this.tertiaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{GeocodingFeature.class}));
                    }

                    // Each feature is written through the adapter Gson resolves for
                    // GeocodingFeature.
                    this.tertiaryAdapter.write(writer, geocodingFeaturesCollection.features);
                }

                writer.name("attribution");

                if (geocodingFeaturesCollection.attribution == null) {
                    writer.nullValue();
                } else {
                    if (this.primaryAdapter == null) {
                        this.primaryAdapter = this.gson.getAdapter(String.class);
                    }

                    this.primaryAdapter.write(writer, geocodingFeaturesCollection.attribution);
                }

                writer.endObject();
                return;
            }
            case 1: {
                MapMatchingResponse mapMatchingResponseValue = (MapMatchingResponse) value;

                if (mapMatchingResponseValue == null) {
                    writer.nullValue();
                    return;
                }

                writer.beginObject();
                // code is written even when null, as JSON null, although read treats a missing
                // code as an error.
                writer.name("code");

                if (mapMatchingResponseValue.code == null) {
                    writer.nullValue();
                } else {
                    if (this.primaryAdapter == null) {
                        this.primaryAdapter = this.gson.getAdapter(String.class);
                    }

                    // The String adapter cached here is reused for message just below.
                    this.primaryAdapter.write(writer, mapMatchingResponseValue.code);
                }

                writer.name("message");

                if (mapMatchingResponseValue.message == null) {
                    writer.nullValue();
                } else {
                    if (this.primaryAdapter == null) {
                        this.primaryAdapter = this.gson.getAdapter(String.class);
                    }

                    this.primaryAdapter.write(writer, mapMatchingResponseValue.message);
                }

                writer.name("matchings");

                if (mapMatchingResponseValue.matchings == null) {
                    writer.nullValue();
                } else {
                    if (this.secondaryAdapter == null) {
                        this.secondaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{MapMatchingMatching.class}));
                    }

                    // Matchings are serialized element by element through the MapMatchingMatching
                    // adapter that was resolved into the secondary slot.
                    this.secondaryAdapter.write(writer, mapMatchingResponseValue.matchings);
                }

                writer.name("tracepoints");

                if (mapMatchingResponseValue.tracepoints == null) {
                    writer.nullValue();
                } else {
                    if (this.tertiaryAdapter == null) {
                        this.tertiaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{MapMatchingTracepoint.class}));
                    }

                    // The tracepoints list uses Gson's MapMatchingTracepoint adapter for each
                    // entry, matching the kind 2 branch of this class.
                    this.tertiaryAdapter.write(writer, mapMatchingResponseValue.tracepoints);
                }

                writer.endObject();
                return;
            }
            case 2: {
                MapMatchingTracepoint mapMatchingTracepointValue = (MapMatchingTracepoint) value;

                if (mapMatchingTracepointValue == null) {
                    writer.nullValue();
                    return;
                }

                writer.beginObject();
                // The snake_case names written here are the same keys the kind 2 read branch
                // switches on, so output reads back into equal fields.
                writer.name("matchings_index");

                if (mapMatchingTracepointValue.matchingsIndex == null) {
                    writer.nullValue();
                } else {
                    if (this.primaryAdapter == null) {
                        this.primaryAdapter = this.gson.getAdapter(Integer.class);
                    }

                    // The same Integer adapter writes all three index and count fields.
                    this.primaryAdapter.write(writer, mapMatchingTracepointValue.matchingsIndex);
                }

                writer.name("alternatives_count");

                if (mapMatchingTracepointValue.alternativesCount == null) {
                    writer.nullValue();
                } else {
                    if (this.primaryAdapter == null) {
                        this.primaryAdapter = this.gson.getAdapter(Integer.class);
                    }

                    this.primaryAdapter.write(writer, mapMatchingTracepointValue.alternativesCount);
                }

                writer.name("waypoint_index");

                if (mapMatchingTracepointValue.waypointIndex == null) {
                    writer.nullValue();
                } else {
                    if (this.primaryAdapter == null) {
                        this.primaryAdapter = this.gson.getAdapter(Integer.class);
                    }

                    this.primaryAdapter.write(writer, mapMatchingTracepointValue.waypointIndex);
                }

                writer.name("name");

                if (mapMatchingTracepointValue.name == null) {
                    writer.nullValue();
                } else {
                    if (this.secondaryAdapter == null) {
                        this.secondaryAdapter = this.gson.getAdapter(String.class);
                    }

                    // The field name is written under the JSON key "name", the key read maps to
                    // waypointName.
                    this.secondaryAdapter.write(writer, mapMatchingTracepointValue.name);
                }

                writer.name("location");

                if (mapMatchingTracepointValue.location == null) {
                    writer.nullValue();
                } else {
                    if (this.tertiaryAdapter == null) {
                        this.tertiaryAdapter = this.gson.getAdapter(double[].class);
                    }

                    // The double[] adapter writes location as a JSON number array.
                    this.tertiaryAdapter.write(writer, mapMatchingTracepointValue.location);
                }

                writer.endObject();
                return;
            }
            case 3: {
                MatrixResponse matrixResponseValue = (MatrixResponse) value;

                if (matrixResponseValue == null) {
                    writer.nullValue();
                    return;
                }

                writer.beginObject();
                // Output order is code, destinations, sources, durations, distances.
                writer.name("code");

                if (matrixResponseValue.code == null) {
                    writer.nullValue();
                } else {
                    if (this.primaryAdapter == null) {
                        this.primaryAdapter = this.gson.getAdapter(String.class);
                    }

                    this.primaryAdapter.write(writer, matrixResponseValue.code);
                }

                writer.name("destinations");

                if (matrixResponseValue.destinations == null) {
                    writer.nullValue();
                } else {
                    if (this.secondaryAdapter == null) {
                        this.secondaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{MatrixWaypoint.class}));
                    }

                    // destinations and sources share the secondary slot's List<MatrixWaypoint>
                    // adapter.
                    this.secondaryAdapter.write(writer, matrixResponseValue.destinations);
                }

                writer.name("sources");

                if (matrixResponseValue.sources == null) {
                    writer.nullValue();
                } else {
                    if (this.secondaryAdapter == null) {
                        this.secondaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{MatrixWaypoint.class}));
                    }

                    this.secondaryAdapter.write(writer, matrixResponseValue.sources);
                }

                writer.name("durations");

                if (matrixResponseValue.durations == null) {
                    writer.nullValue();
                } else {
                    if (this.tertiaryAdapter == null) {
                        this.tertiaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{Double[].class}));
                    }

                    // Each Double[] row is written as a nested JSON array, so durations becomes an
                    // array of arrays. A null cell is written as null.
                    this.tertiaryAdapter.write(writer, matrixResponseValue.durations);
                }

                writer.name("distances");

                if (matrixResponseValue.distances == null) {
                    writer.nullValue();
                } else {
                    if (this.tertiaryAdapter == null) {
                        this.tertiaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{Double[].class}));
                    }

                    // distances reuses the same List<Double[]> adapter as durations.
                    this.tertiaryAdapter.write(writer, matrixResponseValue.distances);
                }

                writer.endObject();
                return;
            }
            case 4: {
                OptimizationResponse optimizationResponseValue = (OptimizationResponse) value;

                if (optimizationResponseValue == null) {
                    writer.nullValue();
                    return;
                }

                writer.beginObject();
                // Output order is code, waypoints, trips.
                writer.name("code");

                if (optimizationResponseValue.code == null) {
                    writer.nullValue();
                } else {
                    if (this.primaryAdapter == null) {
                        this.primaryAdapter = this.gson.getAdapter(String.class);
                    }

                    this.primaryAdapter.write(writer, optimizationResponseValue.code);
                }

                writer.name("waypoints");

                if (optimizationResponseValue.waypoints == null) {
                    writer.nullValue();
                } else {
                    if (this.secondaryAdapter == null) {
                        this.secondaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{OptimizationWaypoint.class}));
                    }

                    // Each waypoint is written through Gson's OptimizationWaypoint adapter.
                    this.secondaryAdapter.write(writer, optimizationResponseValue.waypoints);
                }

                writer.name("trips");

                if (optimizationResponseValue.trips == null) {
                    writer.nullValue();
                } else {
                    if (this.tertiaryAdapter == null) {
                        this.tertiaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{OptimizationTrip.class}));
                    }

                    // Trips are written through the adapter resolved for List<OptimizationTrip>.
                    this.tertiaryAdapter.write(writer, optimizationResponseValue.trips);
                }

                writer.endObject();
                return;
            }
            case 5: {
                OptimizationWaypoint optimizationWaypointValue = (OptimizationWaypoint) value;

                if (optimizationWaypointValue == null) {
                    writer.nullValue();
                    return;
                }

                writer.beginObject();
                // The two indexes are written with no null test. Objects produced by read always
                // have them, since read returns null when either is absent.
                writer.name("waypoint_index");

                if (this.primaryAdapter == null) {
                    this.primaryAdapter = this.gson.getAdapter(Integer.class);
                }

                this.primaryAdapter.write(writer, optimizationWaypointValue.waypointIndex);
                writer.name("trips_index");

                if (this.primaryAdapter == null) {
                    this.primaryAdapter = this.gson.getAdapter(Integer.class);
                }

                // trips_index reuses the Integer adapter cached just above.
                this.primaryAdapter.write(writer, optimizationWaypointValue.tripsIndex);
                writer.name("name");

                if (optimizationWaypointValue.name == null) {
                    writer.nullValue();
                } else {
                    if (this.secondaryAdapter == null) {
                        this.secondaryAdapter = this.gson.getAdapter(String.class);
                    }

                    // name and location keep null tests, matching their optional status in read.
                    this.secondaryAdapter.write(writer, optimizationWaypointValue.name);
                }

                writer.name("location");

                if (optimizationWaypointValue.location == null) {
                    writer.nullValue();
                } else {
                    if (this.tertiaryAdapter == null) {
                        this.tertiaryAdapter = this.gson.getAdapter(double[].class);
                    }

                    this.tertiaryAdapter.write(writer, optimizationWaypointValue.location);
                }

                writer.endObject();
                return;
            }
            case 6: {
                V6Coordinates v6CoordinatesValue = (V6Coordinates) value;

                if (v6CoordinatesValue == null) {
                    writer.nullValue();
                    return;
                }

                writer.beginObject();
                // longitude is written before latitude, and each null coordinate becomes JSON
                // null.
                writer.name("longitude");

                if (v6CoordinatesValue.longitude == null) {
                    writer.nullValue();
                } else {
                    if (this.primaryAdapter == null) {
                        this.primaryAdapter = this.gson.getAdapter(Double.class);
                    }

                    this.primaryAdapter.write(writer, v6CoordinatesValue.longitude);
                }

                writer.name("latitude");

                if (v6CoordinatesValue.latitude == null) {
                    writer.nullValue();
                } else {
                    if (this.primaryAdapter == null) {
                        this.primaryAdapter = this.gson.getAdapter(Double.class);
                    }

                    // latitude reuses the Double adapter resolved for longitude when both are
                    // present.
                    this.primaryAdapter.write(writer, v6CoordinatesValue.latitude);
                }

                writer.name("accuracy");

                if (v6CoordinatesValue.accuracy == null) {
                    writer.nullValue();
                } else {
                    if (this.secondaryAdapter == null) {
                        this.secondaryAdapter = this.gson.getAdapter(String.class);
                    }

                    // accuracy uses the secondary slot, matching read's choice for this kind.
                    this.secondaryAdapter.write(writer, v6CoordinatesValue.accuracy);
                }

                writer.name("routable_points");

                if (v6CoordinatesValue.routablePoints == null) {
                    writer.nullValue();
                } else {
                    if (this.tertiaryAdapter == null) {
                        this.tertiaryAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{RoutablePoint.class}));
                    }

                    // routable_points is written as a JSON array through the List<RoutablePoint>
                    // adapter.
                    this.tertiaryAdapter.write(writer, v6CoordinatesValue.routablePoints);
                }

                writer.endObject();
                return;
            }
            default: {
                V6Feature v6FeatureValue = (V6Feature) value;

                if (v6FeatureValue == null) {
                    writer.nullValue();
                    return;
                }

                writer.beginObject();
                // Extra members are written first, ahead of id, type, geometry and properties. A
                // feature read and written back therefore moves its unknown members before the
                // known ones, in their original relative order.
                Map extraProperties = v6FeatureValue.extraProperties;

                if (extraProperties != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) extraProperties.entrySet()) {
                        // Keys are cast to String and values to JsonValueHolder, which matches
                        // what read stores in this map.
                        writer.name((String) entry.getKey());
                        // The adapter is looked up each time by the element's runtime class, such
                        // as a JsonObject or JsonPrimitive, and is not cached in a slot. Each
                        // value is written back as the raw JSON it was read as.
                        JsonElement element = ((JsonValueHolder) entry.getValue()).element;
                        ((TypeAdapter) this.gson.getAdapter(element.getClass())).write(writer, element);
                    }
                }

                writer.name("id");

                if (v6FeatureValue.id == null) {
                    writer.nullValue();
                } else {
                    if (this.primaryAdapter == null) {
                        this.primaryAdapter = this.gson.getAdapter(String.class);
                    }

                    // id and type share the primary String adapter.
                    this.primaryAdapter.write(writer, v6FeatureValue.id);
                }

                writer.name("type");

                if (v6FeatureValue.type == null) {
                    writer.nullValue();
                } else {
                    if (this.primaryAdapter == null) {
                        this.primaryAdapter = this.gson.getAdapter(String.class);
                    }

                    this.primaryAdapter.write(writer, v6FeatureValue.type);
                }

                writer.name("geometry");

                if (v6FeatureValue.geometry == null) {
                    writer.nullValue();
                } else {
                    if (this.secondaryAdapter == null) {
                        this.secondaryAdapter = this.gson.getAdapter(Geometry.class);
                    }

                    // geometry is written through the adapter Gson resolves for the declared
                    // Geometry type, not the value's runtime subclass.
                    this.secondaryAdapter.write(writer, v6FeatureValue.geometry);
                }

                writer.name("properties");

                if (v6FeatureValue.properties == null) {
                    writer.nullValue();
                } else {
                    if (this.tertiaryAdapter == null) {
                        this.tertiaryAdapter = this.gson.getAdapter(V6Properties.class);
                    }

                    // properties is written through the V6Properties adapter in the tertiary slot,
                    // completing the four members that read requires.
                    this.tertiaryAdapter.write(writer, v6FeatureValue.properties);
                }

                writer.endObject();
                return;
            }
        }
    }
}
