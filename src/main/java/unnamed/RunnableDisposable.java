/*
 * Disposable wrapper around an object whose toString reports isDisposed() and the value from
 * get(), e.g. RunnableDisposable(disposed=false, <value>).
 */
package unnamed;

public final class RunnableDisposable extends DisposableReference {
    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Object obj) {
        super(obj);
    }

    @Override
    public final String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
