/*
 * Parcelable confirmation option that wraps a non-null Google Pay config. Equality, hashing and
 * the string form all come from that config, and parceling writes only the config's own data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class GooglePayConfirmationOption implements ChallengeState {

    public final GooglePayConfig config;
    public static final Parcelable.Creator<GooglePayConfirmationOption> CREATOR = new OptionCreator(4);

    public GooglePayConfirmationOption(GooglePayConfig config) {
        // getClass() rejects a null config, which hashCode depends on.
        config.getClass();
        this.config = config;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GooglePayConfirmationOption)) {
            return false;
        }
        GooglePayConfirmationOption otherOption = (GooglePayConfirmationOption) other;
        return ObjectChecks.areEqual(this.config, otherOption.config);
    }

    public int hashCode() {
        // The hash matches equals, which compares only config.
        return this.config.hashCode();
    }

    public String toString() {
        return "GooglePayConfirmationOption(config=" + this.config + ")";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.getClass();
        // The config writes its fields straight into dest, with no wrapper around them, so CREATOR
        // has to rebuild it from that same flat layout.
        this.config.writeToParcel(dest, flags);
    }
}
