/*
 * Header source that keeps a list of StringHeader values per header name and lazily joins them
 * into one comma-separated value per name. The joined map is built once, on the first getHeaders
 * call, under double-checked locking on the volatile cache, and then returned unmodifiable.
 * Equality and hashing use only the source lists, not the cache.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements HeaderSource {
    public final Map<String, List<StringHeader>> headers;
    public volatile Map<String, String> cachedHeaders;

    public LazyHeaders(Map<String, List<StringHeader>> headers) {
        // unmodifiableMap gives a read-only view of the caller's map, not a copy.
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // volatile lets the unlocked first check see a fully built map, and the second check
        // inside the lock keeps two threads from both building it.
        if (cachedHeaders == null) {
            synchronized (this) {
                if (cachedHeaders == null) {
                    cachedHeaders = Collections.unmodifiableMap(buildHeaders());
                }
            }
        }
        return cachedHeaders;
    }

    public final HashMap<String, String> buildHeaders() {
        HashMap<String, String> combinedHeaders = new HashMap<>();
        for (Map.Entry<String, List<StringHeader>> entry : headers.entrySet()) {
            StringBuilder sb = new StringBuilder();
            List<StringHeader> values = entry.getValue();
            for (int i = 0, size = values.size(); i < size; i++) {
                String headerValue = values.get(i).value;
                // Null or empty values are skipped, so no stray commas appear, and a name whose
                // values are all empty is left out. Example: a, empty, b joins to a,b.
                if (!TextUtils.isEmpty(headerValue)) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(headerValue);
                }
            }
            String value = sb.toString();
            if (!TextUtils.isEmpty(value)) {
                combinedHeaders.put(entry.getKey(), value);
            }
        }
        return combinedHeaders;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof LazyHeaders) {
            LazyHeaders other = (LazyHeaders) o;
            return headers.equals(other.headers);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return headers.hashCode();
    }

    @Override
    public final String toString() {
        return "LazyHeaders{" + "headers=" + headers + '}';
    }

}
