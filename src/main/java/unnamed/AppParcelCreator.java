package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.welsaza.android.model.ws.MonthlyParkingRequest;

/**
 * Kind 26 builds a MonthlyRequestItem. The kind must match in createFromParcel and in newArray, or
 * arrays and items will not match.
 */
public final class AppParcelCreator implements Parcelable.Creator {
    public final int kind;

    public AppParcelCreator(int kind) {
        this.kind = kind;
    }

    public final Object createFromParcel(Parcel parcel) {
        // Every branch reads fields in exactly the order that type writes them. A field read out
        // of place shifts every later read.
        switch (this.kind) {
            case 26: {
                return new MonthlyRequestItem(MonthlyParkingRequest.CREATOR.createFromParcel(parcel));
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 26: {
                return new MonthlyRequestItem[size];
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
