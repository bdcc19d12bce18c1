package unnamed;

public final class KeyValueDelegate  {

    public final StateStore store;
    public final String key;

    public KeyValueDelegate(StateStore store, String key) {
        this.store = store;
        this.key = key;
    }

    /**
     * The property argument is ignored, and every access goes to the same key.
     */
    public final Object getValue(PropertyRef property) {
        return this.store.get(this.key);
    }

    public final void setValue(Object value, PropertyRef property) {
        // store.put takes the value first, then the key.
        this.store.put(value, this.key);
    }
}
