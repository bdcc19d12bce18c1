/*
 * Serializable value holder for a code string plus waypoint and trip lists, with value-based
 * equality, hashing and a text form over all three fields; any field may be null.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public final class OptimizationResponse implements Serializable {
    public final String code;
    public final List waypoints;
    public final List trips;

    public OptimizationResponse(String s, List w, List t) {
        code = s;
        waypoints = w;
        trips = t;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof OptimizationResponse) {
            OptimizationResponse other = (OptimizationResponse) obj;
            // Each field is compared null-safely, so two nulls match; an argument that is null or
            // not an OptimizationResponse falls through to false.
            if ((code == null ? other.code == null : code.equals(other.code)) && (waypoints == null ? other.waypoints == null : waypoints.equals(other.waypoints)) && (trips == null ? other.trips == null : trips.equals(other.trips))) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        int code2 = code == null ? 0 : code.hashCode();
        // Multiplications wrap on int overflow; with all fields null the result is 1000003 cubed,
        // wrapped, since each null term contributes 0.
        return ((((1000003 * (code2 ^ 1000003)) ^ (waypoints == null ? 0 : waypoints.hashCode())) * 1000003) ^ (trips == null ? 0 : trips.hashCode()));
    }

    public final String toString() {
        // The prefix and the first two fields are appended here, and the builder, the trips value
        // and the closing brace are handed to MessageFormatter.appendAndClose.
        return MessageFormatter.appendAndClose(new StringBuilder("OptimizationResponse{code=").append(code).append(", waypoints=").append(waypoints).append(", trips="), trips, "}");
    }

}
