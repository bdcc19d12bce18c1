/*
 * Wraps one WrappedValue as a public delegate, fixed at construction and checked to be non-null.
 */
package unnamed;

public final class DelegatingWrapper extends WrapperBase
{
    public final WrappedValue delegate;

    public DelegatingWrapper(WrappedValue delegatee)
    {
        super();
        delegatee.getClass();
        delegate = delegatee;
    }
}
