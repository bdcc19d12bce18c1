/*
 * Static one-line wrappers around newer Android calls for receiver registration, job constraints,
 * font variation settings, text justification and autofill, so callers reach them through one
 * place.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.google.android.material.textfield.TextInputLayout;
import com.revenuecat.purchases.amazon.purchasing.ProxyAmazonBillingActivityBroadcastReceiver;

public abstract class CompatApi {
    public static Intent registerNotExportedReceiver(Context context, IntentFilter intentFilter) {
        // With a null receiver, registerReceiver registers nothing and only returns the current
        // sticky Intent that matches the filter, or null. Flag 4 is Context.RECEIVER_NOT_EXPORTED.
        return context.registerReceiver(null, intentFilter, 4);
    }

    public static void registerExportedReceiver(Activity activity, ProxyAmazonBillingActivityBroadcastReceiver proxyAmazonBillingActivityBroadcastReceiver, IntentFilter intentFilter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, which lets other apps send broadcasts to this
        // receiver.
        activity.registerReceiver(proxyAmazonBillingActivityBroadcastReceiver, intentFilter, 2);
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }

    public static void registerReceiverWithPermission(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        // Only senders that hold the named permission can deliver to this receiver. A null Handler
        // runs onReceive on the main thread, and i is passed on as the flags.
        context.registerReceiver(broadcastReceiver, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, i);
    }

    public static void registerReceiverCompat(Context context, ManagedBroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        // The caller supplies the flags in i unchanged.
        context.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static void clearFontVariationSettings(Paint paint) {
        // Null clears any variation settings set earlier on the paint.
        paint.setFontVariationSettings(null);
    }

    public static void setPaintFontVariationSettings(Paint paint, String str) {
        paint.setFontVariationSettings(str);
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int i) {
        builder.setJustificationMode(i);
    }

    public static void setTextPaintFontVariationSettings(TextPaint textPaint, String str) {
        textPaint.setFontVariationSettings(str);
    }

    public static void setImportantForAutofillYes(TextInputLayout textInputLayout) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        textInputLayout.setImportantForAutofill(1);
    }

    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean z) {
        builder.setRequiresStorageNotLow(z);
    }
}
