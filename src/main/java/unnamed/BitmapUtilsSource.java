/*
 * Groups small callbacks. One extracts 15-bit groups from a long, one calls zzM on a billing
 * object, and two point a MediaExtractor or MediaMetadataRetriever at a ParcelFileDescriptor's
 * file descriptor. It also acts as a property delegate that stores one value as JSON under the
 * pending-monthly-booking preference key. setValue writes that key through JsonPrefs, and getValue
 * decodes it with Gson.
 */
package unnamed;

import android.content.SharedPreferences;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.internal.play_billing.zzji;
import com.google.gson.JsonSyntaxException;
import com.welsaza.android.cache.UserCache$special$$inlined$obj$10$1;
import com.welsaza.android.util.JsonUtils;
import com.welsaza.android.util.PrefUtils;

import java.io.IOException;
import java.util.ArrayList;

public final class BitmapUtilsSource implements MutableValueHolder, DataSourceSetter, MapEventCallback {
    // returns the 15-bit group at the given index
    public static final int extractChunk(int index, long value) {
        int i = Analytics.flags;
        // Shifts by 15 bits per index and masks with 32767, which is fifteen 1 bits. For value
        // 65536, index 1 gives 2 and index 0 gives 0.
        return (int) (value >> (15 * index)) & 32767;
    }

    @Override
    public final Object apply(Object obj) {
        return ((zzji) obj).zzM();
    }

    @Override
    public final void setExtractorSource(MediaExtractor mediaExtractor, Object obj) throws IOException {
        mediaExtractor.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    @Override
    public final void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    @Override
    public final Object getValue(Object obj, PropertyReference property) {
        // Both getClass calls only force a NullPointerException on a null receiver or property.
        obj.getClass();
        property.getClass();
        PrefUtils utils = PrefUtils.INSTANCE;
        String str = "";
        Object obj2 = null;
        if (utils.getPrefs().contains("key_pending_monthly_booking_response_params")) {
            JsonUtils jsonUtils = JsonUtils.INSTANCE;
            String strSubstring = utils.getPrefs().getString("key_pending_monthly_booking_response_params", "");
            // A null from getString falls back to the empty string set above.
            if (strSubstring != null) {
                str = strSubstring;
            }
            try {
                obj2 = jsonUtils.getGson().fromJson(str, new UserCache$special$$inlined$obj$10$1().getType());
            } catch (JsonSyntaxException e) {
                ArrayList arrayList = LogTags.handlers;
                LogDispatcher.e("JsonUtils", String.format("Failed to decode json: %s", e.getMessage()));
            }
            // A null decode result deletes the stored entry, so later reads return null at the key
            // check without decoding again.
            if (obj2 == null) {
                PrefUtils.INSTANCE.remove("key_pending_monthly_booking_response_params");
                return null;
            }
            return obj2;
        }
        return null;
    }

    @Override
    public final void setValue(Object obj, PropertyReference property, Object obj2) {
        obj.getClass();
        property.getClass();
        SharedPreferences.Editor editorEdit = PrefUtils.INSTANCE.getPrefs().edit();
        // Writes through JsonPrefs with a fresh editor and the same key that getValue reads.
        JsonPrefs.putJson(JsonUtils.INSTANCE, obj2, editorEdit, "key_pending_monthly_booking_response_params");
    }
}
