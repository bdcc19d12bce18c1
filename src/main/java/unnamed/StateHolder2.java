/*
 * An interface extending tp6 that adds one getter returning a dl9 state.
 */
package unnamed;

public interface StateHolder2 extends tp6 {
   dl9 getState();
}
