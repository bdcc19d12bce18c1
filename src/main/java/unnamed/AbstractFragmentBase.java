/*
 * Abstract subclass of FragmentBase that declares no members of its own.
 */
package unnamed;

public abstract class AbstractFragmentBase extends FragmentBase {
}
