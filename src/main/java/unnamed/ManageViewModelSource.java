/*
 * Zero-argument supplier bound to a ManageActivity: caseIndex 0 returns the activity's
 * ViewModelStore, and other indices return its default ViewModel creation extras.
 */
package unnamed;

import com.stripe.android.paymentelement.embedded.manage.ManageActivity;

import kotlin.jvm.functions.Function0;

public final class ManageViewModelSource extends LambdaBase implements Function0 {
    public final int caseIndex;
    public final ManageActivity activity;

    public ManageViewModelSource(ManageActivity manageActivity, int i) {
        super(0);
        this.caseIndex = i;
        this.activity = manageActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.caseIndex;
        ManageActivity manageActivity = this.activity;
        switch (i) {
            case 0:
                return manageActivity.getViewModelStore();
            // Any index other than 0, negative ones included, falls here to the creation extras.
            default:
                return manageActivity.getDefaultViewModelCreationExtras();
        }
    }
}
