/*
 * Sheet screen backed by an InvalidationTracker: it renders the tracker's sheet content, derives
 * its offsets from the tracker's state flow, and cancels the tracker's scope on close. It reports
 * a full-page sheet with no handle, a zero half-expanded ratio, no collapsed state and gestures
 * turned off.
 */
package unnamed;

import java.io.Closeable;

public final class ComposeSheetState
implements SheetScreen,
Closeable {
    public final InvalidationTracker viewModel;
    public final float sheetElevation = 24.0f;
    public final WorkDispatcher expanded;

    public ComposeSheetState(InvalidationTracker invalidationTracker) {
        this.viewModel = invalidationTracker;
        // Sheet state starts from a SheetContentState built with false and null, and getSheetState
        // returns this same instance on every call.
        this.expanded = BackPressUtils.stateOf(new SheetContentState(false, null));
    }

    @Override
    public final void renderContent(Composer composer, Modifier2 modifier2) {
        modifier2.getClass();
        // The group opened here must be closed by the endGroup below so the composer's group stack
        // stays balanced.
        composer.startGroup(-449464720);
        ReminderHelper.renderSheet(this.viewModel, composer, 0);
        composer.endGroup(false);
    }

    @Override
    public final SheetKind getSheetType() {
        return SheetKind.FullPage;
    }

    @Override
    public final void close() {
        Analytics.cancel((CoroutineScopeHolder)this.viewModel.scope, null);
    }

    @Override
    public final boolean isHandleVisible() {
        return false;
    }

    @Override
    public final ReadableState getPeekOffset(boolean bl, boolean bl2) {
        // Both flags are ignored; the peek offset simply follows the tracker's state flow through
        // the mapper.
        return BackPressUtils.mapState((ValueFlow)this.viewModel.stateFlow, new IndexedMapper(28));
    }

    @Override
    public final WorkDispatcher getSheetState() {
        return this.expanded;
    }

    @Override
    public final float getHalfExpandedRatio() {
        return 0.0f;
    }

    @Override
    public final ReadableState getExpandedOffset() {
        return BackPressUtils.mapState((ValueFlow)this.viewModel.stateFlow, new ReceiverLambda(this, 4));
    }

    @Override
    public final float getCornerRadius() {
        return this.sheetElevation;
    }

    @Override
    public final float getMinOffset() {
        return 0.0f;
    }

    @Override
    public final boolean isCollapsed() {
        return false;
    }

    @Override
    public final ReadableState isGestureEnabled(boolean bl) {
        // The flag is ignored and each call wraps a fresh false state.
        return BackPressUtils.stateOf(false);
    }
}
