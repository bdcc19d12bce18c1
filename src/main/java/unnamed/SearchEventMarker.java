/*
 * Marker interface adding no members to EventMarkerBase.
 */
package unnamed;

public interface SearchEventMarker extends EventMarkerBase {
}
