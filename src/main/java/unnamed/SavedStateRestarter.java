/*
 * Sets up saved-state restoration for an owner. It starts enabled, with an empty provider map and
 * a new registry. attach must be called while the owner's lifecycle is still INITIALIZED; it then
 * runs the callback and registers a lifecycle observer.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;

public final class SavedStateRestarter {
    public final AttachCallback callback;
    public boolean attached;
    public boolean enabled;
    public Bundle restoredState;
    public final SavedStateOwner owner;
    public final LinkedHashMap providers;
    public boolean restored;
    public final PendingBookingPaymentDelegate registry;

    public SavedStateRestarter(SavedStateOwner owner, AttachCallback callback) {
        this.owner = owner;
        this.callback = callback;
        this.registry = new PendingBookingPaymentDelegate();
        this.providers = new LinkedHashMap();
        this.enabled = true;
    }

    public final void attach() {
        Painter2 lifecycleOwner = this.owner;
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        LifecycleState currentState = ((LifecycleImpl) lifecycle).currentState;
        // Any later lifecycle state only logs and returns, so a late call neither runs the
        // callback nor adds the observer.
        if (currentState != LifecycleState.INITIALIZED) {
            Logger2.log("Restarter must be created only during owner's initialization stage");
            return;
        }
        // The attached flag stops a second call from rerunning the callback or adding a second
        // observer.
        if (!this.attached) {
            this.callback.invoke();
            lifecycleOwner.getLifecycle().addObserver(new LifecycleEventHandler(this, 1));
            this.attached = true;
            return;
        }
        Logger2.log("SavedStateRegistry was already attached.");
    }
}
