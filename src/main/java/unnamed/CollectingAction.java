/*
 * Single-argument function that places one PlacedItem into the PlacementContext it is invoked
 * with, choosing the placement call by the index fixed at construction. Every variant places at
 * offset zero and returns UnitValue.INSTANCE. The variants differ in whether placeAt,
 * placeRelativeAt or placeWithLayerAt is used, and index 7 computes its own x coordinate from the
 * layout direction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CollectingAction extends LambdaBase implements Function1 {
    /**
     * Values 0 to 14 have their own cases; any other value falls to the default, which uses
     * placeAt.
     */
    public final int index;
    public final PlacedItem measurable;

    @Override
    public final Object invoke(Object obj) {
        final int index = this.index;
        final UnitValue unit = UnitValue.INSTANCE;
        final PlacedItem measurable = this.measurable;
        // The argument must be a PlacementContext; anything else throws ClassCastException.
        final PlacementContext scope = (PlacementContext) obj;
        switch (index) {
            case 0:
                PlacementContext.placeAt(scope, measurable, 0, 0);
                return unit;
            case 1:
                PlacementContext.placeRelativeAt(scope, measurable, 0, 0);
                return unit;
            case 2:
                PlacementContext.placeAt(scope, measurable, 0, 0);
                return unit;
            case 3:
                PlacementContext.placeAt(scope, measurable, 0, 0);
                return unit;
            case 4:
                PlacementContext.placeRelativeAt(scope, measurable, 0, 0);
                return unit;
            case 5:
                PlacementContext.placeRelativeAt(scope, measurable, 0, 0);
                return unit;
            case 6:
                PlacementContext.placeAt(scope, measurable, 0, 0);
                return unit;
            case 7:
                PlacementContext receiver = scope;
                // Mirroring applies only when the direction is not Ltr and the parent width is
                // non-zero; otherwise x stays 0.
                if (receiver.getDirection() != WritingDirection.Ltr && receiver.getParentWidth() != 0) {
                    // Mirror the x position for right-to-left layouts.
                    long base = ((long) (receiver.getParentWidth() - measurable.width) << 32) | 0;
                    // The item is marked placed in the context before its position is applied.
                    PlacementContext.markPlaced(receiver, measurable);
                    measurable.placeWithOffset(PackedIntPoint.add(base, measurable.offset), 0, null);
                    return unit;
                } else {
                    int x = 0;
                    PlacementContext.markPlaced(receiver, measurable);
                    measurable.placeWithOffset(
                            PackedIntPoint.add(((long) x << 32) | 0, measurable.offset), 0, null);
                    return unit;
                }
            case 8:
                PlacementContext.placeAt(scope, measurable, 0, 0);
                return unit;
            case 9:
                // Index 9 is the only variant that uses placeWithLayerAt.
                PlacementContext.placeWithLayerAt(scope, measurable, 0, 0);
                return unit;
            case 10:
                PlacementContext.placeRelativeAt(scope, measurable, 0, 0);
                return unit;
            case 11:
                PlacementContext.placeAt(scope, measurable, 0, 0);
                return unit;
            case 12:
                PlacementContext.placeRelativeAt(scope, measurable, 0, 0);
                return unit;
            case 13:
                PlacementContext.placeAt(scope, measurable, 0, 0);
                return unit;
            case 14:
                PlacementContext.placeRelativeAt(scope, measurable, 0, 0);
                return unit;
            default:
                PlacementContext.placeAt(scope, measurable, 0, 0);
                return unit;
        }
    }

    public CollectingAction(PlacedItem measurable, int i) {
        super(1);
        this.index = i;
        this.measurable = measurable;
    }

}
