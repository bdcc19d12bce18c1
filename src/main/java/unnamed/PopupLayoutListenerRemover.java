/*
 * When the popup is dismissed, removes the layout listener attached to the anchor view's tree
 * observer, so it stops running once the popup has closed.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupLayoutListenerRemover implements PopupWindow.OnDismissListener {
    public final AnchorLayoutListener listener;
    public final AnchoredPopup host;

    public PopupLayoutListenerRemover(AnchoredPopup anchoredPopup, AnchorLayoutListener anchorLayoutListener) {
        this.host = anchoredPopup;
        this.listener = anchorLayoutListener;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserver = this.host.anchorView.getViewTreeObserver();
        // Removal is skipped when the anchor returns no observer.
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.listener);
        }
    }
}
