/*
 * Three-argument measure callback that adds fixed offsets to the incoming width and height. It
 * clamps the results to the stored constraints and lays out through the owner's density with no
 * alignment lines.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class OffsetMeasureLambda extends LambdaBase implements ComposeContent {
    public final long constraints;
    public final DensityDelegate owner;
    public final int offsetX;
    public final int offsetY;

    public OffsetMeasureLambda(DensityDelegate lookaheadState, long j, int offset, int n) {
        super(3);
        this.owner = lookaheadState;
        this.constraints = j;
        this.offsetX = offset;
        this.offsetY = n;

    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Example: offsetX 16 and an incoming width of 100 give 116, which constrainWidth then
        // keeps within the constraints.
        int offset = ((Number) obj).intValue() + this.offsetX;
        int n = ((Number) obj2).intValue() + this.offsetY;
        Function1 lambda = (Function1) obj3;
        int width = ConstraintsUtil.constrainWidth(offset, this.constraints);
        int height = ConstraintsUtil.constrainHeight(n, this.constraints);
        NoAlignmentLines alignmentLines = NoAlignmentLines.instance;

        return this.owner.density.layout(width, height, alignmentLines, lambda);
    }

}
