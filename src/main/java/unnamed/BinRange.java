/*
 * Holds an inclusive range of card-number prefixes as digit strings and tests card numbers against
 * it, comparing only leading digits so a partly typed number can still match. Both bounds are
 * required, are written to a parcel as two strings in low-then-high order, and are the only inputs
 * to equality, hashing and the text form.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public final class BinRange implements ParcelableType {
    public static final Parcelable.Creator<BinRange> CREATOR = new ParcelCreator3(9);
    public final String low;
    public final String high;

    public BinRange(String low, String high) {
        low.getClass();
        high.getClass();
        this.low = low;
        this.high = high;
    }

    /**
     * Returns false when the normalized number is not all digits or cannot be parsed. When the
     * number is shorter than a bound, the bound is cut to the number's length; otherwise the
     * number is cut to the bound's length. Example with low 4000 and high 4999: input 42 is
     * compared with 40 and 49 and matches, input 4100123 is cut to 4100 and matches, and input 5
     * fails against 4.
     */
    public final boolean matches(UnvalidatedCardNumber unvalidatedCardNumber) {
        unvalidatedCardNumber.getClass();
        String str = unvalidatedCardNumber.normalized;
        str.getClass();
        BigDecimal number = null;
        try {
            if (TextChecks.isNumeric(str)) {
                number = new BigDecimal(str);
            }
        } catch (NumberFormatException unused) {
        }
        if (number == null) {
            return false;
        }
        // compare only as many leading digits as both values have
        String str2 = this.low;
        boolean z = str.length() < str2.length() ? number.compareTo(new BigDecimal(StringUtils.take(str.length(), str2))) >= 0 : new BigDecimal(StringUtils.take(str2.length(), str)).compareTo(new BigDecimal(str2)) >= 0;
        boolean z2 = true;
        String str3 = this.high;
        boolean z3 = str.length() < str3.length() ? number.compareTo(new BigDecimal(StringUtils.take(str.length(), str3))) <= 0 : new BigDecimal(StringUtils.take(str3.length(), str)).compareTo(new BigDecimal(str3)) <= 0;
        if (!z || !z3) {
            z2 = false;
        }
        return z2;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BinRange)) {
            return false;
        }
        BinRange binRange = (BinRange) obj;
        if (!ObjectsUtil.areEqual(this.low, binRange.low)) {
            return false;
        }
        return ObjectsUtil.areEqual(this.high, binRange.high);
    }

    @Override
    public final int hashCode() {
        return this.high.hashCode() + (this.low.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return StringFormatter.concat("BinRange(low=", this.low, ", high=", this.high, ")");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        parcel.writeString(this.low);
        parcel.writeString(this.high);
    }
}
