/*
 * One shared `BaseState` object with no members of its own.
 */
package unnamed;

public final class SharedEmpty extends BaseState {
  public static final SharedEmpty INSTANCE = new SharedEmpty();
}
