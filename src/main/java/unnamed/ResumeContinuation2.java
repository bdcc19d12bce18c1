/*
 * Continuation for a suspending call on ResumeTarget. When resumed, it saves the result and
 * re-enters outer.resume with a null first argument and itself, so that the call continues from
 * its recorded label.
 */
package unnamed;

public final class ResumeContinuation2 extends Continuation3 {
    public final ResumeTarget outer;
    public int label;
    public Object result;

    public ResumeContinuation2(ResumeTarget outer, Continuation2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resumed from a suspension.
        this.label |= Integer.MIN_VALUE;
        return this.outer.resume(null, this);
    }
}
