/*
 * Contract for a cancellable request that exposes its dispatcher and current state, and can be
 * cancelled.
 */
package unnamed;

public interface Cancellable {
    
    public EventDispatcher getDispatcher();

    public RequestState getState();

    public void cancel();
}
