/*
 * Wraps a non-null encoding name as a value whose equality, hash and text form all come from that
 * name.
 */
package unnamed;

public final class EncodingName {
    public final String name;

    public EncodingName(String str) {
        if (str == null) {
            ErrorReporter.nullArgument("name is null");
            // If nullArgument returns, throw null raises NullPointerException, so no instance ever
            // gets a null name.
            throw null;
        }
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EncodingName)) {
            return false;
        }
        return this.name.equals(((EncodingName) obj).name);
    }

    @Override
    public final int hashCode() {
        // Uses only name, as equals does, so equal names always give equal hashes.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return MessageFormatter.concat(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
