/*
 * Runs when an action mode view's animation ends and updates the shared owner that holds the view,
 * content view, callback and overlay layout. The mode given at construction picks the work: 0
 * tears the action mode down, and any other value only clears the owner's current mode and
 * relayouts.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class ActionBarVisibilityListener extends AnimationEndCallback {
    public final int mode;
    public final ActionBarOwner owner;

    public ActionBarVisibilityListener(ActionBarOwner actionBarOwner, int i) {
        super();
        this.mode = i;
        this.owner = actionBarOwner;
    }

    @Override
    public void onAnimationEnd() {
        // Mode 0 hides the container; other modes only clear the current state and relayout
        switch (this.mode) {
            case 0:
                ActionBarOwner owner = this.owner;
                // Offsets are reset only when content animations are on, so a later show starts
                // from zero translation on both views.
                if (owner.contentAnimations) {
                    View contentView = owner.contentView;
                    if (contentView != null) {
                        contentView.setTranslationY(0.0f);
                        owner.actionModeView.setTranslationY(0.0f);
                    }
                }
                // 8 is View.GONE, so the mode view leaves the layout.
                owner.actionModeView.setVisibility(8);
                owner.actionModeView.setTransitioning(false);
                owner.currentActionMode = null;
                // The callback is finished with the current actionMode before both are nulled, so
                // a repeated end event does not finish it twice.
                ActionModeCallback callback = owner.actionModeCallback;
                if (callback != null) {
                    callback.finishActionMode(owner.actionMode);
                    owner.actionMode = null;
                    owner.actionModeCallback = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = owner.overlayLayout;
                if (actionBarOverlayLayout != null) {
                    WeakHashMap weakHashMap = ViewTagStore.TagsPool;
                    // Asks the overlay layout to re-dispatch window insets now that the mode view
                    // is hidden.
                    InsetsRequester.requestApplyInsets(actionBarOverlayLayout);
                }
                return;
            default:
                this.owner.currentActionMode = null;
                this.owner.actionModeView.requestLayout();
                return;
        }
    }
}
