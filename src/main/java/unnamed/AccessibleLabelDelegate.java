/*
 * Adds one accessibility action, labelled from a string resource, to each node after the
 * framework's default initialization.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class AccessibleLabelDelegate extends AccessibilityHelper {
    public final AccessibilityActionItem accessibilityLabel;

    public AccessibleLabelDelegate(Context context, int id) {
        accessibilityLabel = new AccessibilityActionItem(16, context.getString(id));
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat info) {
        // Default framework setup runs first on the unwrapped node, and only then is the label
        // action added to it.
        frameworkDelegate.onInitializeAccessibilityNodeInfo(view, info.unwrapped);
        info.addAction(accessibilityLabel);
    }
}
