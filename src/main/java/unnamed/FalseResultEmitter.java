/*
 * Completes every subscriber at once with false, after handing it a no-op cancellation handle.
 */
package unnamed;

public final class FalseResultEmitter extends DeferredResult {
    @Override
    public final void subscribe(ResultEmitter emitter) {
        emitter.setCancellation(NoOpHandle.INSTANCE);
        emitter.onSuccess(Boolean.FALSE);
    }
}
