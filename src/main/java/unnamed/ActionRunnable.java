/*
 * Runs one of several actions picked by kind on a target object, which must be of the type that
 * kind casts it to. In runAction, kind 0 pauses an AbstractBroadcastWrapper, 1 sends
 * ChallengeBackAction through a ChallengeActivity, 2 shows an exit confirmation dialog, 3 calls
 * handleBack, and any other kind invokes the target as a Function1. Only kind 0 reacts to
 * onCancelled, onEvent and onFailure; other kinds ignore them.
 */
package unnamed;

import android.app.AlertDialog;

import com.welsaza.android.R;
import com.stripe.android.financialconnections.lite.FinancialConnectionsSheetLiteActivity;
import com.stripe.android.stripe3ds2.views.ChallengeActivity;

import kotlin.jvm.functions.Function1;

public final class ActionRunnable extends Settings2 {
    public final int kind;
    public final Object target;

    /**
     * Passes false to Settings2. A target that does not match its kind throws ClassCastException
     * when a callback first uses it.
     */
    public ActionRunnable(Object obj, int i) {
        super(false);
        this.kind = i;
        this.target = obj;
    }

    // The flag is ignored: this variant always starts enabled.
    public ActionRunnable(Object obj, int i, boolean z) {
        super(true);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onCancelled() {
        switch (this.kind) {
            case 0:
                ((AbstractBroadcastWrapper) this.target).onDetach();
                return;
            default:
                return;
        }
    }

    @Override
    public final void runAction() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((AbstractBroadcastWrapper) obj).onPause();
                return;
            case 1:
                ((ChallengeActivity) obj).s().e(ChallengeBackAction.INSTANCE);
                return;
            case 2:
                FinancialConnectionsSheetLiteActivity financialConnectionsSheetLiteActivity = (FinancialConnectionsSheetLiteActivity) obj;
                // The confirm button goes to DialogClickHandler kind 7 with the activity, cancel
                // goes to DialogDismissHandler kind 1, and setCancelable(true) also lets the user
                // cancel with back.
                new AlertDialog.Builder(financialConnectionsSheetLiteActivity).setTitle(R.string.stripe_fc_lite_exit_title).setMessage(R.string.stripe_fc_lite_exit_message).setCancelable(true).setPositiveButton(R.string.stripe_fc_lite_exit_confirm, new DialogClickHandler(financialConnectionsSheetLiteActivity, 7)).setNegativeButton(R.string.stripe_fc_lite_exit_cancel, new DialogDismissHandler(1)).create().show();
                return;
            case 3:
                ((ViewModelStoreHolder) obj).handleBack();
                return;
            default:
                ((Function1) obj).invoke(this);
                return;
        }
    }

    @Override
    public void onEvent(BackEvent event) {
        switch (this.kind) {
            case 0:
                ((AbstractBroadcastWrapper) this.target).onAttach(event);
                return;
            default:
                return;
        }
    }

    @Override
    public void onFailure(BackEvent event) {
        switch (this.kind) {
            case 0:
                ((AbstractBroadcastWrapper) this.target).onStart();
                return;
            default:
                return;
        }
    }
}
