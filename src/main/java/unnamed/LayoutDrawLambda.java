/*
 * Captures the values needed to place one piece of content. When invoked with a placement scope,
 * it places that content through BoxPlacement, using the layout context's direction and the
 * alignment from the draw parameters.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LayoutDrawLambda extends LambdaBase implements Function1 {
    public final PlacedContent $drawScope;
    public final IndexedSource $density;
    public final LayoutContext $layoutContext;
    public final int $width;
    public final int $height;
    public final DrawParams $drawParams;

    public LayoutDrawLambda(PlacedContent drawScope, IndexedSource density, LayoutContext layoutContext, int width, int height, DrawParams drawParams) {
        // Passes arity 1 to the lambda base, matching the single argument of invoke.
        super(1);
        this.$drawScope = drawScope;
        this.$density = density;
        this.$layoutContext = layoutContext;
        this.$width = width;
        this.$height = height;
        this.$drawParams = drawParams;
    }

    @Override
    public final Object invoke(Object object) {
        PlacementContext scope = (PlacementContext)object;
        // The layout direction is read at invocation time, not at construction, so it reflects the
        // context's direction when placement actually runs.
        LayoutDirectionValue layoutDirection = this.$layoutContext.getLayoutDirection();
        AlignmentSpec alignment = this.$drawParams.alignment;
        BoxPlacement.place(scope, this.$drawScope, this.$density, layoutDirection, this.$width, this.$height, alignment);
        return Unit.INSTANCE;
    }
}
