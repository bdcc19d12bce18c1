/*
 * Suspend lambda whose body only passes result through CoroutineUtils.throwOnFailure and then
 * returns it unchanged.
 */
package unnamed;

public final class SuspendLambdaThrowOnFailure extends SuspendLambdaBase {

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineUtils.throwOnFailure(result);
    return result;
  }

  public SuspendLambdaThrowOnFailure(Continuation2 continuation) {
    super(continuation);
  }
}
