/*
 * NamedType that keeps the given name and always reports its kind as "vector".
 */
package unnamed;

public final class VectorType extends NamedType {
    public VectorType(String str) {
        super(str);
    }

    @Override
    public final String kind() {
        return "vector";
    }
}
