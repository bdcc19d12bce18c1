/*
 * Key that identifies a Preference by its runtime class name and the two ints read from its P and
 * Q fields. Preferences that match in all three compare equal and hash alike.
 */
package unnamed;

import android.text.TextUtils;

import androidx.preference.Preference;

public final class PreferenceKey {

    public final String preferenceClassName;
    public final int order;
    public final int layoutKey;

    public PreferenceKey(Preference preference) {
        this.preferenceClassName = preference.getClass().getName();
        this.order = preference.P;
        this.layoutKey = preference.Q;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PreferenceKey)) {
            return false;
        }
        PreferenceKey preferenceKey = (PreferenceKey) obj;
        // TextUtils.equals treats two null names as equal. Names always come from getName, so in
        // practice they are non-null.
        return this.order == preferenceKey.order && this.layoutKey == preferenceKey.layoutKey && TextUtils.equals(this.preferenceClassName, preferenceKey.preferenceClassName);
    }

    @Override
    public final int hashCode() {
        // 527 is 17 × 31. With order 0 and layoutKey 0, the result is 527·31·31 = 506447 plus the
        // class name's hash.
        return ((((this.order + 527) * 31) + this.layoutKey) * 31) + this.preferenceClassName.hashCode();
    }
}
