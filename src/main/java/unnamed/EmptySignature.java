/*
 * Cache-key signature that writes nothing into the digest, so keys that use it differ only by
 * their other parts; one shared INSTANCE.
 */
package unnamed;

import java.security.MessageDigest;

public final class EmptySignature implements DiskCacheKeyWriter {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public String toString() {
        return "EmptySignature";
    }
}
