/*
 * Keeps one ScopedStore, built at class load by Preconditions3.create from a DispatchLambda3.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final ScopedStore lazyInstance = Preconditions3.create(
            new DispatchLambda3(11));
}
