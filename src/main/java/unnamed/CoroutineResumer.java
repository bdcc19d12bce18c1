/*
 * Continuation for ResultRepository.load: on resume it stores the result, sets label's sign bit
 * and calls load again, passing itself in place of a new input.
 */
package unnamed;

public final class CoroutineResumer
extends iv1 {
    public ResultRepository L$0;
    public Object result;
    public int label;
    public final ResultRepository owner;

    public CoroutineResumer(ResultRepository resultRepository, hv1 continuation) {
        super(continuation);
        this.owner = resultRepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets only the sign bit, keeping the lower bits of label intact.
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
