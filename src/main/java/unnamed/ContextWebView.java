/*
 * WebView subclass whose only addition is a constructor taking a Context.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public final class ContextWebView extends WebView {
    public ContextWebView(final Context context) {
        super(context);
    }
}
