/*
 * Thin wrappers over the platform receive-content API on View.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ReceiveContentCompat {
    public static String[] getReceiveContentMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static ContentPayload performReceiveContent(View view, ContentPayload payload) {
        ContentInfo info = payload.compat.toContentInfo();
        Objects.requireNonNull(info);
        ContentInfo result = view.performReceiveContent(info);
        // A null result means the view consumed all the content.
        if (result == null) {
            return null;
        }
        // If the view returns the same ContentInfo, the original payload comes back; otherwise the
        // remainder is wrapped anew.
        return result == info ? payload : new ContentPayload(new SwipeListener(result));
    }
}
