/*
 * A snapshot that holds no state of its own: most reads and writes go to a delegate snapshot, or
 * to the global snapshot when no delegate is given. It layers its own read and write observers
 * over the parent's and hands out nested snapshots whose observers chain through them. Operations
 * that would set its id, invalid set or modified set never return normally. Disposing it also
 * disposes the delegate only when isDelegateStarted is set, which takeNestedMutable does for the
 * delegate it creates itself.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DelegatingTextStyle extends StateSnapshot {
    public final StateSnapshot delegate;
    public final boolean isEditable;
    public final boolean isDelegateStarted;
    public Function1 beforeFilter;
    public Function1 afterFilter;
    public final long lastUpdateTime;

    public DelegatingTextStyle(StateSnapshot delegate, Function1 beforeFilter, Function1 afterFilter, boolean isEditable, boolean isDelegateStarted) {
        SnapshotLock lock = Snapshots.lock;
        Function1 parentBefore;
        // The parent's observers come from the delegate, falling back to the global snapshot's
        // observers when there is no delegate or it reports none, and the given filters are merged
        // with them.
        if (delegate == null || (parentBefore = delegate.getNestedReadObserver()) == null) {
            parentBefore = Snapshots.globalSnapshot.readObserver;
        }
        Function1 mergedBefore = Snapshots.mergeReadObservers(isEditable, beforeFilter, parentBefore);
        Function1 parentAfter;
        if (delegate == null || (parentAfter = delegate.getWriteObserver()) == null) {
            parentAfter = Snapshots.globalSnapshot.writeObserver;
        }
        Function1 mergedAfter = Snapshots.mergeWriteObservers(afterFilter, parentAfter);
        // The superclass gets id 0 and an empty invalid set; the real id and invalid set are read
        // through parentOrGlobal.
        super(0L, IdSet.EMPTY, mergedBefore, mergedAfter);
        this.delegate = delegate;
        this.isEditable = isEditable;
        this.isDelegateStarted = isDelegateStarted;
        this.beforeFilter = readObserver;
        this.afterFilter = writeObserver;
        this.lastUpdateTime = LayoutUtils.now();
    }

    @Override
    public final void setModified(ArrayMapCore arrayMapCore) {
        UnregisterDownloadReceiver.unsupported();
        throw null;
    }

    @Override
    public final StateSnapshot takeNestedMutable(Function1 readFilter, Function1 writeFilter) {
        Function1 mergedRead = Snapshots.mergeReadObservers(true, readFilter, this.beforeFilter);
        Function1 mergedWrite = Snapshots.mergeWriteObservers(writeFilter, this.afterFilter);
        // When not editable, a fresh nested snapshot is taken from the parent and wrapped in
        // another non-editable delegating snapshot marked as started, so disposing the wrapper
        // disposes that nested snapshot too. When editable, the parent's nested snapshot is
        // returned directly.
        if (!this.isEditable) {
            return new DelegatingTextStyle(parentOrGlobal().takeNestedMutable(null, mergedWrite), mergedRead, mergedWrite, false, true);
        }
        return parentOrGlobal().takeNestedMutable(mergedRead, mergedWrite);
    }

    public final StateSnapshot parentOrGlobal() {
        StateSnapshot delegate = this.delegate;
        return delegate == null ? Snapshots.globalSnapshot : delegate;
    }

    @Override
    public final void dispose() {
        disposed = true;
        // Only a delegate this wrapper started is disposed; a delegate passed in from elsewhere
        // stays open.
        if (this.isDelegateStarted) {
            StateSnapshot style = this.delegate;
            if (style != null) {
                style.dispose();
            }
        }
    }

    @Override
    public final IdSet getInvalid() {
        return parentOrGlobal().getInvalid();
    }

    @Override
    public final Function1 getReadObserver() {
        return this.beforeFilter;
    }

    @Override
    public final boolean isReadOnly() {
        return parentOrGlobal().isReadOnly();
    }

    @Override
    public final long getId() {
        return parentOrGlobal().getId();
    }

    @Override
    public final int getWriteCount() {
        return parentOrGlobal().getWriteCount();
    }

    @Override
    public final Function1 getWriteObserver() {
        return this.afterFilter;
    }

    @Override
    public final void closeLocked() {
        UnregisterDownloadReceiver.unsupported();
        throw null;
    }

    @Override
    public final void releaseLocked() {
        UnregisterDownloadReceiver.unsupported();
        throw null;
    }

    @Override
    public final void onStateInitialized() {
        parentOrGlobal().onStateInitialized();
    }

    @Override
    public final void recordModified(TrackedState trackedState) {
        parentOrGlobal().recordModified(trackedState);
    }

    @Override
    public final void setInvalid(IdSet idSet) {
        UnregisterDownloadReceiver.unsupported();
        throw null;
    }

    @Override
    public final void setId(long j) {
        UnregisterDownloadReceiver.unsupported();
        throw null;
    }

    @Override
    public final void setWriteCount(int count) {
        parentOrGlobal().setWriteCount(count);
    }

    @Override
    public final ReadOnlySnapshot takeNestedReadOnly(Function1 readFilter) {
        Function1 mergedRead = Snapshots.mergeReadObservers(true, readFilter, this.beforeFilter);
        // Same split as takeNestedMutable: a non-editable snapshot wraps a read-only child of the
        // parent with the merged read observer, and an editable one asks the parent directly with
        // that observer.
        if (!this.isEditable) {
            return Snapshots.createTransparentReadOnly(parentOrGlobal().takeNestedReadOnly(null), mergedRead, true);
        }
        return parentOrGlobal().takeNestedReadOnly(mergedRead);
    }

    @Override
    public final ApplyResult apply() {
        return parentOrGlobal().apply();
    }

    @Override
    public final ArrayMapCore getModified() {
        return parentOrGlobal().getModified();
    }

    @Override
    public final Function1 getNestedReadObserver() {
        return this.beforeFilter;
    }
}
