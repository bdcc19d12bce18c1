/*
 * Listener registry with an active flag that can be read and set.
 */
package unnamed;

public interface StateObserver2 {
    void addListener(StateListener listener);

    boolean isActive();

    void removeListener(StateListener listener);

    void setActive(boolean active);
}
