/*
 * Single-method contract: query2 returns a Cursor for the given Uri.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface UriQuery {
    Cursor query2(Uri uri);
}
