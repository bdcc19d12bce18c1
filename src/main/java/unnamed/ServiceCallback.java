/*
 * Callback contract that extends the shared callback base and receives one CallbackResult through
 * onResult.
 */
package unnamed;

public interface ServiceCallback extends CallbackBase {
    
    void onResult(CallbackResult result);
}
