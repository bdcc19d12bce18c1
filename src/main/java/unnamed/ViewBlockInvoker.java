/*
 * Function0 that performs one of six actions on a ComposeViewHolder, chosen by action. The actions
 * are: 0 invalidates the layer, 1 reruns the update under read observation, 2 saves view state, 3
 * releases, 4 resets, and any other value updates. Every action returns VoidResult.INSTANCE except
 * 2, which returns the saved SparseArray.
 */
package unnamed;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ViewBlockInvoker extends LambdaBase implements Function0 {
    public final int action;

    public ViewBlockInvoker(ComposeViewHolder composeViewHolder, int kind) {
        super(0);
        this.action = kind;

        viewHolder = composeViewHolder;
    }

    public final ComposeViewHolder viewHolder;

    @Override
    public final Object invoke() {
        VoidResult unit = VoidResult.INSTANCE;
        ComposeViewHolder viewHolder = this.viewHolder;
        switch (this.action) {
            case 0:
                viewHolder.getLayoutNode().invalidateLayer();
                return unit;
            case 1:
                // Only re-observes when an update block exists, the holder is attached, and the
                // view is still its direct child. Reads inside the update then report to
                // onCommitAffectingUpdate.
                if (viewHolder.hasUpdateBlock && viewHolder.isAttachedToWindow() && viewHolder.getView().getParent() == viewHolder) {
                    ViewHolderSupport.getSnapshotObserver(viewHolder).observeReads(viewHolder, ViewHolderCallbacks.onCommitAffectingUpdate, viewHolder.getUpdate());
                }
                return unit;
            case 2: {
                SparseArray<Parcelable> sparseArray = new SparseArray<>();
                viewHolder.typedView.saveHierarchyState(sparseArray);
                return sparseArray;
            }
            case 3: {
                View view = viewHolder.typedView;
                // Runs the release block before unregistering the save-state provider.
                viewHolder.getReleaseBlock().invoke(view);
                ComposeViewHolder.unregisterSaveStateProvider(viewHolder);
                return unit;
            }
            case 4: {
                View view = viewHolder.typedView;
                viewHolder.getResetBlock().invoke(view);
                return unit;
            }
            default: {
                View view = viewHolder.typedView;
                viewHolder.getUpdateBlock().invoke(view);
                return unit;
            }
        }
    }
}
