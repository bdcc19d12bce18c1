/*
 * Value object that carries one optional product id, with equality, hashing and text all derived
 * from that single field.
 */
package unnamed;

public final class ExternalPRequestContext extends RequestContext {
    public final Integer originAssociatedProductId;

    public ExternalPRequestContext(Integer n) {
        this.originAssociatedProductId = n;
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Two instances are equal when both ids are null, or when both hold equal Integer values.
        if (object instanceof ExternalPRequestContext) {
            object = (ExternalPRequestContext)object;
            Integer n = this.originAssociatedProductId;
            if (n == null) {
                return ((ExternalPRequestContext)object).originAssociatedProductId == null;
            }
            return n.equals(((ExternalPRequestContext)object).originAssociatedProductId);
        }
        return false;
    }

    public final int hashCode() {
        int n = 1000003;
        Integer n2 = this.originAssociatedProductId;
        int n3 = n2 == null ? 0 : n2.hashCode();
        // The id's hash is XORed with 1000003, so a null id and an id of 0 both hash to 1000003,
        // because Integer 0 hashes to 0.
        return n3 ^ n;
    }

    public final String toString() {
        return "ExternalPRequestContext{originAssociatedProductId=" + this.originAssociatedProductId + "}";
    }
}
