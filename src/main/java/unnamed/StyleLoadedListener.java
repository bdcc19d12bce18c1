/*
 * Single-method callback that receives a Mapbox Style object.
 */
package unnamed;

import com.mapbox.maps.Style;

public interface StyleLoadedListener {
    void onStyleLoaded(Style style);
}
