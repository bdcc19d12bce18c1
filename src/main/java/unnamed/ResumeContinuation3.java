/*
 * Resumes Sheet.execute: on resumption invokeSuspend stores the result, sets the top bit of label,
 * and calls execute again with this object as its continuation.
 */
package unnamed;

public final class ResumeContinuation3 extends Continuation3 {
    public final Sheet sheet;
    public Object result;
    public Sheet temp2;
    public int label;

    public ResumeContinuation3(Sheet sheet, Continuation3 resumeContinuation1) {
        super(resumeContinuation1);
        this.sheet = sheet;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.sheet.execute(null, this);
    }
}
