/*
 * Immutable option set of four booleans and three links to other option sets; the int constructor
 * derives all of them from one bit mask. DEFAULT_OPTIONS is built in two steps, linking to an
 * instance made from 2047.
 */
package unnamed;

public final class FallbackOptions
{

    public static final FallbackOptions DEFAULT_OPTIONS;

    public final boolean strict;

    public final boolean lenient;

    public final FallbackOptions fallback;

    public final boolean cacheable;

    public final FallbackOptions fallbackOnError;

    public final FallbackOptions fallbackOnTimeout;

    public final boolean retryable;

    public final boolean persistent;

    static
    {
        FallbackOptions defaultOptions = new FallbackOptions(null, 2047);
        // 2012 has bits 1, 2 and 0x20 clear and bits 0x200 and 0x400 set. DEFAULT_OPTIONS is
        // therefore neither strict nor lenient, links all three fallbacks to the 2047 instance,
        // and is neither retryable nor persistent.
        DEFAULT_OPTIONS = new FallbackOptions(defaultOptions, 2012);
    }

    public FallbackOptions(FallbackOptions options, int i) {
        // Bit 1 sets strict, bit 2 sets lenient, bit 0x20 drops all three links, 0x200 clears
        // retryable and 0x400 clears persistent; cacheable is always true. Example: 2047 gives
        // strict and lenient, no links, and neither retryable nor persistent.
        this((i & 1) != 0, (i & 2) != 0, (i & 0x20) != 0 ? null : options, true, (i & 0x20) != 0 ? null : options, (i & 0x20) != 0 ? null : options, (i & 0x200) == 0, (i & 0x400) == 0);
    }

    public FallbackOptions(boolean strict, boolean lenient, FallbackOptions fallback, boolean cacheable, FallbackOptions fallbackOnError, FallbackOptions fallbackOnTimeout, boolean retryable, boolean persistent)
    {
        this.strict = strict;
        this.lenient = lenient;
        this.fallback = fallback;
        this.cacheable = cacheable;
        this.fallbackOnError = fallbackOnError;
        this.fallbackOnTimeout = fallbackOnTimeout;
        this.retryable = retryable;
        this.persistent = persistent;
    }
}
