/*
 * A key and value pair, both non-null. It prints as URL form-encoded key=value, and equality and
 * hash use both strings.
 */
package unnamed;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Objects;

public final class UrlEncodedPair {
    public final String key;
    public final String value;

    public UrlEncodedPair(String key, String value) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        this.key = key;
        this.value = value;
    }

    /**
     * Both parts are encoded with URLEncoder in the charset named by CharsetConstants. For
     * example, key "a b" and value "x&y" print as "a+b=x%26y" under UTF-8.
     */
    public String toString() {
        try {
            Charset charset = CharsetConstants.charset;
            String encodedKey = URLEncoder.encode(this.key, charset.name());
            Objects.requireNonNull(encodedKey);
            String encodedValue = URLEncoder.encode(this.value, charset.name());
            Objects.requireNonNull(encodedValue);
            return ComposerHelper.join(encodedKey, "=", encodedValue);
        } catch (Throwable thrown) {
            // An UnsupportedEncodingException for the charset name is rethrown without being
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    public int hashCode() {
        // Computes 31 times the key hash plus the value hash, so swapping the key and the value
        // usually changes the result.
        int keyHash = this.key.hashCode();
        byte multiplier = 31;
        return keyHash * multiplier + this.value.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UrlEncodedPair)) {
            return false;
        } else {
            UrlEncodedPair pair = (UrlEncodedPair) other;
            return !ObjectsUtil.equal(this.key, pair.key) ? false : ObjectsUtil.equal(this.value, pair.value);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
