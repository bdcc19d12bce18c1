/*
 * Forwards a size to ActionDispatcher3 and adds no behaviour of its own.
 */
package unnamed;

public final class SizedCounter extends ActionDispatcher3 {
    public SizedCounter(int size) {
        super(size);
    }
}
