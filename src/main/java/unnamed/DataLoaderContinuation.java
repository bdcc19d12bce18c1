/*
 * Suspension frame for DataLoader.load. On resume it stores the result, sets the sign bit of label
 * and calls load again with null, false and itself.
 */
package unnamed;

public final class DataLoaderContinuation extends Continuation3 {
    public Object result;
    public int label;
    public final DataLoader processor;

    public DataLoaderContinuation(DataLoader loader, Continuation3 continuation) {
        super(continuation);
        this.processor = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.processor.load(null, false, this);
    }
}
