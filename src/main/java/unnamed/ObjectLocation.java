/*
 * An immutable value pairing a group number with an optional data offset, compared by both fields;
 * a null dataOffset equals only another null.
 */
package unnamed;

public final class ObjectLocation {

    public final int group;
    public final Integer dataOffset;

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof ObjectLocation)) {
                return false;
            } else {
                ObjectLocation other = (ObjectLocation) o;
                if (this.group != other.group) return false;
                return ObjectsUtil.equal(this.dataOffset, other.dataOffset);
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, group 2 with a null offset hashes to 62, since a null offset contributes 0.
        return this.group * 31 + (this.dataOffset == null ? 0 : this.dataOffset.hashCode());
    }

    @Override
    public final String toString() {
        return "ObjectLocation(group=" + this.group + ", dataOffset=" + this.dataOffset + ")";
    }

    public ObjectLocation(int group, Integer dataOffset) {
        this.group = group;
        this.dataOffset = dataOffset;
    }
}
