/*
 * Turns a tap on a text span into an accessibility action. The click puts this span's id into a
 * Bundle and passes it, with the stored virtual view id, to the delegate's node info.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int actionId;
    public final NodeInfoCompat accessibilityDelegate;
    public final int virtualViewId;

    public AccessibilityClickableSpan(int i, NodeInfoCompat nodeInfoCompat, int i2) {
        this.actionId = i;
        this.accessibilityDelegate = nodeInfoCompat;
        this.virtualViewId = i2;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The span id goes into the Bundle under this fixed key, and the Bundle is the only data
        // sent with the action.
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.actionId);
        // virtualViewId is the first argument to performAction and the Bundle is the second.
        this.accessibilityDelegate.nodeInfo.performAction(this.virtualViewId, bundle);
    }
}
