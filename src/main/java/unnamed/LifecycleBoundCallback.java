/*
 * Keeps a renderer enabled only while the lifecycle is at least STARTED and settings allow it, and
 * stops observing on destroy or close.
 */
package unnamed;

public final class LifecycleBoundCallback implements LifecycleStateObserver, AutoCloseable {
    public final Renderer renderer;
    public final Settings2 settings;
    public final Registry registry;

    public LifecycleBoundCallback(Renderer renderer, Settings2 settings,
                                  Owner owner, Registry registry) {
        this.renderer = renderer;
        this.settings = settings;
        this.registry = registry;
    }

    @Override
    public final void onStateChanged(Painter2 owner, LifecycleEvent event) {
        // Recomputed on every event, so a change to settings.enabled takes effect only at the next
        // event.
        boolean visible = event.getTargetState().compareTo(LifecycleState.STARTED) >= 0
                && this.settings.enabled;
        Renderer renderer = this.renderer;
        renderer.setEnabled(visible);

        // On ON_DESTROY the renderer is removed and this observer is unregistered from the
        // registry.
        if (event == LifecycleEvent.ON_DESTROY) {
            renderer.remove();
            this.registry.removeObserver(this);
        }
    }

    @Override
    public final void close() {
        this.registry.removeObserver(this);
    }
}
