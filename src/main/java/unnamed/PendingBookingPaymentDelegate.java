package unnamed;

import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.welsaza.android.cache.UserCache$special$$inlined$obj$8$1;
import com.welsaza.android.util.JsonUtils;
import com.welsaza.android.util.PrefUtils;

import java.util.ArrayList;

public final class PendingBookingPaymentDelegate implements MutableValueHolder {
	@Override public Object getValue(Object thisRef, PropertyReference property) {
		// The receiver and property are only checked for null; neither affects which key is used.
		thisRef.getClass();
		property.getClass();
		Object obj;
		if ((PrefUtils.INSTANCE.getPrefs().contains("key_pending_booking_response_payment"))) {
			JsonUtils storageUtils = JsonUtils.INSTANCE;
			String string = PrefUtils.INSTANCE.getPrefs().getString("key_pending_booking_response_payment", "");
			// Turns a null from getString into an empty string before it is handed to Gson.
			String string2 = (string != null) ? string : "";
			try {
				obj =
						storageUtils.getGson().fromJson(string2,
								new UserCache$special$$inlined$obj$8$1().getType());
			}
			catch (JsonSyntaxException jsonSyntaxException) {
				ArrayList arrayList = LogTags.loggers;
				ComposerHelper.logFormatted(new Object[]{(Object) jsonSyntaxException.getMessage()}, 1, "Failed to decode json: %s", "JsonUtils", null);
				obj = null;
			}
			if (obj != null) {
				return obj;
			}
			// Removing the bad entry means the next read returns null without parsing again.
			PrefUtils.INSTANCE.remove("key_pending_booking_response_payment");
		}
		return null;
	}

	@Override public void setValue(Object thisRef, PropertyReference property, Object value) {
		thisRef.getClass();
		property.getClass();
		SharedPreferences.Editor editor = PrefUtils.INSTANCE.getPrefs().edit();
		StringBuilders.putJson(
				JsonUtils.INSTANCE,
				value,
				editor,
				"key_pending_booking_response_payment");

	}
}
