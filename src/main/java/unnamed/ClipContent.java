/*
 * Describes a piece of clip content through its description, content and link URIs, its payload
 * and a release call.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipContent {
    ClipDescription getDescription();

    Uri getContentUri();

    Object getContent();

    void release();

    Uri getLinkUri();
}
