/*
 * Suspension frame for Processor.process whose extra fields keep their values across suspension.
 * Each resume stores the result, sets the sign bit of label and calls process again with null and
 * itself.
 */
package unnamed;

public final class ProcessorContinuation extends Continuation3 {
    public Processor state;
    public InputSource input;
    public Processor current;
    public TaskState taskState;
    public ResultChannel channel;
    public Object result;
    public int label;
    public final Processor processor;

    public ProcessorContinuation(Processor processor, Continuation3 continuation) {
        super(continuation);
        this.processor = processor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.processor.process(null, this);
    }
}
