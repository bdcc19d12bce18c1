/*
 * Immutable options for a web authentication launch: the auth URL, an optional return URL and
 * referrer, and two flags, with value-based equals, hashCode and toString. The constructor's
 * bitmask decides both flags and whether the referrer argument is kept. toString and hashCode also
 * include a shouldCancelSource entry that is fixed at false and has no field.
 */
package unnamed;

public final class WebAuthParams {
    public final String authUrl;
    public final boolean forceInAppWebView;
    public final String referrer;
    public final String returnUrl;
    public final boolean shouldCancelIntentOnUserNavigation;

    // Bits of the mask select the default values.
    public WebAuthParams(int defaultsMask, String authUrl, String returnUrl, String referrer) {
        authUrl.getClass();
        // Bit 8 turns on shouldCancelIntentOnUserNavigation, bit 16 replaces the referrer with
        // null, and bit 32 turns off forceInAppWebView, which is true otherwise. For example, mask
        // 40 (8 + 32) gives cancel true, the referrer kept and forceInApp false; authUrl must not
        // be null, and the other strings may be.
        boolean cancelOnNavigation = (defaultsMask & 8) != 0;
        referrer = (defaultsMask & 16) != 0 ? null : referrer;
        boolean forceInApp = (defaultsMask & 32) == 0;
        this.authUrl = authUrl;
        this.returnUrl = returnUrl;
        this.shouldCancelIntentOnUserNavigation = cancelOnNavigation;
        this.referrer = referrer;
        this.forceInAppWebView = forceInApp;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WebAuthParams) {
                WebAuthParams that = (WebAuthParams) other;
                if (ObjectsUtil.areEqual(this.authUrl, that.authUrl) && ObjectsUtil.areEqual(this.returnUrl, that.returnUrl) && this.shouldCancelIntentOnUserNavigation == that.shouldCancelIntentOnUserNavigation && ObjectsUtil.areEqual(this.referrer, that.referrer) && this.forceInAppWebView == that.forceInAppWebView) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int authHash = this.authUrl.hashCode() * 31;
        String returnUrl = this.returnUrl;
        // 1237 is the hash of the always-false shouldCancelSource.
        int partialHash = (((authHash + (returnUrl == null ? 0 : returnUrl.hashCode())) * 31 + 1237) * 31 + (this.shouldCancelIntentOnUserNavigation ? 1231 : 1237)) * 31;
        String referrer = this.referrer;
        // The booleans hash to 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        return ((partialHash + (referrer != null ? referrer.hashCode() : 0)) * 31) + (this.forceInAppWebView ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder builder = StringBuilders.start("WebAuthParams(authUrl=", this.authUrl, ", returnUrl=", this.returnUrl, ", shouldCancelSource=false, shouldCancelIntentOnUserNavigation=");
        builder.append(this.shouldCancelIntentOnUserNavigation);
        builder.append(", referrer=");
        builder.append(this.referrer);
        builder.append(", forceInAppWebView=");
        return ComposerHelper.finish(builder, this.forceInAppWebView, ")");
    }
}
