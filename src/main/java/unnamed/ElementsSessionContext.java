/*
 * Immutable, parcelable value holding an optional amount and currency, link mode, redisplay
 * setting, billing details and incentive session, plus prefill details that must be present. The
 * constructor rejects a null prefillDetails. equals, hashCode and toString cover all seven fields.
 * writeToParcel fixes the wire order, and CREATOR must read it back field by field; the nullable
 * amount, linkMode, allowRedisplay and billingDetails each get a 0/1 presence flag first.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ElementsSessionContext implements Parcelable {
    /**
     * Android reads this static field to rebuild instances from a Parcel, so it must consume
     * values in exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<ElementsSessionContext> CREATOR;
    public final Long amount;
    public final String currency;
    public final Options linkMode;
    public final AllowRedisplay allowRedisplay;
    public final BillingDetails billingDetails;
    public final PrefillDetails prefillDetails;
    public final ParcelableEntity incentiveEligibilitySession;

    static {
        CREATOR = new ParcelableCreator2(11);
    }

    public ElementsSessionContext(Long amount, String currency, Options linkMode, AllowRedisplay allowRedisplay, BillingDetails billingDetails, PrefillDetails prefillDetails, ParcelableEntity incentiveEligibilitySession) {
        // Calling getClass on null throws NullPointerException, so a null prefillDetails fails
        // here; hashCode and writeToParcel later call its methods without null checks.
        prefillDetails.getClass();
        this.amount = amount;
        this.currency = currency;
        this.linkMode = linkMode;
        this.allowRedisplay = allowRedisplay;
        this.billingDetails = billingDetails;
        this.prefillDetails = prefillDetails;
        this.incentiveEligibilitySession = incentiveEligibilitySession;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ElementsSessionContext)) {
            return false;
        }
        ElementsSessionContext elementsSessionContext = (ElementsSessionContext) other;
        if (!ObjectsUtil.areEqual(this.amount, elementsSessionContext.amount)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.currency, elementsSessionContext.currency)) {
            return false;
        }
        // These two fields are compared by reference, not through areEqual.
        if (this.linkMode != elementsSessionContext.linkMode) {
            return false;
        }
        if (this.allowRedisplay != elementsSessionContext.allowRedisplay) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.billingDetails, elementsSessionContext.billingDetails)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.prefillDetails, elementsSessionContext.prefillDetails)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.incentiveEligibilitySession, elementsSessionContext.incentiveEligibilitySession)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = 0;
        Long l = this.amount;
        int hashCode2 = (l == null ? 0 : l.hashCode()) * 31;
        String str = this.currency;
        int hashCode3 = (hashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        Object obj = this.linkMode;
        int hashCode4 = (hashCode3 + (obj == null ? 0 : obj.hashCode())) * 31;
        Object obj2 = this.allowRedisplay;
        int hashCode5 = (hashCode4 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Object obj3 = this.billingDetails;
        int hashCode6 = (hashCode5 + (obj3 == null ? 0 : obj3.hashCode())) * 31;
        int hashCode7 = (this.prefillDetails.hashCode() + hashCode6) * 31;
        Object obj4 = this.incentiveEligibilitySession;
        if (obj4 != null) {
            hashCode = obj4.hashCode();
        }
        return hashCode7 + hashCode;
    }

    @Override
    public final String toString() {
        return "ElementsSessionContext(amount=" + this.amount + ", currency=" + this.currency + ", linkMode=" + this.linkMode + ", allowRedisplay=" + this.allowRedisplay + ", billingDetails=" + this.billingDetails + ", prefillDetails=" + this.prefillDetails + ", incentiveEligibilitySession=" + this.incentiveEligibilitySession + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null Parcel fails here with NullPointerException before anything is written.
        dest.getClass();
        Long l = this.amount;
        // Writes 0 when absent, or 1 followed by the value, so the reader can tell a null amount
        // from a present one.
        if (l == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeLong(l.longValue());
        }
        // Parcel.writeString accepts null itself, so currency needs no presence flag.
        dest.writeString(this.currency);
        Options options = this.linkMode;
        if (options == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // The link mode is stored as its name() string, so reading it back needs a constant
            // with the same name.
            dest.writeString(options.name());
        }
        AllowRedisplay allowRedisplay = this.allowRedisplay;
        if (allowRedisplay == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            allowRedisplay.writeToParcel(dest, flags);
        }
        BillingDetails billingDetails = this.billingDetails;
        if (billingDetails == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            billingDetails.writeToParcel(dest, flags);
        }
        // There is no presence flag here because the constructor guarantees prefillDetails is
        // non-null.
        this.prefillDetails.writeToParcel(dest, flags);
        // writeParcelable handles null itself and records the concrete class so the reader can
        // find the matching creator.
        dest.writeParcelable(this.incentiveEligibilitySession, flags);
    }
}
