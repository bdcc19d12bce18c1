/*
 * A base for context elements that holds one key and sends fold, get, minusKey and plus to shared
 * ContextDefaults helpers, passing itself as the element. Subclasses supply the key through the
 * constructor.
 */
package unnamed;

public abstract class ContextElement implements SpotPictureItem {

    private final ContextKey key;

    @Override
    public <R> R fold(R initial, BinaryFunction operation) {
        return (R) ContextDefaults.fold(this, initial, operation);
    }

    @Override
    public SpotPictureItem get(ContextKey contextKey) {
        return ContextDefaults.get(this, contextKey);
    }

    @Override
    public ContextKey getKey() {
        return this.key;
    }

    @Override
    public IoDispatcher minusKey(ContextKey contextKey) {
        return ContextDefaults.minusKey(this, contextKey);
    }

    @Override
    public IoDispatcher plus(IoDispatcher context) {
        return ContextDefaults.plus(this, context);
    }

    public ContextElement(ContextKey key) {
        this.key = key;
    }
}
