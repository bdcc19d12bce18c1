/*
 * Collector that accepts every value and ignores it, returning Unit at once without suspending.
 */
package unnamed;

public final class NoOpEmitter implements Collector {
    public static final NoOpEmitter INSTANCE = new NoOpEmitter();


    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        return Unit.INSTANCE;
    }
}
