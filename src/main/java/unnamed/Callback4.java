/*
 * Single-method callback: run takes no arguments and returns nothing.
 */
package unnamed;

public interface Callback4 {
    void run();
}
