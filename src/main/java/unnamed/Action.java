/*
 * Single-method interface for an action that takes no arguments and returns nothing.
 */
package unnamed;

public interface Action {
    void run();
}
