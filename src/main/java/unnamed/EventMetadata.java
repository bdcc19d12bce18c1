/*
 * Immutable event record of a session id, a timestamp and a map of extra keys, with value equality
 * and hashing over all three fields.
 */
package unnamed;

import java.util.Map;

public final class EventMetadata {

    public final Map additionalCustomKeys;
    public final long timestamp;
    public final String sessionId;

    public EventMetadata(String sessionId, long timestamp, Map additionalCustomKeys) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.additionalCustomKeys = additionalCustomKeys;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventMetadata)) {
            return false;
        }
        EventMetadata eventMetadata = (EventMetadata) obj;
        // Session id and timestamp are compared directly and the key maps through lz4.r; sessionId
        // must be non-null for this call to succeed.
        return this.sessionId.equals(eventMetadata.sessionId) && this.timestamp == eventMetadata.timestamp && lz4.r(this.additionalCustomKeys, eventMetadata.additionalCustomKeys);
    }

    public int hashCode() {
        // Folds the hashes as (session*31 + timestamp)*31 + map, so session id "a" (hash 97),
        // timestamp 0 and an empty map give 3007*31 = 93217.
        return this.additionalCustomKeys.hashCode() + ((Long.hashCode(this.timestamp) + (this.sessionId.hashCode() * 31)) * 31);
    }

    public String toString() {
        return "EventMetadata(sessionId=" + this.sessionId + ", timestamp=" + this.timestamp + ", additionalCustomKeys=" + this.additionalCustomKeys + ")";
    }
}
