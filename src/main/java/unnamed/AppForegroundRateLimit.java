/*
 * A fieldless value type for one fixed rate limit of once per key per 86,400,000 ms. Every
 * instance equals every other, shares one constant hash and prints the same description.
 */
package unnamed;

public final class AppForegroundRateLimit {
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AppForegroundRateLimit)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -881917692;
    }

    @Override
    public final String toString() {
        return "RateLimit{limiterKey=APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY, limit=1, timeToLiveMillis=86400000}";
    }
}
