/*
 * A single-method callback that runs an action with no arguments and no result.
 */
package unnamed;

public interface Performer {
    void perform();
}
