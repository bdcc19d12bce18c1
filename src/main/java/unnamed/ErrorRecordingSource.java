/*
 * Forwards reads to a wrapped source; when a read fails with an IOException, it stores that
 * exception on the owning response body and rethrows it unchanged.
 */
package unnamed;

import java.io.IOException;

public final class ErrorRecordingSource extends ForwardingSource {
  public final ProgressResponseBody owner;

  public ErrorRecordingSource(ProgressResponseBody responseBody, Source2 source) {
    super(source);
    this.owner = responseBody;
  }

  @Override
  public final long read(Buffer2 sink, long byteCount) {
    try {
      try {
        // lets the IOException be caught although the overridden read does not declare it
        if (false) {
          throw (IOException) null;
        }
        return super.read(sink, byteCount);
      } catch (IOException err) {
        this.owner.ioException = err;
        throw err;
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Rethrows any throwable without wrapping it, so checked exceptions escape read even though its
   * signature declares none.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
