/*
 * Base for emitters that pass values to a subscriber only while get() is non-zero. Each delivery
 * is counted with NotificationHelper.produced, and a value that arrives at zero goes to the
 * subclass's onOverflow. Once serial is disposed, values are dropped, and a null value becomes an
 * onError call.
 */
package unnamed;

public abstract class BackpressureSubscriber extends AsyncEmitterBase {
    private static final long serialVersionUID = 4127754106204442833L;

    @Override
    public final void onNext(Object obj) {
        boolean z = serial.isDisposed();
        if (z) {
            return;
        }
        if (obj == null) {
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        if (get() != 0) {
            downstream.onNext(obj);
            NotificationHelper.produced(this, 1L);
            return;
        }
        onOverflow();
    }

    public abstract void onOverflow();

    public BackpressureSubscriber(Subscriber2 subscriber2) {
        super(subscriber2);
    }
}
