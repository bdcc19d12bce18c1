/*
 * Finds a cached file for one of several cache keys and starts loading it through the first model
 * loader that can handle it. startNext walks cacheKeys in order and looks each key up in the disk
 * cache together with the helper's signature. On a hit it fetches the registry's model loaders for
 * that file. It then tries them one at a time until one yields load data whose data class has a
 * load path. The chosen fetcher reports back through this object, which passes success or failure,
 * with the current key, on to the callback.
 */
package unnamed;

import java.io.File;
import java.util.List;

public final class FileDataFetcher implements DataFetcherGenerator, FetchCallback {
    public final List cacheKeys;
    public final FetchHelper helper;
    public final FetcherCallback callback;
    public int index;
    public List modelLoaders;
    public volatile LoadData loadData;
    public File cacheFile;
    public DiskCacheKeyWriter currentKey;
    /**
     * Starts at -1 so that the first advance in startNext reads key 0.
     */
    public int sourceIndex = -1;

    public FileDataFetcher(List list, FetchHelper fetchHelper, FetcherCallback fetcherCallback) {
        this.cacheKeys = list;
        this.helper = fetchHelper;
        this.callback = fetcherCallback;
    }

    @Override
    public final boolean startNext() {
        while (true) {
            List list = this.modelLoaders;
            if (list == null || this.index >= list.size()) {
                int i = this.sourceIndex + 1;
                this.sourceIndex = i;
                // Every key has been tried, so no cached source remains.
                if (i >= this.cacheKeys.size()) {
                    return false;
                }
                DiskCacheKeyWriter k = (DiskCacheKeyWriter) this.cacheKeys.get(this.sourceIndex);
                FetchHelper fetchHelper = this.helper;
                File b = fetchHelper.diskCacheProvider.getDiskCache().get(new DataCacheKey(k, fetchHelper.signature));
                this.cacheFile = b;
                // A miss keeps the previous, already exhausted loader list, so the loop goes on to
                // the next key.
                if (b != null) {
                    this.currentKey = k;
                    this.modelLoaders = this.helper.context.getRegistry().getModelLoaders(b);
                    this.index = 0;
                }
            } else {
                this.loadData = null;
                boolean z = false;
                while (!z && this.index < this.modelLoaders.size()) {
                    List list2 = this.modelLoaders;
                    int i2 = this.index;
                    this.index = i2 + 1;
                    FileModelLoader loader = (FileModelLoader) list2.get(i2);
                    File file = this.cacheFile;
                    FetchHelper options = this.helper;
                    this.loadData = loader.buildLoadData(file, options.width, options.height, options.options);
                    if (loadData != null && helper.getLoadPath(loadData.fetcher.getDataClass()) != null) {
                        loadData.fetcher.loadData(helper.priority, this);
                        z = true;
                    }
                }
                // Returns after one file's loaders even when none started. index then equals the
                // list size, so the next call moves on to the next key.
                return z;
            }
        }
    }

    @Override
    public final void cancel() {
        // Reads the volatile field once, so the null check and the cancel act on the same value.
        LoadData data = this.loadData;
        if (data != null) {
            data.fetcher.cancel();
        }
    }

    @Override
    public final void onLoadFailed(Exception exc) {
        FetcherCallback fetcherCallback = this.callback;
        DiskCacheKeyWriter diskCacheKeyWriter = this.currentKey;
        // Both callbacks pass the constant 3 and the key chosen in startNext.
        fetcherCallback.onFetchFailed(diskCacheKeyWriter, exc, this.loadData.fetcher, 3);
    }

    @Override
    public final void onDataReady(Object data) {
        FetcherCallback fetcherCallback = this.callback;
        DiskCacheKeyWriter k = this.currentKey;
        // The current key is passed twice, in the key slot and in the last slot.
        fetcherCallback.onFetchReady(k, data, this.loadData.fetcher, 3, k);
    }
}
