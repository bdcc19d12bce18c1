/*
 * Immutable parameter set holding a payment details id, a consumer session secret and optional
 * extra parameters. It serves both as a request parameter map and as a Parcelable. toParamMap
 * nests the secret under a credentials key and then merges in any extras. writeToParcel flattens
 * the same three fields, adding a presence flag and an entry count for the optional map.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class LinkParams implements ParamMapSource, Parcelable {
    public static final Parcelable.Creator<LinkParams> CREATOR = new ParcelCreator2(20);
    public final String paymentDetailsId;
    public final String consumerSessionClientSecret;
    public final Map extraParams;

    /**
     * id and secret must be non-null, or a NullPointerException is thrown; extraParams may be
     * null.
     */
    public LinkParams(String str, String str2, Map map) {
        str.getClass();
        str2.getClass();
        this.paymentDetailsId = str;
        this.consumerSessionClientSecret = str2;
        this.extraParams = map;
    }

    @Override
    public final Map toParamMap() {
        // Example: id "pd" and secret "s" with no extras give {payment_details_id=pd,
        // credentials={consumer_session_client_secret=s}}.
        Pair2 paymentDetailsPair = new Pair2("payment_details_id", this.paymentDetailsId);
        Map credentials = Collections.singletonMap("consumer_session_client_secret", this.consumerSessionClientSecret);
        credentials.getClass();
        Map params = JsonMaps.mapOf(paymentDetailsPair, new Pair2("credentials", credentials));
        Map extraParams = this.extraParams;
        // A null extraParams is replaced by the empty map, so the merge always receives two maps.
        return JsonMaps.plus(params, extraParams == null ? EmptyMap.INSTANCE : extraParams);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkParams)) {
            return false;
        }
        LinkParams linkParams = (LinkParams) obj;
        if (!ObjectsUtil.areEqual(this.paymentDetailsId, linkParams.paymentDetailsId)) {
            return false;
        }
        if (!ObjectsUtil.areEqual(this.consumerSessionClientSecret, linkParams.consumerSessionClientSecret)) {
            return false;
        }
        return ObjectsUtil.areEqual(this.extraParams, linkParams.extraParams);
    }

    @Override
    public final int hashCode() {
        int hashCode = HashUtils.combine(this.paymentDetailsId.hashCode() * 31, 31, this.consumerSessionClientSecret);
        Map extraParams = this.extraParams;
        return hashCode + (extraParams == null ? 0 : extraParams.hashCode());
    }

    @Override
    public final String toString() {
        return StringTemplates.builderOf("Link(paymentDetailsId=", this.paymentDetailsId, ", consumerSessionClientSecret=", this.consumerSessionClientSecret, ", extraParams=").append(this.extraParams)
                .append(")").toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        parcel.writeString(this.paymentDetailsId);
        parcel.writeString(this.consumerSessionClientSecret);
        Map map = this.extraParams;
        // Writes presence flag 0 for a null map with nothing after it; otherwise writes 1, the
        // entry count, then each key followed by its value.
        if (map == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Keys are cast to String, so a non-String key throws ClassCastException; values go
            // through writeValue, which throws for types a Parcel cannot hold.
            parcel.writeString((String) entry.getKey());
            parcel.writeValue(entry.getValue());
        }
    }
}
