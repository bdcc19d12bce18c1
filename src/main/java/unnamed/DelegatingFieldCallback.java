package unnamed;

import androidx.appcompat.app.AlertDialog;


public final class DelegatingFieldCallback extends DispatchWrapper {
    public final boolean callSuper;

    public DelegatingFieldCallback(AlertDialog.Builder alertDialogBuilder,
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
        // AlertDialog.Builder.
        if (callSuper) {
            super.writeString(s);
        } else {
            ((AlertDialog.Builder) payload).write(s);
        }
    }
}
