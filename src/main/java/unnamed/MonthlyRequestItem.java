/*
 * Parcelable item that carries one MonthlyParkingRequest and reports its type as "Monthly
 * Request". Writing is delegated to the request, and reading back goes through the shared creator
 * built with code 26.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.welsaza.android.model.ws.MonthlyParkingRequest;

public final class MonthlyRequestItem extends TypedParcelable {
    public static final Parcelable.Creator<MonthlyRequestItem> CREATOR = new AppParcelCreator(26);
    public final MonthlyParkingRequest request;

    public MonthlyRequestItem(MonthlyParkingRequest monthlyParkingRequest) {
        super();
        this.request = monthlyParkingRequest;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // unnamed.TypedParcelable
    public final String getType() {
        return "Monthly Request";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // The getClass call makes a null destination fail before the request is written.
        dest.getClass();
        this.request.writeToParcel(dest, flags);
    }
}
