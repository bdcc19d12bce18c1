/*
 * Passes every timeout and deadline call straight to a delegate Timeout and returns the delegate's
 * results. None of the timing state lives in this wrapper.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public final class ForwardingTimeout extends Timeout {

    /**
     * Public and non-final, so it can be swapped; each call goes to whichever delegate is set at
     * that moment, and a null delegate makes every method throw NullPointerException.
     */
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final Timeout clearDeadline() {
        // Returns whatever the delegate returns, which need not be this wrapper.
        return this.delegate.clearDeadline();
    }

    @Override
    public final Timeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public final long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    public final Timeout deadlineNanoTime(long deadlineNanoTime) {
        return this.delegate.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public final void throwIfReached() throws InterruptedIOException {
        this.delegate.throwIfReached();
    }

    @Override
    public final Timeout timeout(long timeout, TimeUnit timeUnit) {
        return this.delegate.timeout(timeout, timeUnit);
    }

    @Override
    public final long timeoutNanos() {
        return this.delegate.timeoutNanos();
    }
}
