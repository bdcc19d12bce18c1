/*
 * Adapter factory that serves only the raw type Object, returning an ObjectValueAdapter built from
 * the registry and mode, and null for every other type.
 */
package unnamed;

public final class ObjectTypeAdapterFactory implements AdapterFactory {
    public final int mode;

    public ObjectTypeAdapterFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final ValueAdapter create(AdapterRegistry adapterRegistry, TypeToken2 typeToken) {
        if (typeToken.rawType != Object.class) {
            return null;
        }
        return new ObjectValueAdapter(adapterRegistry, this.mode);
    }
}
