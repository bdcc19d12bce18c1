/*
 * Opens a content Uri for reading and hands back either an AssetFileDescriptor or, for any
 * non-zero kind, the ParcelFileDescriptor inside it. getDataClass and closeResource pick the same
 * type from kind, so each result is closed as the type openFile produced. Media Uris flagged as
 * resource Uris may be opened through MediaStoreCompat, and every other case uses
 * openAssetFileDescriptor in mode "r". A null descriptor is reported and null is returned.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileDescriptorLoader extends UriFetcher {

    /**
     * 0 selects AssetFileDescriptor results; any other value selects ParcelFileDescriptor.
     */
    public final int kind;
    public FileDescriptorLoader(ContentResolver contentResolver, Uri uri, boolean isResourceUri, int kind) {
        super(contentResolver, uri, isResourceUri);
        this.kind = kind;
    }

    @Override
    public final Class getDataClass() {
        int kind = this.kind;
        // The class returned must match what openFile produces for the same kind.
        if (kind != 0) {
            return ParcelFileDescriptor.class;
        }
        return AssetFileDescriptor.class;
    }

    @Override
    public final void closeResource(Object result) throws IOException {
        int kind = this.kind;
        // Casts to the type chosen by kind, so result must come from openFile of this loader.
        if (kind != 0) {
            ((ParcelFileDescriptor) result).close();
            return;
        }
        ((AssetFileDescriptor) result).close();
    }

    @Override
    public final Object openFile(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        int kind = this.kind;
        // The stored contentResolver is used; the contentResolver argument is not read.
        boolean isResourceUri = this.isResourceUri;
        ContentResolver cr = this.contentResolver;
        switch (kind) {
            case 0: {
                AssetFileDescriptor afd = null;

                if (isResourceUri && ComposerUtils.isMediaUri(uri)) {
                    // MediaStoreCompat is chosen only on API 30 or higher with extension version
                    // at least 17.
                    if (Build.VERSION.SDK_INT >= 30 && ExtensionVersion.get() >= 17) {
                        afd = MediaStoreCompat.openAssetFile(cr, uri);
                    } else {
                        afd = cr.openAssetFileDescriptor(uri, "r");
                    }
                } else {
                    afd = cr.openAssetFileDescriptor(uri, "r");
                }

                if (afd != null) {
                    return afd;
                }

                // A null descriptor is reported through FetchErrors.nullDescriptor with this
                // message and the uri.
                FetchErrors.nullDescriptor(uri, "FileDescriptor is null for: ");
                return null;
            }

            default: {
                AssetFileDescriptor afd = null;

                if (isResourceUri && ComposerUtils.isMediaUri(uri)) {
                    if (Build.VERSION.SDK_INT >= 30 && ExtensionVersion.get() >= 17) {
                        afd = MediaStoreCompat.openAssetFile(cr, uri);
                    } else {
                        afd = cr.openAssetFileDescriptor(uri, "r");
                    }
                } else {
                    afd = cr.openAssetFileDescriptor(uri, "r");
                }

                if (afd != null) {
                    // Returns the ParcelFileDescriptor wrapped by the opened asset descriptor.
                    return afd.getParcelFileDescriptor();
                }

                FetchErrors.nullDescriptor(uri, "FileDescriptor is null for: ");
                return null;
            }
        }
    }
}
