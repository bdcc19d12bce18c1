// Stand-in for play-services-wallet (Google Pay), which is not served. The payment sheet never
// opens here, so resolveTask starts nothing and no result comes back.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    private AutoResolveHelper() {
    }

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
    }

    public static Status getStatusFromIntent(Intent data) {
        return new Status(CommonStatusCodes.ERROR, "Google Pay is not available");
    }
}
