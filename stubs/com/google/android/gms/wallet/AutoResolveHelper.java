// Stand-in for play-services-wallet (Google Pay), which is not served. The payment sheet opens only
// when a test has set its answer (PaymentsClient.answer): resolveTask then hands the payment to the
// activity's onActivityResult, as the sheet does; otherwise it starts nothing and no result comes back.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import java.lang.reflect.Method;

public final class AutoResolveHelper {
    private AutoResolveHelper() {
    }

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        if (!task.isSuccessful() || !(task.getResult() instanceof PaymentData)) {
            return;
        }
        Intent data = new Intent().putExtra(PaymentData.EXTRA_JSON, ((PaymentData) task.getResult()).toJson());
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return new Status(CommonStatusCodes.ERROR, "Google Pay is not available");
    }
}
