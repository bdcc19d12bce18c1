package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class DeferredIntentParams implements ParcelableType {

	public final IntentMode mode;
	public final List paymentMethodTypes;
	public final String paymentMethodConfigurationId;

	public final String onBehalfOf;

	public static final Parcelable.Creator<DeferredIntentParams> CREATOR = new IntentParamsCreator(14);

	public DeferredIntentParams(
			final IntentMode mode,
			final List paymentMethodTypes,
			final String paymentMethodConfigurationId,
			final String onBehalfOf
	) {
		// mode and paymentMethodTypes are required, and getClass() throws a NullPointerException
		// for null; the two strings may be null.
		mode.getClass();
		paymentMethodTypes.getClass();
		this.
				mode = mode;
		this.
				paymentMethodTypes = paymentMethodTypes;


		this.
				paymentMethodConfigurationId =
				paymentMethodConfigurationId;

		this.
				onBehalfOf = onBehalfOf;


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
				!((other instanceof DeferredIntentParams))) {
			return false;
		}

		if (
				!ObjectsUtil.areEqual(mode, ((DeferredIntentParams) other).mode)) {
			return false;
		}

		if (
				!ObjectsUtil.areEqual(paymentMethodTypes,
				((DeferredIntentParams) other).paymentMethodTypes)) {
			return false;
		}

		if (
				!ObjectsUtil.areEqual(paymentMethodConfigurationId,
				((DeferredIntentParams) other).paymentMethodConfigurationId)) {
			return false;
		}

		if (
				!ObjectsUtil.areEqual(onBehalfOf,
				((DeferredIntentParams) other).onBehalfOf)) {
			return false;
		}

		return
				true;
	}

	@Override public final int hashCode() {
		// The hash follows the usual multiply-by-31 chain: mode, then the list through
		// StringBuilders.hashAppend, then the configuration id and onBehalfOf, with a null string
		// counting as 0. Any field added to equals needs a matching term here.
		int o = (mode.hashCode()
				* 31);
		int o2 =
				StringBuilders.hashAppend(paymentMethodTypes, o, 31);
		String str = this.paymentMethodConfigurationId;
		int o3 = ((o2 + ((str != null) ? str.hashCode() : 0))
				* 31);
		String str2 = this.onBehalfOf;
		return
				o3 + ((str2 != null) ? str2.hashCode() : 0);
	}
	@Override public final String toString() {
		StringBuilder sb = new StringBuilder("DeferredIntentParams(mode=");
		sb.append(
				mode);
		sb.append(", paymentMethodTypes=");
		sb.append(paymentMethodTypes);
		sb.append(", paymentMethodConfigurationId=");
		sb.append(paymentMethodConfigurationId);
		sb.append(", onBehalfOf=");
		sb.append(onBehalfOf);
		sb.append(")");
		return sb.toString();
	}

	@Override public final void writeToParcel(
			final Parcel dest,
			final int flags
	) {
		// A null parcel fails here, before anything is written.
		dest.getClass();
		// The mode is nested as a Parcelable using the caller's flags, and the type list follows
		// as a string list.
		dest.writeParcelable(mode, flags);


		dest.writeStringList(paymentMethodTypes);
		dest.writeString(paymentMethodConfigurationId);
		dest.writeString(onBehalfOf);


	}
}
