/*
 * Rebuilds a ParcelRecord from a Parcel by reading its fields in one fixed order, which must match
 * the order they were written. Booleans come from single bytes, where any non-zero byte means
 * true.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelRecordCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String readString = parcel.readString();
        // This string and the ones read into str, readString3 and str2 default to an empty string
        // when null. readString4, readString5 and the second-last string stay nullable.
        if (readString == null) {
            readString = "";
        }
        int readInt = parcel.readInt();
        String readString2 = parcel.readString();
        String str = readString2 == null ? "" : readString2;
        String readString3 = parcel.readString();
        String str2 = "";
        if (readString3 == null) {
            readString3 = str2;
        }
        String readString4 = parcel.readString();
        boolean z = false;
        boolean z2 = parcel.readByte() != 0;
        FourStringParcelable readParcelable = (FourStringParcelable) parcel.readParcelable(FourStringParcelable.class.getClassLoader());
        String readString5 = parcel.readString();
        boolean z3 = parcel.readByte() != 0;
        boolean z4 = parcel.readByte() != 0;
        // A value that is not an Integer, including a written null, becomes null.
        Object readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        Integer num = readValue instanceof Integer ? (Integer) readValue : null;
        String readString6 = parcel.readString();
        if (readString6 != null) {
            str2 = readString6;
        }
        if (parcel.readByte() != 0) {
            z = true;
        }
        // The last string and boolean are read inside the argument list. Java evaluates arguments
        // left to right, so they still come after all earlier reads.
        return new ParcelRecord(readString, readInt, str, readString3, readString4, z2, readParcelable, readString5, z3, z4, num, str2, z, parcel.readString(), parcel.readByte() != 0);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ParcelRecord[i];
    }
}
