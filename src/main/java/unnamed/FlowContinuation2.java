/*
 * Keeps the state of a suspended call into source.a; invokeSuspend stores the resumed value and
 * calls source.a again.
 */
package unnamed;

public final class FlowContinuation2 extends iv1 {
    public Object value;
    public int label;
    public Throwable failure;
    public ws3 collector;
    public uj2 result;
    public long time;
    public final uj2 source;

    public FlowContinuation2(uj2 source, hv1 continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The highest bit of label is set before source.a is called again with this object.
        this.label |= Integer.MIN_VALUE;
        return this.source.a(null, this);
    }
}
