/*
 * Immutable value that describes a custom payment method for display: an id, a name, a logo URL,
 * an optional subtitle and a billing-details flag. Equality, hash and the string form all cover
 * these five fields. writeToParcel writes the fields in a fixed order, which the reader must
 * consume in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DisplayableCustomPaymentMethod implements Parcelable {

    public final String id;


    public final String displayName;


    public final String logoUrl;


    public final DeferredIntentCallback subtitle;


    public final boolean doesNotCollectBillingDetails;
    /**
     * Creator that Android's Parcelable mechanism uses to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<DisplayableCustomPaymentMethod> CREATOR = new IndexedParcelableCreator(19);

    public DisplayableCustomPaymentMethod(String id, String displayName, String logoUrl, DeferredIntentCallback subtitle, boolean doesNotCollectBillingDetails) {


        // The subtitle is not included in this check and may be null; hashCode and equals both
        // allow a null subtitle.
        DataClassUtils.requireNonNulls(id, displayName, logoUrl);
        this.id = id;
        this.displayName = displayName;
        this.logoUrl = logoUrl;
        this.subtitle = subtitle;
        this.doesNotCollectBillingDetails = doesNotCollectBillingDetails;
    }

    @Override
    public final int describeContents() {
        return 0;
    }


    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof DisplayableCustomPaymentMethod)) {
            return false;
        } else {
            DisplayableCustomPaymentMethod method = (DisplayableCustomPaymentMethod)other;
            return ObjectsUtil.areEqual(this.id, method.id) && ObjectsUtil.areEqual(this.displayName, method.displayName) && ObjectsUtil.areEqual(this.logoUrl, method.logoUrl) && ObjectsUtil.areEqual(this.subtitle, method.subtitle) && this.doesNotCollectBillingDetails == method.doesNotCollectBillingDetails;
        }
    }

    @Override
    public final int hashCode() {
        // Each string folds in as running hash times 31 plus its hash, starting from id.
        int result = DataClassUtils.combineStringHash(DataClassUtils.combineStringHash(this.id.hashCode() * 31, 31, this.displayName), 31, this.logoUrl);
        int subtitleHash;
        if(this.subtitle == null) {
            subtitleHash = 0;
        } else {
            subtitleHash = this.subtitle.hashCode();
        }

        int flagHash;
        if(this.doesNotCollectBillingDetails) {
            // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
            flagHash = 1231;
        } else {
            flagHash = 1237;
        }

        // Example: with a null subtitle and the flag false, the result is result times 31 plus
        // 1237.
        return (result + subtitleHash) * 31 + flagHash;
    }


    @Override
    public final String toString() {
        StringBuilder builder = StringBuilders.builderOf("DisplayableCustomPaymentMethod(id=", this.id, ", displayName=", this.displayName, ", logoUrl=");
        builder.append(this.logoUrl).append(", subtitle=").append(this.subtitle).append(", doesNotCollectBillingDetails=");
        return ComposerHelper.finishToString(builder, this.doesNotCollectBillingDetails, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        parcel.writeString(this.id);
        parcel.writeString(this.displayName);
        parcel.writeString(this.logoUrl);
        // The subtitle is written as a nullable parcelable with the same flags.
        parcel.writeParcelable(this.subtitle, flags);
        byte flag;
        if(this.doesNotCollectBillingDetails) {
            flag = 1;
        } else {
            flag = 0;
        }

        // The flag is stored last, as int 1 or 0.
        parcel.writeInt(flag);
    }
}
