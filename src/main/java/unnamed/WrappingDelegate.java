/*
 * Wraps another PropertyDelegate in a final field; a null inner delegate throws
 * NullPointerException.
 */
package unnamed;

public final class WrappingDelegate extends PropertyDelegate {

    public final PropertyDelegate delegate;

    public WrappingDelegate(PropertyDelegate inner) {
        if (inner == null) throw new NullPointerException();
        delegate = inner;
    }

}
