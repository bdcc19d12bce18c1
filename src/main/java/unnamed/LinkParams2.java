/*
 * Link-type payment parameters with one optional set-as-default flag, which getParams turns into a
 * single set_as_default_payment_method entry and which alone drives equality, hashing and
 * parcelling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class LinkParams2 extends PaymentParams {
    public static final Parcelable.Creator<LinkParams2> CREATOR = new ParcelCreator2(29);
    public final Boolean setAsDefault;

    public LinkParams2(Boolean bool) {
        super(PaymentMethodType2.Link);
        this.setAsDefault = bool;
    }

    @Override // unnamed.PaymentParams
    public final List getParams() {
        Boolean bool = this.setAsDefault;
        // A null flag still produces the entry, with a null value; otherwise the value is "true"
        // or "false".
        String bool2 = bool != null ? bool.toString() : null;
        return Lists.of(new Pair2("set_as_default_payment_method", bool2));
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkParams2)) {
            return false;
        }
        LinkParams2 linkParams2 = (LinkParams2) obj;
        return ObjectsUtil.equal(this.setAsDefault, linkParams2.setAsDefault);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Boolean bool = this.setAsDefault;
        if (bool == null) {
            // Null hashes to 0, so two instances with no flag share a hash.
            return 0;
        }
        return bool.hashCode();
    }

    public final String toString() {
        return "Link(setAsDefault=" + this.setAsDefault + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // getClass serves as a null check on parcel.
        parcel.getClass();
        Boolean bool = this.setAsDefault;
        if (bool == null) {
            // A leading int marks presence: 0 means no flag follows, and 1 is written together
            // with the flag by FragmentUtils.writeIntAndBoolean.
            parcel.writeInt(0);
        } else {
            FragmentUtils.writeIntAndBoolean(parcel, 1, bool);
        }
    }
}
