/*
 * Two-argument suspend lambda that reads a FloatProvider, scales it by a fixed factor and writes
 * the result into a shared FloatTarget. invoke makes a fresh copy through create and runs it once,
 * immediately.
 */
package unnamed;

public final class ScaledValueContinuation extends SuspendLambda implements BinaryFunction {
    public final float factor;
    public final FloatTarget target;

    public ScaledValueContinuation(FloatTarget target, float factor, Continuation2 continuation) {
        super(2, continuation);
        this.target = target;
        this.factor = factor;
    }

    @Override
    public final Object invoke(Object input, Object continuation) {
        // create builds a new instance that shares target and factor but stores its own input, so
        // separate calls don't overwrite each other's input.
        ScaledValueContinuation cont = (ScaledValueContinuation) create((FloatProvider) input, (Continuation2) continuation);
        Unit result = Unit.INSTANCE;
        cont.invokeSuspend(result);
        return result;
    }

    public Object input;

    @Override
    public final Continuation2 create(Object input, Continuation2 continuation) {
        ScaledValueContinuation cont = new ScaledValueContinuation(this.target, this.factor, continuation);
        cont.input = input;
        return cont;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the resumed result carries a failure, it is rethrown before any write to target.
        CoroutineUtils.throwOnFailure(result);

        // Calculate the scaled value based on the factor and set it to the target
        float scaledValue = ((FloatProvider) input).scale(factor);
        target.value = scaledValue;

        return Unit.INSTANCE;
    }
}
