/*
 * Supplies a lazily computed value chosen by kind. Kinds 0, 1 and 3 give the stored publishable
 * key, kind 5 opens a disk image cache, and kinds 2, 4 and the default each open a named private
 * SharedPreferences file. The key branches first use the shared PaymentSettings.instance. If it is
 * unset, they rebuild it from the preferences held by PaymentSettingsStore and store it back, so
 * later calls of any key kind skip the read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.stripe.android.view.CardNumberEditText;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.functions.Function0;

public final class LazyStoreProvider implements Function0 {
    public final int kind;
    public final Context context;

    /**
     * The owner argument is not stored; this constructor always selects kind 5.
     */
    public LazyStoreProvider(ImageCacheOwner owner, Context context) {
        this.kind = 5;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // obj stays null unless a branch assigns it, so a branch that fails without throwing
        // returns null.
        Object obj = null;
        int i = this.kind;
        Context context = this.context;
        switch (i) {
            case 0:
                PaymentSettings settings = PaymentSettings.instance;
                if (settings == null) {
                    SharedPreferences sharedPreferences = new PaymentSettingsStore(context).preferences;
                    // No settings are built without a stored key. A missing account id is allowed
                    // and passed on as null.
                    String string = sharedPreferences.getString("key_publishable_key", null);
                    PaymentSettings settings2 = string != null ? new PaymentSettings(string, sharedPreferences.getString("key_account_id", null)) : null;
                    if (settings2 == null) {
                        // If this call returns instead of throwing, the branch yields null and
                        // leaves the shared instance unset, so the next call reads the preferences
                        // again.
                        Logger2.invalidState("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
                        return obj;
                    } else {
                        PaymentSettings.instance = settings2;
                        settings = settings2;
                    }
                }
                return settings.publishableKey;
            case 1:
                int i2 = CardNumberEditText.b0;
                PaymentSettings settings3 = PaymentSettings.instance;
                if (settings3 == null) {
                    SharedPreferences sharedPreferences2 = new PaymentSettingsStore(context).preferences;
                    String string2 = sharedPreferences2.getString("key_publishable_key", null);
                    PaymentSettings settings4 = string2 != null ? new PaymentSettings(string2, sharedPreferences2.getString("key_account_id", null)) : null;
                    if (settings4 == null) {
                        Logger2.invalidState("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
                        return obj;
                    } else {
                        PaymentSettings.instance = settings4;
                        settings3 = settings4;
                    }
                }
                return settings3.publishableKey;
            case 2:
                // Mode 0 is Context.MODE_PRIVATE, which every preferences file opened here uses.
                return context.getSharedPreferences("app_info", 0);
            case 3:
                PaymentSettings settings5 = PaymentSettings.instance;
                if (settings5 == null) {
                    SharedPreferences sharedPreferences3 = new PaymentSettingsStore(context).preferences;
                    String string3 = sharedPreferences3.getString("key_publishable_key", null);
                    PaymentSettings settings6 = string3 != null ? new PaymentSettings(string3, sharedPreferences3.getString("key_account_id", null)) : null;
                    if (settings6 == null) {
                        Logger2.invalidState("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
                        return obj;
                    } else {
                        PaymentSettings.instance = settings6;
                        settings5 = settings6;
                    }
                }
                return settings5.publishableKey;
            case 4:
                return context.getSharedPreferences("FraudDetectionDataStore", 0);
            case 5:
                try {
                    String path = context.getCacheDir().getPath();
                    // Dereferences the path so that a null path fails before the file is built.
                    path.getClass();
                    // The cache lives in a fixed-named subdirectory of the app cache directory and
                    // is opened again on each invoke.
                    obj = DiskCaches.open(new File(path + File.separator + "stripe_image_cache"));
                } catch (IOException e2) {
                    // An I/O failure is logged, and the branch returns null instead of throwing.
                    Log.e("stripe_image_disk_cache", "error opening cache", e2);
                }
                return obj;
            default:
                return context.getSharedPreferences("PaymentSheet_LinkStore", 0);
        }
    }

    /**
     * Any kind outside 0 to 5 falls to the default branch and opens the last preferences file.
     */
    public LazyStoreProvider(Context context, int i) {
        this.kind = i;
        this.context = context;
    }
}
