package unnamed;

/**
 * Range holding only HTTP status 429 (Too Many Requests).
 */
public abstract class TooManyRequestsLimit {

    /**
     * Start and end are both 429 with step 1, so exactly one value.
     */
    public static final IntStepRange tooManyRequests = new IntStepRange(429, 429, 1);
}
