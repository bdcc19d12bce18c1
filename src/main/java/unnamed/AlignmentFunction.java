/*
 * Places a measured item, given as Dimensions, on the PlacementHelper passed to invoke, in one of
 * four ways picked by variant: at the stored offset, centred in the stored width and height,
 * through placeRelative, or at the negated offset. Every call returns UnitResult.INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class AlignmentFunction extends LambdaBase implements Function1 {
    public final int variant;
    public final int offsetX;
    public final int offsetY;
    public final Dimensions dimensions;

    /**
     * This constructor always sets variant 1, so instances built here centre the item.
     */
    public AlignmentFunction(int i, Dimensions dimensions, int i2) {
        super(1);
        this.variant = 1;
        this.offsetX = i;
        this.dimensions = dimensions;
        this.offsetY = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        int offsetX = this.offsetX;
        int offsetY = this.offsetY;
        Dimensions dimensions = this.dimensions;
        switch (this.variant) {
            case 0:
                PlacementHelper.place((PlacementHelper) obj, dimensions, offsetX, offsetY);
                return UnitResult.INSTANCE;
            // Example: offsetX 100 and width 40 give x = 30; an item wider than the space, such as
            // width 120, gets x = -10 and overhangs both sides equally.
            case 1:
                // offsetX and offsetY are the available width and height here; the item is centred in them
                PlacementHelper.place((PlacementHelper) obj, dimensions,
                        MathUtil.roundToInt((offsetX - dimensions.width) / 2.0F),
                        MathUtil.roundToInt((offsetY - dimensions.height) / 2.0F));
                return UnitResult.INSTANCE;
            case 2:
                PlacementHelper.placeRelative((PlacementHelper) obj, dimensions, offsetX, offsetY);
                return UnitResult.INSTANCE;
            // Any variant other than 0 to 2 places the item at minus the stored offsets, so (8, 4)
            // puts it at (-8, -4).
            default:
                PlacementHelper.place((PlacementHelper) obj, dimensions, -offsetX, -offsetY);
                return UnitResult.INSTANCE;
        }
    }

    public AlignmentFunction(Dimensions dimensions, int i, int i2, int i3) {
        super(1);
        this.variant = i3;
        this.dimensions = dimensions;
        this.offsetX = i;
        this.offsetY = i2;
    }
}
