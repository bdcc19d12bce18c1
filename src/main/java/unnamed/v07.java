/*
 * Source operator whose mode picks how a subscriber is attached upstream. Modes 0 and 1 wrap it in
 * a DelegatingObserver carrying an ItemFilter or a PurchasesListener; other modes use a
 * MultiStateHolder with an UpstreamSource.
 */
package unnamed;

public final class v07 extends SourceBase {

    public final int mode;
    public final SourceBase source;
    public final Object argument;

    public v07(SourceBase source, Object argument, int mode) {
        this.mode = mode;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public final void subscribeActual(f17 subscriber) {
        switch (this.mode) {
            case 0:
                final SourceBase upstream = this.source;
                upstream.subscribe(new DelegatingObserver(subscriber, (ItemFilter) this.argument, 0));
                return;
            case 1:
                this.source.subscribe(new DelegatingObserver(subscriber, (PurchasesListener) this.argument, 1));
                return;
            default:
                final MultiStateHolder multiStateHolder = new MultiStateHolder(subscriber, (UpstreamSource) this.argument);
                // The holder's handle goes to subscriber.c before the upstream source is
                // subscribed.
                subscriber.c((CancelHandle) multiStateHolder.handle);
                this.source.subscribe(multiStateHolder);
                return;
        }
    }
}
