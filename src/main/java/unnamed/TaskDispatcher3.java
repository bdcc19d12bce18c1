/*
 * Implements many callback interfaces at once, with k choosing the behaviour inside the ones that
 * branch. It covers consumers that log, functions that map campaign, impression and message data,
 * predicates, a failure listener that forwards to GoogleDeviceLocationProvider, and a task
 * continuation that turns a registration Bundle into a token or an IOException. It also supplies a
 * probe for whether hardware bitmap copies fail on one Android API level. The static helpers throw
 * exceptions with concatenated messages; the IOException ones escape without a throws clause.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.mapbox.common.location.GoogleDeviceLocationProvider;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class TaskDispatcher3 implements ValueSupplier, Continuation, OnFailureListener, PurchasesListener, ValueConsumer, ValuePredicate, StreamAction {
    /**
     * Selects the branch in accept, apply, onFailure and test; get, run and then do not read it.
     */
    public final int k;

    public TaskDispatcher3(TaskProducer producer) {
        // This constructor always sets k to 1, which sends accept, apply, onFailure and test to
        // their default branches.
        this.k = 1;
    }

    public TaskDispatcher3(int k) {
        this.k = k;
    }

    /**
     * The message is str followed by the code, so (5, "code ") gives "code 5"; the IOException is
     * rethrown through sneakyThrow, so callers need not declare it.
     */
    public static void throwIoErrorWithCode(int i, String str) {
        try {
            throw new IOException(new StringBuilder(str).append(i).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgumentWithValue(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIoError(String str) {
        try {
            throw new IOException(str);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgumentWithDouble(String str, double d) {
        throw new IllegalArgumentException(new StringBuilder(str).append(d).toString());
    }

    public static void throwIllegalArgumentWithChar(String str, int c, Object obj) {
        // The char comes last, after obj: ("at ", ';', 7) gives "at 7;".
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append((char) c).toString());
    }

    public static void throwIllegalArgumentWithPair(String str, Object obj, Object obj2) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwRuntime(Throwable th) {
        throw new RuntimeException(th);
    }

    @Override
    public void accept(Object obj) {
        // Every branch only logs. The default branch casts obj to Throwable, so any k without its
        // own case must be given a Throwable or a ClassCastException follows.
        switch (this.k) {
            case 15:
                BaseConfig.logDebug("Event Triggered: " + ((String) obj));
                break;
            case 17:
                BaseConfig.logInfo("App foreground rate limited ? : " + ((Boolean) obj));
                break;
            case 20:
                RenderedSource renderedSource = (RenderedSource) obj;
                Locale locale = Locale.US;
                BaseConfig.logInfo("Successfully fetched " + renderedSource.getMessagesList().size() + " messages from backend");
                break;
            case 21:
                BaseConfig.logWarning("Service fetch error: " + ((Throwable) obj).getMessage());
                break;
            case 23:
                BaseConfig.logWarning("Cache write error: " + ((Throwable) obj).getMessage());
                break;
            case 25:
                BaseConfig.logWarning("Impression store read fail: " + ((Throwable) obj).getMessage());
                break;
            case 27:
                RenderedSource cached = (RenderedSource) obj;
                BaseConfig.logDebug("Fetched from cache");
                break;
            default:
                BaseConfig.logWarning("Cache read error: " + ((Throwable) obj).getMessage());
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        OptionalResult result;
        switch (this.k) {
            case 12:
                return ((CampaignResponse) obj).getCampaigns();
            case 13:
                List list = (List) obj;
                // A null list fails here with the message "source is null" before a ListSource is
                // built.
                Preconditions3.requireNonNull(list, "source is null");
                return new ListSource(list);
            case 14:
                return ((ImpressionList) obj).getImpressions();
            case 24:
                Throwable th = (Throwable) obj;
                // Any throwable maps to EmptyResult.INSTANCE, so an error becomes an empty result
                // rather than propagating.
                return EmptyResult.INSTANCE;
            default:
                CampaignMessage message = (CampaignMessage) obj;
                // Index values 0 to 3 from ComposerHelper.indexOf keep the message, wrapped by
                // OptionalResult.of; any other index is logged and replaced by
                // EmptyOptionalResult.INSTANCE.
                int kind = ComposerHelper.indexOf(message.getContent().getMessageDetailsCase());
                if (kind == 0 || kind == 1 || kind == 2 || kind == 3) {
                    result = OptionalResult.of(message);
                } else {
                    BaseConfig.logDebug("Filtering non-displayable message");
                    result = EmptyOptionalResult.INSTANCE;
                }
                return result;
        }
    }

    @Override
    public Object get() {
        int i = Build.VERSION.SDK_INT;
        boolean z = false;
        // The copy is only attempted on API level 34: a null ALPHA_8 to HARDWARE copy there means
        // the workaround is needed, and every other level returns false.
        if (i == 34) {
            Bitmap.Config config = Bitmap.Config.ALPHA_8;
            Bitmap createBitmap = Bitmap.createBitmap(1, 1, config);
            Bitmap copy = createBitmap.copy(Bitmap.Config.HARDWARE, false);
            // The source bitmap is recycled straight after the copy, and the copy once it has been
            // checked, so the probe keeps no pixel memory.
            createBitmap.recycle();
            if (copy == null) {
                z = true;
            }
            // Logging is at verbose level and happens only when that level is enabled for the tag.
            if (Log.isLoggable("GainmapWorkaroundCalc", 2)) {
                Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=" + z);
            }
            if (copy != null) {
                copy.recycle();
            }
        }
        return Boolean.valueOf(z);
    }

    @Override
    public void onFailure(Exception exc) {
        switch (this.k) {
            case 2:
                // k equal to 2 passes exc to GoogleDeviceLocationProvider.b; every other k passes
                // it to f.
                GoogleDeviceLocationProvider.b(exc);
                break;
            default:
                GoogleDeviceLocationProvider.f(exc);
                break;
        }
    }

    @Override
    public void run() {
        BaseConfig.logDebug("Wrote to cache");
    }

    @Override
    public boolean test(Object obj) {
        boolean z;
        switch (this.k) {
            // For case 18 and the default, the Boolean is negated on return, so true gives false;
            // case 19 instead returns true only when both the installation id and the token are
            // non-empty.
            case 18:
                z = ((Boolean) obj).booleanValue();
                break;
            case 19:
                InstallationCredentials credentials = (InstallationCredentials) obj;
                return (TextUtils.isEmpty(credentials.installationId) || TextUtils.isEmpty(credentials.tokenResult.token)) ? false : true;
            default:
                z = ((Boolean) obj).booleanValue();
                break;
        }
        return !z;
    }

    @Override
    public Object then(Task task) {
        // getResult(IOException.class) rethrows an IOException from a failed task unchanged.
        Bundle bundle = (Bundle) task.getResult(IOException.class);
        if (bundle != null) {
            // Keys are checked in order: registration_id, then unregistered, then error. The first
            // one present decides the outcome, and an "RST" error becomes INSTANCE_ID_RESET.
            String string = bundle.getString("registration_id");
            if (string != null) {
                return string;
            }
            String string2 = bundle.getString("unregistered");
            if (string2 != null) {
                return string2;
            }
            String string3 = bundle.getString("error");
            if ("RST".equals(string3)) {
                throwIoError("INSTANCE_ID_RESET");
                // throwIoError always throws, so the return null is never reached and is there
                // only for the compiler.
                return null;
            }
            if (string3 != null) {
                throwIoError(string3);
                return null;
            }
            // A bundle with none of the three keys is logged with a stack trace before the
            // SERVICE_NOT_AVAILABLE failure.
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            throwIoError("SERVICE_NOT_AVAILABLE");
            return null;
        }
        // A null bundle fails with the same SERVICE_NOT_AVAILABLE message.
        throwIoError("SERVICE_NOT_AVAILABLE");
        return null;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates
        // unchanged.
        throw (T) thrown;
    }
}
