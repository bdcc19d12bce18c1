/*
 * Wraps a Node and takes its equality, hash code and string form from that node, so wrappers of
 * equal nodes act as the same map key; a null node throws NullPointerException in equals and
 * hashCode.
 */
package unnamed;

public final class LocalClassType extends LocalClassBase {

    public final Node type;

    public LocalClassType(Node type) {
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        return (obj instanceof LocalClassType) && type.equals(((LocalClassType) obj).type);
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }

    @Override
    public final String toString() {
        return "LocalClass(type=" + type + ")";
    }
}
