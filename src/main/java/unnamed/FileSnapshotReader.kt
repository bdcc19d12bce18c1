/*
 * Reads and parses a snapshot file until the reader is closed, after which every read throws
 * IllegalStateException. A missing file on the first attempt is tolerated, and if the file is
 * still absent the result is a FileSnapshot built with true.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class FileSnapshotReader(val file: File) : CloseableScope {
    val closed: AtomicBoolean = AtomicBoolean(false)

    final override fun close() {
        closed.set(true)
    }

    suspend fun readFile(): FileSnapshot {
        if (closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }
        try {
            return FileInputStream(file).use { stream -> SnapshotParser.parse(stream) }
        } catch (ignored: FileNotFoundException) {
        }
        // A failed first read is retried once, but only if the file exists.
        if (file.exists()) {
            return FileInputStream(file).use { stream -> SnapshotParser.parse(stream) }
        }
        return FileSnapshot(true)
    }
}
