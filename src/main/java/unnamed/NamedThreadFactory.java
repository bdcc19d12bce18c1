/*
 * Wraps another ThreadFactory, naming each thread it creates from a format string and a counter,
 * and optionally forcing the daemon flag.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String nameFormat;
    public final AtomicLong threadCounter;
    public final Boolean daemon;

    public NamedThreadFactory(ThreadFactory threadFactory, String str, AtomicLong atomicLong, Boolean bool) {
        this.delegate = threadFactory;
        this.nameFormat = str;
        this.threadCounter = atomicLong;
        this.daemon = bool;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.delegate.newThread(runnable);
        Objects.requireNonNull(newThread);
        String str = this.nameFormat;
        AtomicLong atomicLong = this.threadCounter;
        Objects.requireNonNull(atomicLong);
        // Locale.ROOT keeps the numbers free of locale-specific digits. With format "worker-%d"
        // and counter 5 the thread becomes "worker-5" and the counter moves to 6. The counter may
        // be shared with other code that holds the same AtomicLong.
        newThread.setName(String.format(Locale.ROOT, str, Long.valueOf(atomicLong.getAndIncrement())));
        Boolean bool = this.daemon;
        // A null daemon keeps whatever flag the delegate set.
        if (bool != null) {
            newThread.setDaemon(bool.booleanValue());
        }
        return newThread;
    }
}
