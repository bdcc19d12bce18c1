/*
 * Gets a placeable from measurable for the incoming constraints and passes its size and the
 * constraints to measureFunction. When the returned layout differs from the current one, stores it
 * in state and applies the returned update. During lookahead the callback runs only until a
 * lookahead pass has set the flag, which reset clears. Intrinsic queries go to shared helpers, and
 * placement is left to the block given to layout.
 */
package unnamed;

/**
 * Layout modifier node that reports the measured size to measureFunction and
 * pushes the resulting layout into state.
 */
public final class MeasuredLayoutNode extends ModifierNode implements LayoutModifierNode {
    public MeasureCallback measureFunction;
    /**
     * Set by any lookahead measure and cleared only by reset; while set, lookahead passes skip the
     * callback but normal passes still run it.
     */
    public boolean lookaheadMeasured;
    public PlacementHolder placementScope;
    public LayoutState state;

    @Override
    public final LayoutResult measure(LayoutMeasureScope measureScope,
                                     IndexedSource measurable,
                                     long constraints) {
        MeasuredPlaceable placeable = measurable.findByKey(constraints);
        // Normal pass: always runs. Lookahead with the flag clear: runs. Lookahead with the flag
        // set: skips straight to layout.
        if (!measureScope.isLookingAhead() || !lookaheadMeasured) {
            // Width and height are packed into one long for the size value.
            long size = ObjectsUtil.packSize(placeable.width, placeable.height);
            Pair2 layoutInfo = 
                    (Pair2) measureFunction.invoke(new IntSizeValue(size),
                            new ConstraintsValue(constraints));
            LayoutState stateDelegate = state;
            TargetLayout layout = (TargetLayout) layoutInfo.first;
            Object lambda = layoutInfo.second;
            // State is written only on a change, so an equal layout from the callback causes no
            // write and no update.
            if (!ObjectsUtil.areEqual(stateDelegate.currentLayout(), layout)) {
                stateDelegate.layoutValue.setValue(layout);
                LockedObserver beforePlacedSnapshotObserver = stateDelegate.observer;
                LayoutStateAction runnable = new LayoutStateAction(0, stateDelegate, lambda);
                SimpleMutex mutex = beforePlacedSnapshotObserver.lock;
                // Run the update under the lock when it is free, otherwise apply it directly.
                boolean tryLock = mutex.tryLock();
                // unlock sits in finally, so an exception from the update still frees the lock.
                if (tryLock) {
                    try {
                        runnable.invoke();
                    } finally {
                        mutex.unlock(null);
                    }
                }
                if (!tryLock) {
                    stateDelegate.applyUpdate(lambda);
                }
            }
        }
        // Once true it stays true: a lookahead pass sets it and a normal pass leaves it as it is.
        lookaheadMeasured = measureScope.isLookingAhead()
                || lookaheadMeasured;
        int width = placeable.width;
        int height = placeable.height;
        // Placement of the child is handed to this block, which gets the scope, this node and the
        // placeable.
        ClickAction block = new ClickAction(measureScope, this, placeable, 8);
        return measureScope.layout(width, height, EmptyMap.INSTANCE,
                block);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, IndexedSource measurable, int width) {
        return ParcelUtils.maxIntrinsicHeight(this, scope, measurable, width);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, IndexedSource measurable, int height) {
        return ParcelUtils.maxIntrinsicWidth(this, scope, measurable, height);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, IndexedSource measurable, int width) {
        return ParcelUtils.minIntrinsicHeight(this, scope, measurable, width);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, IndexedSource measurable, int height) {
        return ParcelUtils.minIntrinsicWidth(this, scope, measurable, height);
    }

    @Override
    public final void reset() {
        // Clearing the flag lets the next lookahead pass call measureFunction again.
        lookaheadMeasured = false;

    }
}
