package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

@SerializableModel
public final class ScopesSection implements ParcelableType {

	public final String header;
	public final List scopes;
	public static final ScopesSectionCompanion Companion = new ScopesSectionCompanion();

	public static final KSerializer[] DESCRIPTORS = new KSerializer[]{null,
			new ListFieldSerializer(ScopeSerializer.
					INSTANCE, 0)};
	public static final Parcelable.Creator<ScopesSection> CREATOR = new ScopesSectionCreator(20);

	public ScopesSection(String header, List scopes) {
		// Only the header is checked for null here; scopes is stored as given.
		header.getClass();
		this.
				header = header;
		this.
				scopes = scopes;


	}

	// used by deserialization; both fields must be present in the mask
	public ScopesSection(
			final String header,
			final int i10,
			final List scopes
	) {
		super();
		// Bits 0 and 1 must both be set. For example, i10 of 3 or 7 passes, while 1 (header only)
		// or 2 (scopes only) goes to throwMissingFields.
		if (
				3 == (i10 & 3)) {
			this.
					header = header;

			this.
					scopes = scopes;

		} else {
			AndroidUtils.throwMissingFields(i10, 3, ScopesSectionSerializer.INSTANCE.getDescriptor());
			// If throwMissingFields returns, `throw null` raises a NullPointerException, so no
			// instance is built without both fields.
			throw null;
		}
	}
	@Override public final int describeContents() {
		return 0;
	}
	@Override public final boolean equals(final Object other) {
		if ((this) == other) {
			return true;
		}

		if (
				!((other instanceof ScopesSection))) {
			return false;
		}


		ScopesSection scopesSection = (ScopesSection) other;
		if (
				!ObjectsUtil.areEqual(header, scopesSection.header)) {
			return false;
		}

		if (
				!ObjectsUtil.areEqual(scopes, scopesSection.scopes)) {
			return false;
		}
		return true;


	}

	@Override public final int hashCode() {
		// Header hash times 31 plus the list hash, matching the two fields that equals compares.
		int o = (this.header.hashCode() * 31);
		return

				o + this.scopes.hashCode();
	}

	@Override public final String toString() {
		StringBuilder sb = new StringBuilder("ScopesSection(header=");
		sb.append(this.header);
		sb.append(", scopes=");
		sb.append(this.scopes);
		sb.append(")");
		return
				sb.toString();
	}
	@Override public final void writeToParcel(final Parcel dest, final int flags) {
		dest.getClass();
		dest.writeString(header);
		// Each Scope is written with the same flags in list order, so the reading side must
		// consume them in the same order after the header.
		Iterator iterator5 = ParcelUtils.writeSizeAndIterate(scopes, dest);
		while (iterator5.hasNext()) {
			((Scope) iterator5.next()).writeToParcel(dest, flags);

		}
	}
}
