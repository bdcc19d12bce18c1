/*
 * Minimal CoroutineScope that returns the IoDispatcher given at construction as its context;
 * toString reports it as CoroutineScope(coroutineContext=<context>).
 */
package unnamed;

public final class CoroutineScopeHolder implements CoroutineScope {

    public final IoDispatcher coroutineContext;

    public CoroutineScopeHolder(IoDispatcher context) {
        this.coroutineContext = context;
    }

    @Override // unnamed.CoroutineScope
    public final IoDispatcher getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ')';
    }
}
