/*
 * Holds a payment source's card attributes as an immutable value that can be sent between Android
 * components as a Parcelable. The constructor requires only a brand; every other attribute may be
 * null. writeToParcel, equals, hashCode and toString all handle those nullable fields the same
 * way. writeToParcel fixes a field order with presence flags, and whatever reads the parcel
 * through CREATOR has to consume the fields in exactly that sequence.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.stripe.android.model.SourceTypeModel$Card$ThreeDSecureStatus;

import java.util.Objects;

public final class CardDetails extends SourceTypeBase {
    public final String addressLine1Check;
    public final String addressZipCheck;
    public final CardBrand brand;
    public final String country;
    public final String cvcCheck;
    public final String dynamicLast4;
    public final Integer expiryMonth;
    public final Integer expiryYear;
    public final FundingType funding;
    public final String last4;
    public final SourceTypeModel$Card$ThreeDSecureStatus threeDSecureStatus;
    public final TokenizationType tokenizationMethod;

    /**
     * Only brand is checked for null, so later code can call brand.name() and brand.hashCode()
     * without a guard. Every other argument, including both expiry values, may be null.
     */
    public CardDetails(String addressLine1Check, String addressZipCheck, CardBrand brand, String country, String cvcCheck, String dynamicLast4, Integer expiryMonth, Integer expiryYear, FundingType funding, String last4, SourceTypeModel$Card$ThreeDSecureStatus threeDSecureStatus, TokenizationType tokenizationMethod) {
        super();
        Objects.requireNonNull(brand);
        this.addressLine1Check = addressLine1Check;
        this.addressZipCheck = addressZipCheck;
        this.brand = brand;
        this.country = country;
        this.cvcCheck = cvcCheck;
        this.dynamicLast4 = dynamicLast4;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.funding = funding;
        this.last4 = last4;
        this.threeDSecureStatus = threeDSecureStatus;
        this.tokenizationMethod = tokenizationMethod;
    }


    /**
     * Android rebuilds instances through this creator, which must read fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<CardDetails> CREATOR = new SourceCreatorDispatcher(29);

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }


    /**
     * Lists every field under the label Card, printing absent fields as the text null.
     */
    public String toString() {
        return "Card(addressLine1Check=" + this.addressLine1Check + ", addressZipCheck=" + this.addressZipCheck + ", brand=" + this.brand + ", country=" + this.country + ", cvcCheck=" + this.cvcCheck + ", dynamicLast4=" + this.dynamicLast4 + ", expiryMonth=" + this.expiryMonth + ", expiryYear=" + this.expiryYear + ", funding=" + this.funding + ", last4=" + this.last4 + ", threeDSecureStatus=" + this.threeDSecureStatus + ", tokenizationMethod=" + this.tokenizationMethod + ')';
    }

    public void writeToParcel(Parcel parcel, int i) {
        Objects.requireNonNull(parcel);
        // Plain strings go straight to writeString, which accepts null, so they need no presence
        // flag.
        parcel.writeString(this.addressLine1Check);
        parcel.writeString(this.addressZipCheck);
        // The brand is stored as its enum constant name rather than its ordinal.
        parcel.writeString(this.brand.name());
        parcel.writeString(this.country);
        parcel.writeString(this.cvcCheck);
        parcel.writeString(this.dynamicLast4);
        // Each nullable Integer or enum is preceded by a flag: 0 alone for null, or 1 followed by
        // the value. For example, an expiryMonth of 12 writes 1 then 12, and a null one writes
        // just 0.
        if (this.expiryMonth == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.expiryMonth);
        }

        if (this.expiryYear == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.expiryYear);
        }

        if (this.funding == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(this.funding.name());
        }

        // last4 sits between the funding and 3-D Secure entries, so the reader must take it as a
        // bare string at this point.
        parcel.writeString(this.last4);
        if (this.threeDSecureStatus == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(this.threeDSecureStatus.name());
        }

        if (this.tokenizationMethod == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(this.tokenizationMethod.name());
        }

    }

    /**
     * Enum fields are compared by identity and the rest through the null-tolerant areEqual. Fields
     * are checked in declaration order, and the first mismatch returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CardDetails)) {
            return false;
        } else {
            CardDetails other = (CardDetails)obj;
            if (!ObjectsUtil.areEqual(this.addressLine1Check, other.addressLine1Check)) {
                return false;
            } else if (!ObjectsUtil.areEqual(this.addressZipCheck, other.addressZipCheck)) {
                return false;
            } else if (this.brand != other.brand) {
                return false;
            } else if (!ObjectsUtil.areEqual(this.country, other.country)) {
                return false;
            } else if (!ObjectsUtil.areEqual(this.cvcCheck, other.cvcCheck)) {
                return false;
            } else if (!ObjectsUtil.areEqual(this.dynamicLast4, other.dynamicLast4)) {
                return false;
            } else if (!ObjectsUtil.areEqual(this.expiryMonth, other.expiryMonth)) {
                return false;
            } else if (!ObjectsUtil.areEqual(this.expiryYear, other.expiryYear)) {
                return false;
            } else if (this.funding != other.funding) {
                return false;
            } else if (!ObjectsUtil.areEqual(this.last4, other.last4)) {
                return false;
            } else if (this.threeDSecureStatus != other.threeDSecureStatus) {
                return false;
            } else {
                return this.tokenizationMethod == other.tokenizationMethod;
            }
        }
    }

    /**
     * Combines every field in declaration order with the usual 31 multiplier, counting null as 0,
     * so objects that are equal under equals hash the same. brand needs no null check because the
     * constructor forbids null.
     */
    public int hashCode() {
        int x = this.addressLine1Check == null ? 0 : this.addressLine1Check.hashCode();
        int y = this.addressZipCheck == null ? 0 : this.addressZipCheck.hashCode();
        int z = this.country == null ? 0 : this.country.hashCode();
        int w = this.cvcCheck == null ? 0 : this.cvcCheck.hashCode();
        int u = this.dynamicLast4 == null ? 0 : this.dynamicLast4.hashCode();
        int s = this.expiryMonth == null ? 0 : this.expiryMonth.hashCode();
        int t = this.expiryYear == null ? 0 : this.expiryYear.hashCode();
        int l = this.funding == null ? 0 : this.funding.hashCode();
        int i = this.last4 == null ? 0 : this.last4.hashCode();
        int m = this.threeDSecureStatus == null ? 0 : this.threeDSecureStatus.hashCode();
        int n = this.tokenizationMethod == null ? 0 : this.tokenizationMethod.hashCode();
        return ((((((((((x * 31 + y) * 31 + this.brand.hashCode()) * 31 + z) * 31 + w) * 31 + u) * 31 + s) * 31 + t) * 31 + l) * 31 + i) * 31 + m) * 31 + n;
    }
}
