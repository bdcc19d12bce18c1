/*
 * Rebuilds GainsHolder objects from a parcel: a leading int of 0 means a null Gains, and any other
 * value means Gains.CREATOR reads the Gains that follows.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.welsaza.android.util.UserStatsUtils;

public final class GainsHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new GainsHolder((UserStatsUtils.Gains)(parcel.readInt() == 0 ? null : UserStatsUtils.Gains.CREATOR.createFromParcel(parcel)));
    }

    @Override
    public final Object[] newArray(int size) {
        return new GainsHolder[size];
    }
}
