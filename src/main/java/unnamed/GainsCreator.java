/*
 * Parcelable creator that reads a UserStatsUtils.Gains from the parcel with Gains.CREATOR and
 * wraps it in a GainsParcel. newArray returns a GainsParcel array of the requested length with all
 * slots null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.welsaza.android.util.UserStatsUtils;

public final class GainsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new GainsParcel(UserStatsUtils.Gains.CREATOR.createFromParcel(parcel));
  }

  @Override
  public final Object[] newArray(int i) {
    return new GainsParcel[i];
  }
}
