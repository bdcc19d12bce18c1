/*
 * Subpicker that returns a fixed result whatever arguments it is given. Kind 0 holds a prebuilt
 * fz5 that carries an internal status with a panic description and the given cause. Kind 1 holds a
 * CallStatus and builds a result from it through fz5.a on every pick.
 */
package unnamed;

public final class PanicPicker extends hz5 {
    public final int kind;
    public final Object value;

    public PanicPicker(CallStatus status) {
        this.kind = 1;
        this.value = status;
    }

    @Override
    public final fz5 a(PickArguments args) {
        int kind = this.kind;
        Object value = this.value;
        switch (kind) {
            case 0:
                return (fz5) value;
            default:
                return fz5.a((CallStatus) value);
        }
    }

    @Override
    public String toString() {
        int kind = this.kind;
        Object value = this.value;
        switch (kind) {
            case 0:
                // Only kind 0 prints its stored result; kind 1 uses the inherited toString.
                MultiStateHolder helper = new MultiStateHolder(PanicPicker.class.getSimpleName());
                helper.add((fz5) value, "panicPickResult");
                return helper.toString();
            default:
                return super.toString();
        }
    }

    public PanicPicker(Throwable th) {
        this.kind = 0;
        CallStatus status = CallStatus.internal.withDescription("Panic! This is a bug!").withCause(th);
        fz5 pickResult = fz5.e;
        // The status comes from CallStatus.internal, so it is not OK and the check passes before
        // the result is built.
        BaseConfig.checkArgument("drop status shouldn't be OK", !status.isOk());
        this.value = new fz5(null, null, status, true);
    }
}
