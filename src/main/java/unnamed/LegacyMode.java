/*
 * Stateless Parcelable mode value with a single shared instance, LEGACY. Any two LegacyMode
 * objects compare equal and share one fixed hash.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LegacyMode implements ModeBase {
    public static final LegacyMode LEGACY = new LegacyMode();
    public static final Parcelable.Creator<LegacyMode> CREATOR = new LegacyModeCreator(15);

    @Override
    public ModeResult resolve(boolean sdkDowngraded, ResolveContext markers) {
        // Resolution is not specific to this mode. It hands itself to the shared default resolver
        // with the same arguments.
        return ModeResolver.resolveDefault(this, sdkDowngraded, markers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof LegacyMode;
        }
        return true;
    }

    public final int hashCode() {
        return 144481604;
    }

    public final String toString() {
        return "Legacy";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the int 1 is written, since the object has no fields. The matching creator is
        // LegacyModeCreator variant 15.
        dest.writeInt(1);
    }
}
