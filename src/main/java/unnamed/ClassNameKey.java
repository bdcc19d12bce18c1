/*
 * Wraps a required, non-null name as a key. Equality and hash use only the name, and toString
 * prints it as Class(name=...).
 */
package unnamed;

import java.util.Objects;

public final class ClassNameKey extends BaseKey {
    public final String name;

    public ClassNameKey(String name) {
        super();
        Objects.requireNonNull(name);
        this.name = name;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Class(name=");
        builder.append(this.name);
        builder.append(')');
        return builder.toString();
    }

    public int hashCode() {
        return this.name.hashCode();
    }

    /**
     * Only another ClassNameKey can be equal, and only when its name matches.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ClassNameKey)) {
            return false;
        } else {
            ClassNameKey key = (ClassNameKey)other;
            return ObjectsUtil.equal(this.name, key.name);
        }
    }
}
