package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Response body that carries only a content type and length, so callers can inspect the metadata
 * of a response whose body was already converted. Its bytes cannot be read.
 */
public final class ConvertedResponseBody extends ResponseBody {
  public final MediaType contentType;
  public final long contentLength;

  public ConvertedResponseBody(
      MediaType contentType,
      long contentLength) {
    this.contentType = contentType;
    this.contentLength = contentLength;
  }

  @Override
  public final MediaType contentType() {
    return contentType;
  }

  @Override
  public final long contentLength() {
    return contentLength;
  }

  @Override
  public final BufferedSource source() {
    // Every call throws, so any code that reads this body fails here instead of getting data.
    throw new IllegalStateException("Cannot read raw response body of a converted body.");
  }

}
