/*
 * Callback with a single method, onMapLoaded, for code that waits for a map to finish loading.
 */
package unnamed;

public interface MapLoadedListener {
    void onMapLoaded();
}
