/*
 * Immutable Parcelable holding five strings, compared field by field and hashed with a
 * 31-multiplier fold that treats null as 0. It is written to a Parcel in constructor order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChallengeParameters implements Parcelable {
    /**
     * The reading side comes from MultiCreator built with 3; it has to read the five strings in
     * the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<ChallengeParameters> CREATOR = new MultiCreator(3);
    public final String threeDSRequestorAppURL;
    public final String acsSignedContent;
    public final String acsRefNumber;
    public final String acsTransactionId;
    public final String threeDsServerTransactionId;

    /**
     * Arguments map to threeDsServerTransactionId, acsTransactionId, acsRefNumber,
     * acsSignedContent, then threeDSRequestorAppURL, which is the reverse of the field declaration
     * order.
     */
    public ChallengeParameters(String str, String str2, String str3, String str4, String str5) {
        this.threeDsServerTransactionId = str;
        this.acsTransactionId = str2;
        this.acsRefNumber = str3;
        this.acsSignedContent = str4;
        this.threeDSRequestorAppURL = str5;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChallengeParameters)) {
            return false;
        }
        ChallengeParameters challengeParameters = (ChallengeParameters) obj;
        // Any single differing field makes the result false.
        if (!ObjectsUtil.areEqual(this.threeDsServerTransactionId, challengeParameters.threeDsServerTransactionId) ||
                !ObjectsUtil.areEqual(this.acsTransactionId, challengeParameters.acsTransactionId) ||
                !ObjectsUtil.areEqual(this.acsRefNumber, challengeParameters.acsRefNumber) ||
                !ObjectsUtil.areEqual(this.acsSignedContent, challengeParameters.acsSignedContent) ||
                !ObjectsUtil.areEqual(this.threeDSRequestorAppURL, challengeParameters.threeDSRequestorAppURL)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.threeDsServerTransactionId;
        int i = 0;
        // The fold starts with threeDsServerTransactionId and multiplies by 31 before adding each
        // next field, with null counting as 0. For example, all fields null gives 0, and only
        // threeDSRequestorAppURL set to "a" (hash 97) gives 97.
        int hashCode = ((str == null ? 0 : str.hashCode()) * 31) + (this.acsTransactionId == null ? 0 : acsTransactionId.hashCode());
        String str2 = this.acsRefNumber;
        int hashCode2 = ((hashCode * 31) + (str2 == null ? 0 : str2.hashCode()));
        String str3 = this.acsSignedContent;
        int hashCode3 = (hashCode2 * 31) + (str3 == null ? 0 : str3.hashCode());
        String str4 = this.threeDSRequestorAppURL;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return hashCode3 * 31 + i;
    }

    public String toString() {
        return "ChallengeParameters(threeDsServerTransactionId=" + this.threeDsServerTransactionId +
                ", acsTransactionId=" + this.acsTransactionId +
                ", acsRefNumber=" + this.acsRefNumber +
                ", acsSignedContent=" + this.acsSignedContent +
                ", threeDSRequestorAppURL=" + this.threeDSRequestorAppURL +
                ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Calling getClass on a null parcel throws NullPointerException before anything is
        // written.
        parcel.getClass();
        parcel.writeString(this.threeDsServerTransactionId);
        parcel.writeString(this.acsTransactionId);
        parcel.writeString(this.acsRefNumber);
        parcel.writeString(this.acsSignedContent);
        parcel.writeString(this.threeDSRequestorAppURL);
    }
}
