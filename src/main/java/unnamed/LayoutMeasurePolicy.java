/*
 * Measure policy that copies the measure scope's layout direction, density and font scale into the
 * owner's shared scope. It then runs the stored measure block and wraps the block's result with
 * the owner and a slot index.
 */
package unnamed;

import java.util.List;

public final class LayoutMeasurePolicy extends NamedMeasurePolicy {
    public final LayoutState owner;
    public final BinaryFunction measureBlock;

    public LayoutMeasurePolicy(LayoutState owner, BinaryFunction measureBlock, String name) {
        super(name);
        this.owner = owner;
        this.measureBlock = measureBlock;
    }

    @Override
    public final LayoutResult measure(MeasureContext measureScope, List measurables, long constraints) {
        LayoutState layoutState = this.owner;
        ScopeState scopeState = layoutState.scope;
        scopeState.layoutDirection = measureScope.getLayoutDirection();
        scopeState.density = measureScope.getDensity();
        scopeState.fontScale = measureScope.getFontScale();
        boolean lookingAhead = measureScope.isLookingAhead();
        BinaryFunction binaryFunction = this.measureBlock;
        // The main scope is used on a lookahead pass or when the root has no lookahead root;
        // otherwise the separate lookahead scope and its own counter are used. Each counter is
        // reset to 0 before the block runs and read afterwards, and the last PlacementResult
        // argument is 1 on the main path and 0 on the lookahead path.
        if (lookingAhead || layoutState.root.lookaheadRoot == null) {
            layoutState.slotIndex = 0;
            LayoutResult layoutResult = (LayoutResult) binaryFunction.invoke(scopeState, new PackedConstraints(constraints));
            int slotIndex = layoutState.slotIndex;
            return new PlacementResult(layoutResult, layoutState, slotIndex, layoutResult, 1);
        }
        layoutState.lookaheadSlotIndex = 0;
        LayoutResult layoutResult2 = (LayoutResult) binaryFunction.invoke(layoutState.lookaheadScope, new PackedConstraints(constraints));
        int lookaheadSlotIndex = layoutState.lookaheadSlotIndex;
        return new PlacementResult(layoutResult2, layoutState, lookaheadSlotIndex, layoutResult2, 0);
    }
}
