/*
 * A Parcelable holding a UI type code, an optional initial UiType and intent data, exposed through
 * TimeoutBase getters. Equality covers all three fields, and writeToParcel lays them out in a
 * fixed order that must be read back the same way.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Timeout extends TimeoutBase {
    /**
     * Reading is delegated to an IndexedParcelCreator, which has to consume fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<Timeout> CREATOR = new IndexedParcelCreator(19);
    public final String uiTypeCode;
    public final UiType initialUiType;
    public final IntentData intentData;

    public Timeout(String str, UiType uiType, IntentData intentData) {
        this.uiTypeCode = str;
        this.initialUiType = uiType;
        this.intentData = intentData;
    }

    @Override
    public final UiType getInitialUiType() {
        return this.initialUiType;
    }

    @Override
    public final IntentData getIntentData() {
        return this.intentData;
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Timeout)) {
            return false;
        }
        Timeout timeout = (Timeout) obj;
        if (ObjectsUtil.isEqual(this.uiTypeCode, timeout.uiTypeCode) && this.initialUiType == timeout.initialUiType) {
            return ObjectsUtil.isEqual(this.intentData, timeout.intentData);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With both uiTypeCode and initialUiType null, the result is just intentData's hash;
        // intentData must be non-null here.
        return this.intentData.hashCode() + ((((this.uiTypeCode == null ? 0 : this.uiTypeCode.hashCode()) * 31) + (this.initialUiType != null ? this.initialUiType.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        String uiTypeCode = this.uiTypeCode;
        UiType uiType = this.initialUiType;
        IntentData intentData = this.intentData;
        return "Timeout(uiTypeCode=" + uiTypeCode + ", initialUiType=" + uiType + ", intentData=" + intentData + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.uiTypeCode);
        UiType uiType = this.initialUiType;
        // A 0/1 presence flag comes before the enum so the reader can tell null apart from a
        // value.
        if (uiType == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The enum is written by name, so renaming a UiType constant changes what is written
            // and read.
            parcel.writeString(uiType.name());
        }
        this.intentData.writeToParcel(parcel, i);
    }
}
