/*
 * Backpressure subscriber whose overflow callback has an empty body, so overflow triggers no
 * action here.
 */
package unnamed;

public final class SerializableFailure extends BackpressureSubscriber {
    private static final long serialVersionUID = 8360058422307496563L;

    @Override
    public final void onOverflow() {
    }

    public SerializableFailure(Subscriber2 subscriber) {
        super(subscriber);
    }
}
