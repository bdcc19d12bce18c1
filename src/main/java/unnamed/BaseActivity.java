/*
 * Abstract activity base whose subclasses must supply a ScreenModel; onCreate attaches the
 * activity through AccessTokens and registers a back-press callback, and finish hands the activity
 * to ObjectsUtil.clear.
 */
package unnamed;

import android.os.Bundle;

public abstract class BaseActivity extends HostActivity2 {
    public abstract ScreenModel createScreenModel();

    @Override // android.app.Activity
    public final void finish() {
        super.finish();
        ObjectsUtil.clear(this);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AccessTokens.attach(this);
        BackPressUtils.addCallback(
                getOnBackPressedDispatcher(),
                null,
                new CallbackWrapper( this, 10),
                3
        );
    }
}
