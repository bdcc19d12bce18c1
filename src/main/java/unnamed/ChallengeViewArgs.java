/*
 * Immutable, parcelable bundle of the seven inputs a challenge view is built from: response and
 * request data, UI customization, executor config and factory, a timeout in minutes, and intent
 * data. The constructor rejects null for every reference field, so equals, hashCode and toString
 * can use those fields without null checks. writeToParcel writes the fields in a fixed order, and
 * whatever CREATOR produces must read them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class ChallengeViewArgs implements Parcelable {
    @NonNull
    public final CresData cresData;
    @NonNull
    public final CreqData creqData;
    @NonNull
    public final UiCustomization uiCustomization;
    @NonNull
    public final CreqExecutorConfig creqExecutorConfig;
    @NonNull
    public final CreqExecutorFactory creqExecutorFactory;
    public final int timeoutMins;
    @NonNull
    public final IntentData intentData;

    public ChallengeViewArgs(
            @NonNull CresData cresData,
            @NonNull CreqData creqData,
            @NonNull UiCustomization uiCustomization,
            @NonNull CreqExecutorConfig creqExecutorConfig,
            @NonNull CreqExecutorFactory creqExecutorFactory,
            int timeoutMins,
            @NonNull IntentData intentData) {
        // Each reference argument goes through requireNonNull, so a null input fails here with
        // NullPointerException and no half-built object escapes.
        this.cresData = Objects.requireNonNull(cresData);
        this.creqData = Objects.requireNonNull(creqData);
        this.uiCustomization = Objects.requireNonNull(uiCustomization);
        this.creqExecutorConfig = Objects.requireNonNull(creqExecutorConfig);
        this.creqExecutorFactory = Objects.requireNonNull(creqExecutorFactory);
        // timeoutMins is stored as given with no range check, so zero or negative values are
        // accepted.
        this.timeoutMins = timeoutMins;
        this.intentData = Objects.requireNonNull(intentData);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChallengeViewArgs)) return false;
        ChallengeViewArgs that = (ChallengeViewArgs) o;
        return ObjectsUtil.equal(cresData, that.cresData) &&
                ObjectsUtil.equal(creqData, that.creqData) &&
                ObjectsUtil.equal(uiCustomization, that.uiCustomization) &&
                ObjectsUtil.equal(creqExecutorConfig, that.creqExecutorConfig) &&
                ObjectsUtil.equal(creqExecutorFactory, that.creqExecutorFactory) &&
                timeoutMins == that.timeoutMins &&
                ObjectsUtil.equal(intentData, that.intentData);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the fields in declaration order. It agrees with equals
        // because both use the same seven fields.
        int result = cresData.hashCode();
        result = 31 * result + creqData.hashCode();
        result = 31 * result + uiCustomization.hashCode();
        result = 31 * result + creqExecutorConfig.hashCode();
        result = 31 * result + creqExecutorFactory.hashCode();
        result = 31 * result + timeoutMins;
        result = 31 * result + intentData.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ChallengeViewArgs(cresData=" + cresData +
                ", creqData=" + creqData +
                ", uiCustomization=" + uiCustomization +
                ", creqExecutorConfig=" + creqExecutorConfig +
                ", creqExecutorFactory=" + creqExecutorFactory +
                ", timeoutMins=" + timeoutMins +
                ", intentData=" + intentData +
                ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The field order here is the wire format. Three fields write themselves directly,
        // uiCustomization goes through writeParcelable, and creqExecutorFactory goes through
        // writeSerializable, so that factory must be Serializable at runtime or writing fails.
        cresData.writeToParcel(dest, flags);
        creqData.writeToParcel(dest, flags);
        dest.writeParcelable(uiCustomization, flags);
        creqExecutorConfig.writeToParcel(dest, flags);
        dest.writeSerializable(creqExecutorFactory);
        dest.writeInt(timeoutMins);
        intentData.writeToParcel(dest, flags);
    }

    /**
     * Unmarshalling is delegated to ParcelCreator. Its reads must match the write order above.
     */
    @NonNull
    public static final Creator<ChallengeViewArgs> CREATOR = new ParcelCreator(20);
}
