/*
 * Phone sign-in credential that holds either a session id with an SMS code or a temporary proof
 * with a phone number, checked at construction. It reports the sign-in method "phone", clones into
 * a new instance with the same values, and writes itself in SafeParcel format using numbered
 * fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class PhoneCredential extends AuthCredentialBase implements Cloneable {
    public static final Parcelable.Creator<PhoneCredential> CREATOR = new ParcelCreator(3);

    public final String sessionInfo;

    public final String smsCode;

    public final String temporaryProof;
    public boolean verified;
    public final String phoneNumber;

    public PhoneCredential(String sessionInfo, String smsCode, String temporaryProof, String phoneNumber, boolean verified) {
        // Passes when sessionInfo and smsCode are both non-empty, or when temporaryProof and
        // phoneNumber are both non-empty; otherwise it throws IllegalArgumentException. Example: a
        // proof with an empty phone number and no session fails.
        Preconditions.checkArgument(!TextUtils.isEmpty(sessionInfo) && !TextUtils.isEmpty(smsCode) || (!TextUtils.isEmpty(temporaryProof) && !TextUtils.isEmpty(phoneNumber)), "Cannot create PhoneAuthCredential without either sessionInfo + smsCode or temporary proof + phoneNumber.");
        this.sessionInfo = sessionInfo;
        this.smsCode = smsCode;
        this.temporaryProof = temporaryProof;
        this.verified = verified;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final Object clone() {
        // Goes through the constructor, so the argument check runs again; verified is copied as it
        // currently stands.
        return new PhoneCredential(this.sessionInfo, this.smsCode, this.temporaryProof, this.phoneNumber, this.verified);
    }

    @Override
    public final String getSignInMethod() {
        return "phone";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Field numbers 1, 2, 4, 5 and 6 identify the values, and the reading creator has to use
        // the same numbers. With false, a null string is left out instead of being written as a
        // null marker.
        SafeParcelWriter.writeString(parcel, 1, this.sessionInfo, false);
        SafeParcelWriter.writeString(parcel, 2, this.smsCode, false);
        SafeParcelWriter.writeString(parcel, 4, this.temporaryProof, false);
        SafeParcelWriter.writeBoolean(parcel, 5, this.verified);
        SafeParcelWriter.writeString(parcel, 6, this.phoneNumber, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
