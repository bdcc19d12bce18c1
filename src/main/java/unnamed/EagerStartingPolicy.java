package unnamed;

import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.welsaza.android.cache.UserCache$special$$inlined$obj$9$1;
import com.welsaza.android.util.JsonUtils;
import com.welsaza.android.util.PrefUtils;

import java.util.ArrayList;

public final class EagerStartingPolicy implements StartPolicy, MutableValueHolder {
	public final int mode;





	public EagerStartingPolicy(final int i10) {
		this
				.mode = i10;
	}

	/**
	 * The subscriber count is ignored, and each call builds a new flow.
	 */
	@Override public CommandFlow command(
			final SubscriberCount prop
	) {
		return new FixedCommandFlow(


				(StartCommand) StartCommand.START, 2);
	}

	@Override public Object getValue(Object thisRef, PropertyReference property) {
		thisRef.getClass();
		property.getClass();
		Object obj;
		if ((PrefUtils.INSTANCE.getPrefs().contains("key_pending_booking_response_error"))) {
			JsonUtils storageUtils = JsonUtils.INSTANCE;
			String string = PrefUtils.INSTANCE.getPrefs().getString("key_pending_booking_response_error", "");
			// Guards against a null from getString, so Gson always receives a non-null string.
			String string2 = (string != null) ? string : "";
			try {
				obj =
						storageUtils.getGson().fromJson(string2,
								new UserCache$special$$inlined$obj$9$1().getType());
			}
			catch (JsonSyntaxException jsonSyntaxException) {
				ArrayList arrayList = LogTags.loggers;
				ComposerHelper.logFormatted(new Object[]{jsonSyntaxException.getMessage()}, 1, "Failed to decode json: %s", "JsonUtils", null);
				obj = null;
			}
			if (obj != null) {
				return obj;
			}
			// A stored value that fails to decode, or decodes to null, is removed so later reads
			// find no key.
			PrefUtils.INSTANCE.remove("key_pending_booking_response_error");
		}
		return null;
	}

	@Override public void setValue(Object thisRef, PropertyReference property, Object value) {
		thisRef.getClass();
		property.getClass();
		SharedPreferences.Editor editor = PrefUtils.INSTANCE.getPrefs().edit();
		// Encoding the value and storing it under the key are left to StringBuilders.putJson with
		// this fresh editor.
		StringBuilders.putJson(
				JsonUtils.INSTANCE,
				value,
				editor,
				"key_pending_booking_response_error");

	}


	@Override public String toString() {


		// Only mode 0 has a fixed label; any other mode falls back to Object.toString.
		switch (this.mode) {


			case 0: {

				return "SharingStarted.Eagerly";
			}
			default: {

				return super.toString();
			}


		}
	}
}
