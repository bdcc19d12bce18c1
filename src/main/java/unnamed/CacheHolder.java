package unnamed;

public final class CacheHolder {
    public static final CacheHolder INSTANCE = new CacheHolder();

    public static final MemoryCache CACHE;

    /**
     * Capacity is counted in KiB, so the cache never exceeds 10 MiB.
     */
    private static final int MAX_CAPACITY = 10240;

    static {
        // an eighth of the maximum heap in KiB, capped
        int capacity = Math.min((int) (Runtime.getRuntime().maxMemory() / 1024L / 8L), MAX_CAPACITY);
        // With a 256 MiB heap, 262144 KiB / 8 = 32768, which is capped to 10240.
        CACHE = new MemoryCache(capacity, 0);
    }
}
