/*
 * Gives a RecyclerView an accessibility delegate whose node delegate is an
 * ItemAccessibilityDelegate built around this instance. The shared DEFAULT_DELEGATE is kept as the
 * fallback.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateBase {
    public final DefaultItemDelegate defaultDelegate;
    public final ItemAccessibilityDelegate delegate;
    public final RecyclerView recyclerView;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
        this.defaultDelegate = DEFAULT_DELEGATE;
        this.delegate = new ItemAccessibilityDelegate(this, 6);
        this.recyclerView = recyclerView;
    }

    @Override // unnamed.AccessibilityDelegateBase
    public final DelegateBase getAccessibilityDelegate() {
        return this.delegate;
    }
}
