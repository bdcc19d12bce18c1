/*
 * Forwards WebView console messages and page-load progress percentages to Logcat under the
 * hCaptchaWebView tag.
 */
package unnamed;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class HCaptchaWebChromeClient extends WebChromeClient {
    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        consoleMessage.getClass();
        Log.d("hCaptchaWebView", "[webview] onConsoleMessage " + consoleMessage.message());
        // Returning true marks the message as handled, so WebView does not log it again itself.
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView view, int i) {
        view.getClass();
        Log.d("hCaptchaWebView", "[webview] onProgressChanged " + i + "%");
    }
}
