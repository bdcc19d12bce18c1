/*
 * Bundles an editing fragment, its gains and an action code into a Kotlin Function0, so the work
 * can be handed off now and run later through invoke, which always returns Unit.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import com.welsaza.android.R;
import com.welsaza.android.ui.EditRulesFragment;
import com.welsaza.android.util.UserStatsUtils;

import kotlin.jvm.functions.Function0;

public final class RulesErrorAction implements Function0 {
    public final int action;
    public final EditRulesFragment fragment;
    public final UserStatsUtils.Gains gains;

    public RulesErrorAction(EditRulesFragment editRulesFragment, UserStatsUtils.Gains gains, int action) {
        this.action = action;
        this.fragment = editRulesFragment;
        this.gains = gains;
    }

    // Action 0 sends the comments; any other action shows the send error with a retry option.
    @Override
    public final Object invoke() {
        UserStatsUtils.Gains gains = this.gains;
        EditRulesFragment editRulesFragment = this.fragment;

        switch (action) {
            case 0:
            {
                EditRulesCompanion companion = EditRulesFragment.Companion;
                editRulesFragment.sendComments(gains);
                return Unit.INSTANCE;
            }
            default:
            {
                // Any open upload dialog is dismissed first, so it does not stay on screen behind
                // the error dialog.
                ContentView ContentView = editRulesFragment.uploadDialog;
                if (ContentView != null) {
                    ContentView.dismiss();
                }
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when this runs.
                AlertDialog.Builder builder = new AlertDialog.Builder(editRulesFragment
                        .requireContext());
                builder.setMessage(R.string.edit_error_sending_comments);
                // A null listener means the cancel button only closes the dialog.
                builder.setNegativeButton(R.string.action_cancel, null);
                // Passes the same fragment and gains to RulesRetryAction for the retry button.
                builder.setPositiveButton(R.string.action_retry, new RulesRetryAction(3, editRulesFragment, gains));
                builder.show();
                return Unit.INSTANCE;
            }
        }
    }
}
