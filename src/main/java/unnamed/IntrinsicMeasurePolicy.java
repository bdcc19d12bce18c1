/*
 * Measure policy whose variant 0 measures every child with the incoming constraints and sizes the
 * layout to fit them, while any other variant throws IllegalStateException on measure. The shared
 * UNDEFINED instance uses variant 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class IntrinsicMeasurePolicy extends MeasurePolicyBase {
    public static final IntrinsicMeasurePolicy UNDEFINED = new IntrinsicMeasurePolicy("Undefined intrinsics block and it is required", 0);
    public final int variant;

    public IntrinsicMeasurePolicy(String str, int i) {
        super(str);
        this.variant = i;
    }

    @Override
    public final LayoutResult measure(LayoutScope layoutScope, List list, long j) {
        switch (this.variant) {
            case 0: {
                // the layout takes the size of its largest child, constrained to j
                int size = list.size();
                EmptyLinesMap lines = EmptyLinesMap.INSTANCE;
                // With no children the layout takes the minimum width and height of j and places
                // nothing.
                if (size == 0) {
                    return layoutScope.layout(ConstraintValues.minWidth(j), ConstraintValues.minHeight(j), lines, Lambdas.EMPTY_PLACEMENT);
                }
                // A single child skips the list allocation; its placement is handed to a
                // PlaceableLambda.
                if (size == 1) {
                    Dimensions dimensions = ((MeasurableItem) list.get(0)).measureWith(j);
                    return layoutScope.layout(ConstraintsUtil.constrainWidth(dimensions.width, j), ConstraintsUtil.constrainHeight(dimensions.height, j), lines, new PlaceableLambda(dimensions, 9));
                }
                ArrayList arrayList = new ArrayList(list.size());
                int count = list.size();
                int maxWidth = 0;
                int maxHeight = 0;
                // Each child is measured once; for children of 30x50 and 60x20 the maxima are
                // 60x50, which are then clamped into j.
                for (int i = 0; i < count; i++) {
                    Dimensions dimensions = ((MeasurableItem) list.get(i)).measureWith(j);
                    maxWidth = Math.max(dimensions.width, maxWidth);
                    maxHeight = Math.max(dimensions.height, maxHeight);
                    arrayList.add(dimensions);
                }
                // The ListLambda gets every child's Dimensions in list order for placement.
                return layoutScope.layout(ConstraintsUtil.constrainWidth(maxWidth, j), ConstraintsUtil.constrainHeight(maxHeight, j), lines, new ListLambda(4, arrayList));
            }
            default:
                throw new IllegalStateException("Undefined measure and it is required");
        }
    }
}
