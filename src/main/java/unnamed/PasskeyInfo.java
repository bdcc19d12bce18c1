/*
 * Parcelable record of a passkey's credential id, name and display name. It is built from JSON,
 * either one object through fromJson or a whole array through fromJsonArray, which collects the
 * records into a zzah through the zzak builder. writeToParcel stores the three strings as
 * SafeParcelWriter fields 1 to 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzah;
import com.google.android.gms.internal.firebase_auth_api.zzak;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PasskeyInfo extends AbstractSafeParcelable {

    /**
     * Parcelable needs this static CREATOR to rebuild instances from a Parcel; SafeParcelCreator
     * does that reading.
     */
    public static final Parcelable.Creator<PasskeyInfo> CREATOR = new SafeParcelCreator(1);

    public final String credentialId;
    public final String name;
    public final String displayName;

    public PasskeyInfo(String credentialId, String name, String displayName) {
        this.credentialId = credentialId;
        this.name = name;
        this.displayName = displayName;
    }


    public static zzah fromJsonArray(JSONArray array) throws JSONException {
        // A null or empty array returns zzah.zzg() without creating a builder.
        if (array == null || array.length() == 0)
            return zzah.zzg();
        zzak builder = zzah.zzf();
        for (int i = 0; i < array.length(); ++i) {
            // getJSONObject and getString throw JSONException when an element is not an object or
            // lacks any of the three keys, so one bad entry aborts the whole array.
            JSONObject descriptor = array.getJSONObject(i);
            builder.zza(new PasskeyInfo(
                    descriptor.getString("credentialId"),
                    descriptor.getString("name"),
                    descriptor.getString("displayName")));
        }
        return builder.zza();
    }

    public static final PasskeyInfo fromJson(JSONObject object) throws JSONException {
        // Every key is required; a missing key throws JSONException instead of leaving a field
        // null.
        return new PasskeyInfo(
                object.getString("credentialId"),
                object.getString("name"),
                object.getString("displayName"));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the header position that finishObjectHeader needs once all
        // three fields are written.
        int pos = SafeParcelWriter.beginObjectHeader(dest);
        // Passing false means a null string is skipped rather than written with a null marker.
        SafeParcelWriter.writeString(dest, 1, credentialId, false);
        SafeParcelWriter.writeString(dest, 2, name, false);
        SafeParcelWriter.writeString(dest, 3, displayName, false);
        SafeParcelWriter.finishObjectHeader(dest, pos);
    }
}
