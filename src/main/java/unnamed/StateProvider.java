/*
 * Supplies the StateStream that observers of this object read.
 */
package unnamed;

public interface StateProvider {
    StateStream getStateFlow();
}
