/*
 * A single Function0 whose behaviour is chosen by kind, so one class can serve as several
 * ManageActivity callbacks. Kinds 0 and 2 produce the activity arguments, and kind 1 wraps a
 * kind-2 action in a ProviderFactory. Kind 3 sends a back-press action, and any other kind calls
 * ManageActivity.r and then finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.stripe.android.paymentelement.embedded.manage.ManageActivity;

import kotlin.jvm.functions.Function0;

public final class ManageActivityAction implements Function0 {
    public final int kind;
    public final ManageActivity activity;

    public ManageActivityAction(ManageActivity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Object parsed;
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ManageActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i = ManageActivity.s;
                Intent intent = activity.getIntent();
                intent.getClass();
                Bundle args = intent.getExtras();
                if (args != null) {
                    // Reads the ManageActivityArgs parcelable stored under this key; an intent
                    // with no extras yields null instead of failing.
                    parsed = BundleUtils.getParcelable(args, "extra_activity_args", ManageActivityArgs.class);
                } else {
                    parsed = null;
                }
                return (ManageActivityArgs) parsed;
            case 1:
                int i2 = ManageActivity.s;
                // The factory is handed a new kind-2 action on the same activity, which reads
                // activity.b whenever it is invoked.
                return new ProviderFactory(new ManageActivityAction(activity, 2), 10);
            case 2:
                int i3 = ManageActivity.s;
                ManageActivityArgs args2 = (ManageActivityArgs) activity.b.getValue();
                // A null value is logged and returned as null instead of throwing.
                if (args2 != null) {
                    return args2;
                } else {
                    Logger2.error("Required value was null.");
                    return null;
                }
            case 3:
                activity.s().a(ManageViewAction.BACK_PRESSED);
                return unit;
            default:
                ManageActivity.r(activity, false);
                activity.finish();
                return unit;
        }
    }
}
