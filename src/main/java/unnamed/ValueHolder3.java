/*
 * Immutable wrapper around one DispatchingFunction given at construction.
 */
package unnamed;

public final class ValueHolder3 {
    public final DispatchingFunction delegate;

    public ValueHolder3(DispatchingFunction dispatchingFunction) {
        this.delegate = dispatchingFunction;
    }
}
