/*
 * Binary callback that renders PhoneNumberUi.content for a controller and an enabled flag, given a
 * Composer and change flags; every kind value runs the same rendering path and returns Unit.
 */
package unnamed;

public final class ComposableLambdaWrapper implements BinaryFunction {

    public final PhoneNumberController controller;
    public final int kind;

    public final boolean enabled;

    public ComposableLambdaWrapper(int kind, PhoneNumberController phoneNumberController, boolean enabled) {
        this.kind = kind;
        this.controller = phoneNumberController;
        this.enabled = enabled;
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        int changed = ((Number) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Skips only when the low two bits of changed equal 2 and the composer reports it
                // may skip; e.g. changed 2 while skipping calls skipToGroupEnd, while changed 0 or
                // 3 renders.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    PhoneNumberUi.content(this.controller, this.enabled, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            default:
                Composer composer2 = (Composer) obj;
                if ((changed & 3) != 2 || !composer2.getSkipping()) {
                    PhoneNumberUi.content(this.controller, this.enabled, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
        }
        return unit;
    }
}
