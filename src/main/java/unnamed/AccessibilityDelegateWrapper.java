/*
 * Forwards extra-data requests for accessibility nodes to the provider held by
 * NodeProviderWrapper, first wrapping the platform node info in NodeInfoCompat so the provider
 * works on the compat type.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityDelegateWrapper extends NodeProviderWrapper {
    public AccessibilityDelegateWrapper(SwipeListener swipeListener) {
        super(swipeListener);
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        NodeInfoCompat infoCompat = new NodeInfoCompat(info);
        provider.addExtraDataToAccessibilityNodeInfo(virtualViewId, infoCompat, extraDataKey, arguments);
    }
}
