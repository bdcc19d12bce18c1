/*
 * Model loader adapter with two kinds. Kind 0 turns a string into a Uri and hands it to the
 * delegate. Any other kind wraps a URL in hb4 and forwards it. Width, height and options pass
 * through unchanged.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

public final class UriOrUrlModelLoader
implements bl6 {
    public final int kind;
    public final bl6 delegate;

    public UriOrUrlModelLoader(bl6 modelLoader, int n) {
        this.kind = n;
        this.delegate = modelLoader;
    }

    // Both the string and the URL variant accept every model.
    @Override
    public final boolean a(Object model) {
        return true;
    }

    @Override
    public final al6 b(Object object, int width, int height, t67 options) {
        int kind = this.kind;
        bl6 modelLoader = this.delegate;
        switch (kind) {
            case 0: {
                String model = (String)object;
                Uri uri;
                // A null or empty string gives no Uri, so null is returned without calling the
                // delegate.
                if (TextUtils.isEmpty(model)) {
                    uri = null;
                } else if (model.charAt(0) == '/') {
                    uri = Uri.fromFile(new File(model));
                } else {
                    uri = Uri.parse(model);
                    if (uri.getScheme() == null) {
                        uri = Uri.fromFile(new File(model));
                    }
                }
                // b on the delegate runs only when its a returns true for the Uri; otherwise the
                // result is null.
                return uri != null && modelLoader.a(uri) ? modelLoader.b(uri, width, height, options) : null;
            }
            default: {
                URL url = (URL)object;
                return modelLoader.b(new hb4(url), width, height, options);
            }
        }
    }
}
