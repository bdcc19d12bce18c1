/*
 * View callbacks for messages, wrapped events and state snapshots.
 */
package unnamed;

public interface ViewCallback {
    void showMessage(String str);

    void handleEvent(CallbackWrapper callbackWrapper);

    StateSnapshot getState();
}
