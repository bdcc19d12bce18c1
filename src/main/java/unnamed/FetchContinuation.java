/*
 * Continuation for Fetcher.fetch that keeps the request, cache, index and flow across suspension;
 * on resume it records the result, sets label's sign bit and calls fetch again with itself.
 */
package unnamed;

public final class FetchContinuation
extends iv1 {
    public Object result;
    public int label;
    public final Fetcher owner;
    public FetchRequest request;
    public Cache cache;
    public int index;
    public Fetcher flow;

    public FetchContinuation(Fetcher fetcher, iv1 continuation) {
        super(continuation);
        this.owner = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(null, this);
    }
}
