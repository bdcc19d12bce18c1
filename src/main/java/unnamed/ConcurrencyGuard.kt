/*
 * Serialises suspending blocks behind one Mutex. withLock waits for the lock, while withTryLock
 * never waits and passes the block whether the lock was acquired.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex

internal class ConcurrencyGuard(putConfig: String) {
    val mutex = Mutex()
    val activeCount = TypedDispatcher(9)
    val dispatcher = BlockWrapper(SuspendBlock(2, null, 3), 4)

    fun currentCount(): Int? = (activeCount.payload as AtomicInteger).get()

    suspend fun <T> withLock(block: suspend () -> T): T {
        mutex.lock()
        try {
            return block()
        } finally {
            mutex.unlock()
        }
    }

    suspend fun <T> withTryLock(block: suspend (Boolean) -> T): T? {
        val acquired = mutex.tryLock()
        try {
            return block(acquired)
        } finally {
            // The lock is released only if this call acquired it, because unlocking a mutex that
            // is not held throws.
            if (acquired) {
                mutex.unlock()
            }
        }
    }
}
