/*
 * Loads local URIs for a loading pipeline: supports accepts only the file, content and
 * android.resource schemes, and buildLoadData pairs an ObjectKey of the URI with a fetcher chosen
 * by the config's kind. Kinds 0 and 1 produce file-descriptor fetchers carrying that kind code,
 * and any other kind a stream fetcher, all sharing the config's content resolver and cacheable
 * flag.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class LocalUriLoader implements TextLayoutDelegate {
    public static final Set SUPPORTED_SCHEMES;
    public final LoaderConfig config;

    static {
        HashSet<String> hashSet = new HashSet<>(Arrays.asList("file", "content", "android.resource"));
        SUPPORTED_SCHEMES = Collections.unmodifiableSet(hashSet);
    }

    public LocalUriLoader(LoaderConfig loaderConfig) {
        this.config = loaderConfig;
    }

    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        Uri uri = (Uri) obj;
        ObjectKey key = new ObjectKey(uri);
        LoaderConfig loaderConfig = this.config;
        return new LoadData(key, switch (loaderConfig.kind) {
            case 0 -> new FileDescriptorLoader(loaderConfig.contentResolver, uri, loaderConfig.cacheable, 0);
            case 1 -> new FileDescriptorLoader(loaderConfig.contentResolver, uri, loaderConfig.cacheable, 1);
            default -> {
                Object defaultInstance = StreamFetcher.defaultInstance;
                yield new StreamFetcher(loaderConfig.contentResolver, uri, loaderConfig.cacheable);
            }
        });
    }

    @Override
    public final boolean supports(Object obj) {
        Uri uri = (Uri) obj;
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }
}
