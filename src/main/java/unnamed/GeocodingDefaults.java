/*
 * Builds a GeocodingRequestBuilder preset to the Mapbox API base URL and the mapbox.places mode,
 * with empty parameter and filter lists.
 */
package unnamed;

import java.util.ArrayList;

public abstract class GeocodingDefaults extends GeocodingServiceBase {
  /**
   * @return the builder with default values
   */
  public static GeocodingRequestBuilder createDefaultBuilder() {
    GeocodingRequestBuilder builder = new GeocodingRequestBuilder(1);
    // Configure default values
    builder.parameters = new ArrayList<>();
    // Each call creates new lists, so two builders never share parameters or filters.
    builder.filters = new ArrayList<>();
    builder.baseUrl = "https://api.mapbox.com";
    builder.mode = "mapbox.places";
    return builder;
  }
}
