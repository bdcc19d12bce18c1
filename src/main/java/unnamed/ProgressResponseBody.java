/*
 * A response body that forwards a(), b() and close() to the wrapped upstream body. It serves c()
 * from one buffered source built at construction. That source reads through an
 * ErrorRecordingSource, which is created over upstream's c() and given a reference to this body.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public final class ProgressResponseBody extends ResponseBody {
  public final ResponseBody upstream;
  public IOException ioException;
  public final RealBufferedSource bufferedSource;

  public ProgressResponseBody(ResponseBody upstream) {
    this.upstream = upstream;
    ErrorRecordingSource errorRecordingSource = new ErrorRecordingSource(this, upstream.c());
    this.bufferedSource = new RealBufferedSource(errorRecordingSource);
  }

  @Override
  public final long a() {
    return upstream.a();
  }

  @Override
  public final MediaType b() {
    return upstream.b();
  }

  @Override
  public final BufferedSource c() {
    return this.bufferedSource;
  }

  @Override
  public final void close() {
    upstream.close();
  }
}
