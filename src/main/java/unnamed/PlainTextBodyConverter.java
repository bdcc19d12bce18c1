/*
 * Converts any value to an OkHttp request body containing its String.valueOf text, so null becomes
 * "null"; the text/plain UTF-8 media type is parsed once at class load.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class PlainTextBodyConverter implements RequestBodyConverter {
	public static final PlainTextBodyConverter instance = new PlainTextBodyConverter();
	public static final MediaType textMediaType;

	@Override // RequestBodyConverter
	public final Object toRequestBody(Object obj) {
		return RequestBody.create(textMediaType, String.valueOf(obj));
	}

	static {
		MediaType.Companion.getClass();
		textMediaType = MediaType.Companion.a("text/plain; charset=UTF-8");
	}
}
