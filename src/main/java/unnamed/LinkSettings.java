/*
 * Parcelable value holding a set of strings named disallowFundingSourceCreation; equality, hash
 * and text form depend only on that set. writeToParcel writes the set's size followed by each
 * element as a string.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;

public final class LinkSettings implements Parcelable {
    public static final Parcelable.Creator<LinkSettings> CREATOR = new ParcelableCreator2(14);
    public final Set disallowFundingSourceCreation;

    public LinkSettings(Set disallowFundingSourceCreation) {
        // Rejects a null set at construction so hashCode and writeToParcel can dereference it
        // without checks.
        disallowFundingSourceCreation.getClass();
        this.disallowFundingSourceCreation = disallowFundingSourceCreation;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkSettings)) {
            return false;
        }
        LinkSettings linkSettings = (LinkSettings) obj;
        if (!NetworkUtils.areEqual(this.disallowFundingSourceCreation, linkSettings.disallowFundingSourceCreation)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.disallowFundingSourceCreation.hashCode();
    }

    public final String toString() {
        return "Link(disallowFundingSourceCreation=" + this.disallowFundingSourceCreation + ")";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        Set set = this.disallowFundingSourceCreation;
        // The count comes first so a reader knows how many strings follow; elements go in the
        // set's iteration order, e.g. {a, b} writes 2, a, b.
        parcel.writeInt(set.size());
        for (String s : (Set<String>) set) {
            parcel.writeString(s);
        }
    }
}
