/*
 * Exposes defaultSpec, a ScopedStore obtained from Preconditions3.lazy with a DispatchLambda3
 * argument.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final ScopedStore defaultSpec = Preconditions3.lazy(new DispatchLambda3(8));
}
