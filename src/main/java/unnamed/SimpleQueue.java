/*
 * Minimal untyped queue contract with offer, poll, isEmpty and clear.
 */
package unnamed;

public interface SimpleQueue {
    void clear();

    boolean isEmpty();

    boolean offer(Object obj);

    Object poll();
}
