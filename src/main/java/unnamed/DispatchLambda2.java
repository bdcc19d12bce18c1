/*
 * Two-argument composable callback that forwards a notification sink and a composer to one of two
 * helpers, passing changed flags built from 1.
 */
package unnamed;

public final class DispatchLambda2 implements BinaryFunction {
    public final int mode;
    public final NotificationSink target;

    /**
     * The middle argument is ignored, and mode alone picks the helper.
     */
    public DispatchLambda2(NotificationSink notificationSink, int ignored, int i) {
        this.mode = i;
        this.target = notificationSink;
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        NotificationSink notificationSink = this.target;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Mode 0 calls the first helper, and any other mode calls the second.
        switch (i) {
            case 0:
                NotificationHelper.applyFirst(notificationSink, composer, ChangedFlags.of(1));
                return unit;
            default:
                NotificationHelper.applySecond(notificationSink, composer, ChangedFlags.of(1));
                return unit;
        }
    }
}
