/*
 * Immutable parcelable value for an account range: a BinRange, a PAN length, a BrandInfo and an
 * optional country. Equality, hashing and parceling all cover the same four fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountRange implements ParcelableType {
    public static final Parcelable.Creator<AccountRange> CREATOR = new ParcelCreator(1);
    public final BrandInfo brandInfo;
    public final BinRange binRange;
    public final String country;
    public final int panLength;

    public AccountRange(BinRange binRange, int panLength, BrandInfo brandInfo, String country) {
        this.binRange = binRange;
        this.panLength = panLength;
        this.brandInfo = brandInfo;
        this.country = country;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountRange)) {
            return false;
        }
        AccountRange accountRange = (AccountRange) obj;
        // brandInfo is compared with ==, not equals, so two ranges match only when they hold the
        // very same brand object.
        return Equality.areEqual(this.binRange, accountRange.binRange) && this.panLength == accountRange.panLength && this.brandInfo == accountRange.brandInfo && Equality.areEqual(this.country, accountRange.country);
    }

    public final int hashCode() {
        // Folds binRange, panLength, brandInfo and country in that order with multiplier 31.
        // binRange and brandInfo are dereferenced, so both must be non-null; a null country adds
        // 0.
        int hashCode = (this.brandInfo.hashCode() + (this.binRange.hashCode() * 31 + this.panLength) * 31) * 31;
        String str = this.country;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return "AccountRange(binRange=" + this.binRange + ", panLength=" + this.panLength + ", brandInfo=" + this.brandInfo + ", country=" + this.country + ')';
    }

    public final void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel layout: binRange, panLength, brand name, country. A
        // reader must consume them in exactly this order.
        this.binRange.writeToParcel(dest, flags);
        dest.writeInt(this.panLength);
        dest.writeString(this.brandInfo.name());
        dest.writeString(this.country);
    }
}
