/*
 * Suspension frame for TaskRunner.execute that keeps a RunState across suspension. Each resume
 * stores the result, sets the sign bit of label and calls execute again with itself.
 */
package unnamed;

public final class TaskRunnerContinuation extends Continuation3 {
    public RunState state;
    public Object result;
    public int label;
    public final TaskRunner owner;

    public TaskRunnerContinuation(TaskRunner taskRunner, Continuation3 continuation) {
        super(continuation);
        this.owner = taskRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
