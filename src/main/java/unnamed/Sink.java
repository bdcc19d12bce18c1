package unnamed;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Byte destination for counted writes from a Buffer2; close and flush declare no checked
 * IOException.
 */
public interface Sink extends Closeable, Flushable {
	void write(Buffer2 source, long byteCount);

	@Override
	void flush();

	TimeoutPolicy timeout();

	@Override
	void close();
}
