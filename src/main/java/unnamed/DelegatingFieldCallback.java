package unnamed;

public final class DelegatingFieldCallback extends DispatchWrapper {
    public final boolean callSuper;

    public DelegatingFieldCallback(AlertDialogBuilder alertDialogBuilder,
                                   boolean callSuper) {
        super(
                alertDialogBuilder,
                1
        );
        this.callSuper = callSuper;
    }

    @Override
    public final void writeString(String s) {
        // A null string throws NullPointerException before either path runs.
        s.getClass();
        // callSuper chooses the inherited write or a direct write to the payload, which must be an
        // AlertDialogBuilder.
        if (callSuper) {
            super.writeString(s);
        } else {
            ((AlertDialogBuilder) payload).write(s);
        }
    }
}
