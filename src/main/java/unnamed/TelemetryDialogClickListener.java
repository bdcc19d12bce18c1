/*
 * Handles one button of the telemetry consent dialog for its owning controller. It switches on the
 * stored action, ignores the which argument and cancels the dialog in every branch.
 */
package unnamed;

import android.content.DialogInterface;

import com.mapbox.maps.R;
import com.mapbox.maps.module.MapTelemetry;

public final class TelemetryDialogClickListener implements DialogInterface.OnClickListener {

    public final TelemetryController owner;

    public TelemetryDialogClickListener(TelemetryController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    // 0 accepts telemetry, 1 opens the telemetry link, anything else declines
    public final int action;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TelemetryController owner = this.owner;
        switch (this.action) {
            case 0: {
                MapTelemetry telemetry = owner.telemetry;
                // A null telemetry skips recording the choice, but the dialog is still canceled.
                if (telemetry != null) {
                    telemetry.setUserTelemetryRequestState(true);
                }
                dialog.cancel();
                return;
            }
            case 1: {
                // Reads the link from the owner's resources and leaves the telemetry setting
                // unchanged.
                owner.openLink(owner.context.getResources().getString(R.string.mapbox_telemetryLink));
                dialog.cancel();
                return;
            }
            default: {
                MapTelemetry telemetry = owner.telemetry;
                if (telemetry != null) {
                    telemetry.setUserTelemetryRequestState(false);
                }
                dialog.cancel();
                return;
            }
        }
    }
}
