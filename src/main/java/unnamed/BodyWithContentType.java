/*
 * Wraps an OkHttp RequestBody so that its length and bytes come from the wrapped body, while the
 * reported media type is the one given here.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class BodyWithContentType extends RequestBody {

	public final RequestBody body;
	public final MediaType contentType;

	public BodyWithContentType(
			final RequestBody body,
			final MediaType contentType
	) {
		this.
				body = body;
		this.
				contentType = contentType;


	}
	@Override public final long contentLength() throws IOException {
		return
		body.contentLength();

	}

	/**
	 * Returns the stored type as given, even null, and never the wrapped body's own type.
	 */
	@Override public final MediaType contentType() {
		return
		contentType;

	}
	@Override public final void writeTo(final BufferedSink sink) throws IOException {



		body.writeTo(sink);


	}
}
