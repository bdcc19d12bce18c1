/*
 * Evaluates once, at class load, whether the build fingerprint lowercased with Locale.ROOT equals
 * "robolectric", and stores a marker only in that case, otherwise null.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public abstract class RobolectricCheck {
    public static final PaymentFormState robolectricMarker;

    static {
        String buildFingerprint = Build.FINGERPRINT;
        Locale locale = Locale.ROOT;
        robolectricMarker = buildFingerprint
                .toLowerCase(locale).equals("robolectric")
                ? new PaymentFormState(27)
                : null;
    }
}
