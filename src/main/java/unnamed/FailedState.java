package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FailedState extends LinkState {
	public final Throwable error;
	public final LinkAccountUpdate linkAccountUpdate;
	public static final Parcelable.Creator<FailedState> CREATOR = new LinkStateCreator(5);

	public FailedState(
			final Throwable error,
			final LinkAccountUpdate linkAccountUpdate
	) {
		super();
		// Both arguments are required; null throws a NullPointerException through getClass().
		error.getClass();
		linkAccountUpdate.getClass();
		this.
				error = error;
		this.
				linkAccountUpdate = linkAccountUpdate;
	}
	@Override public final LinkAccountUpdate getLinkAccountUpdate() {
		return
				linkAccountUpdate;
	}
	@Override public final int describeContents() {
		return 0;
	}
	@Override public final boolean equals(
			final Object other
	) {
		if ((this) == other) {
			return true;
		}

		if (
				!((other instanceof FailedState))) {
			return false;
		}

		if (
				!ObjectsUtil.areEqual(error, ((FailedState) other).error)) {
			return false;
		}

		if (
				!ObjectsUtil.areEqual(linkAccountUpdate,
				((FailedState) other).linkAccountUpdate)) {
			return false;
		}


		return
				true;
	}

	@Override public final int hashCode() {
		// Follows the equals fields. For example, error hash 2 and update hash 5 give 2*31 + 5 =
		// 67.
		int o = (error.hashCode()
				* 31);
		return

				o + linkAccountUpdate.hashCode();
	}
	@Override public final String toString() {
		StringBuilder sb = new StringBuilder("Failed(error=");
		sb.append(
				error);
		sb.append(", linkAccountUpdate=");
		sb.append(linkAccountUpdate);
		sb.append(")");
		return
				sb.toString();
	}
	@Override public final void writeToParcel(
			final Parcel dest,
			final int flags
	) {
		dest.getClass();
		// The error is written before the update, so the creator must read them back in that
		// order.
		dest.writeSerializable(error);
		dest.writeParcelable(linkAccountUpdate, flags);
	}
}
