/*
 * Serializable pair of a Date and an Identifier with value equality over both; either field may be
 * null because Objects.equals and Objects.hash handle nulls.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public final class TimestampedIdentifier implements Serializable {
    public final Date date;
    public final Identifier identifier;

    public TimestampedIdentifier(Date date, Identifier identifier) {
        this.date = date;
        this.identifier = identifier;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimestampedIdentifier)) {
            return false;
        }
        TimestampedIdentifier timestampedIdentifier = (TimestampedIdentifier) obj;
        return Objects.equals(this.date, timestampedIdentifier.date) && Objects.equals(this.identifier, timestampedIdentifier.identifier);
    }

    public final int hashCode() {
        // Objects.hash gives 31*(31 + dateHash) + identifierHash, so two null fields hash to 961.
        return Objects.hash(this.date, this.identifier);
    }
}
