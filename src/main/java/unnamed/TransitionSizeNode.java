/*
 * Layout node that measures and places content during a visibility transition. A lookahead pass
 * records the child's size as the target. A normal pass, when shouldAnimate returns true, animates
 * the size through enterSpec, an offset through exitSpec, and scale and origin values for a layer
 * block, then aligns the child with the alignment cached at the start of the transition. When
 * shouldAnimate returns false the child is placed at its own size, and reset forgets the lookahead
 * target.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class TransitionSizeNode extends LayoutModifierNodeBase {
    /**
     * Alignment fixed on the first measure of a transition and cleared once the current state
     * equals the target, so the next transition resolves it again.
     */
    public ContentAlignment cachedShape;
    public StateTransition transition;
    public DeferredAnimation enterSpec;
    public DeferredAnimation exitSpec;
    public EnterTransition enterState;
    public ExitTransition exitState;
    public Function0 shouldAnimate;
    public AnimationParams animatedState;
    /**
     * Packed lookahead size, width in the high 32 bits and height in the low 32;
     * androidx.compose.animation.b.a marks that none is recorded.
     */
    public long lookaheadSize = androidx.compose.animation.b.a;
    /**
     * SpecProvider kind 0, the first argument to the size animation in measure.
     */
    public final SpecProvider placementHandler;

    public TransitionSizeNode(StateTransition transition, DeferredAnimation enterSpec, DeferredAnimation exitSpec, EnterTransition enterState, ExitTransition exitState, Function0 function0, AnimationParams animatedState) {
        super(1);
        this.transition = transition;
        this.enterSpec = enterSpec;
        this.exitSpec = exitSpec;
        this.enterState = enterState;
        this.exitState = exitState;
        this.shouldAnimate = function0;
        this.animatedState = animatedState;
        ConstraintMath.create(0, 0, 15);
        this.placementHandler = new SpecProvider(this, 0);
        new SpecProvider(this, 1);
    }

    /**
     * While going PreEnter to Visible it prefers the enter changeSize alignment, otherwise the
     * exit one; in any other segment the order is reversed. A null alignment on the preferred side
     * falls through to the other side, and the result is null when neither side has a changeSize.
     */
    public final ContentAlignment resolveShape() {
        ContentAlignment alignment;
        ContentAlignment alignment2;
        if (this.transition.segment().isTransitioningTo(VisibilityPhase.PreEnter, VisibilityPhase.Visible)) {
            ChangeSize enterChange = this.enterState.data.changeSize;
            if (enterChange != null && (alignment2 = enterChange.alignment) != null) {
                return alignment2;
            }
            ChangeSize exitChange = this.exitState.data.changeSize;
            if (exitChange != null) {
                return exitChange.alignment;
            }
            return null;
        }
        ChangeSize exitChange2 = this.exitState.data.changeSize;
        if (exitChange2 != null && (alignment = exitChange2.alignment) != null) {
            return alignment;
        }
        ChangeSize enterChange2 = this.enterState.data.changeSize;
        if (enterChange2 != null) {
            return enterChange2.alignment;
        }
        return null;
    }

    @Override
    public final LayoutResult measure(MeasureContext scope, IndexedSource measurable, long constraints) {
        // While the transition runs, the alignment is resolved only when nothing is cached, so it
        // stays fixed for the whole transition; a null result falls back to
        // ComposeIcon.fallbackAlignment.
        if (this.transition.currentState.read() == this.transition.targetState.getValue()) {
            this.cachedShape = null;
        } else if (this.cachedShape == null) {
            ContentAlignment resolveShape = resolveShape();
            if (resolveShape == null) {
                resolveShape = ComposeIcon.fallbackAlignment;
            }
            this.cachedShape = resolveShape;
        }
        EmptyAlignmentLines lines = EmptyAlignmentLines.INSTANCE;
        // A 200x100 child packs to (200 << 32) | 100, which the layout call unpacks back into
        // width 200 and height 100.
        if (scope.isLookingAhead()) {
            MeasuredPlaceable placeable = measurable.measure(constraints);
            long size = ObjectsUtil.packSize(placeable.width, placeable.height);
            this.lookaheadSize = size;
            return scope.layout((int) (size >> 32), (int) (size & 4294967295L), lines, new CollectingAction(placeable, 4));
        } else if (((Boolean) this.shouldAnimate.invoke()).booleanValue()) {
            AnimationParams params = this.animatedState;
            DeferredAnimation enterAnimation = params.enterAnimation;
            DeferredAnimation exitAnimation = params.exitAnimation;
            StateTransition transition = params.transition;
            EnterTransition enter = params.enter;
            TransitionData enterData = enter.data;
            ExitTransition exit = params.exit;
            DeferredAnimation originAnimation = params.originAnimation;
            // Each animation is created only when its DeferredAnimation is non-null;
            // TransitionValueProvider kinds 0 to 3 supply its values from the enter and exit
            // transitions.
            AnimatedValue enterValue = enterAnimation != null ? enterAnimation.animate(new TransitionValueProvider(enter, exit, 0), new TransitionValueProvider(enter, exit, 1)) : null;
            AnimatedValue exitValue = exitAnimation != null ? exitAnimation.animate(new TransitionValueProvider(enter, exit, 2), new TransitionValueProvider(enter, exit, 3)) : null;
            // Prefer the origin of the side that is currently showing, then fall back to the other side.
            OriginValue origin;
            if (transition.currentState.read() == VisibilityPhase.PreEnter) {
                Scale enterScale = enterData.scale;
                if (enterScale != null) {
                    origin = new OriginValue(enterScale.origin);
                } else {
                    Scale exitScale = exit.data.scale;
                    origin = exitScale != null ? new OriginValue(exitScale.origin) : null;
                }
            } else {
                Scale exitScale = exit.data.scale;
                if (exitScale != null) {
                    origin = new OriginValue(exitScale.origin);
                } else {
                    Scale enterScale = enterData.scale;
                    origin = enterScale != null ? new OriginValue(enterScale.origin) : null;
                }
            }
            // The origin may still be null here when neither side defines a scale.
            AnimatedValue originValue = originAnimation != null ? originAnimation.animate(SpecDefaults.ORIGIN, new ClickAction(origin, enter, exit, 10)) : null;
            // Bundles the three animated values, any of which may be null, for the placement step.
            ClickAction layerBlock = new ClickAction(enterValue, exitValue, originValue, 9);
            MeasuredPlaceable placeable = measurable.measure(constraints);
            long measuredSize = ObjectsUtil.packSize(placeable.width, placeable.height);
            long targetSize;
            // Targets the recorded lookahead size when there is one; after reset, or before any
            // lookahead pass, it targets the size just measured.
            if (!TimerController.isEqual(this.lookaheadSize, androidx.compose.animation.b.a)) {
                targetSize = this.lookaheadSize;
            } else {
                targetSize = measuredSize;
            }
            DeferredAnimation sizeAnimation = this.enterSpec;
            AnimatedValue animatedSize = sizeAnimation != null ? sizeAnimation.animate(this.placementHandler, new TargetValueProvider(this, targetSize, 0)) : null;
            // Without a size animation the measured size is used, and ConstraintMath.constrain
            // applies the incoming constraints to it.
            long constrained = ConstraintMath.constrain(constraints, animatedSize != null ? ((TimerController) animatedSize.getValue()).value : measuredSize);
            DeferredAnimation offsetAnimation = this.exitSpec;
            // The offset is 0 when exitSpec is null.
            long offset = offsetAnimation != null ? ((PackedIntPoint) offsetAnimation.animate(SpecDefaults.OFFSET, new TargetValueProvider(this, targetSize, 1)).getValue()).packed : 0L;
            ContentAlignment alignment = this.cachedShape;
            // Positions a child of target size inside the constrained box, left to right, or at 0
            // when no alignment is cached.
            long alignOffset = PackedIntPoint.add(alignment != null ? alignment.align(targetSize, constrained, Constraints.Ltr) : 0L, 0L);
            return scope.layout((int) (constrained >> 32), (int) (constrained & 4294967295L), lines, new LayerPlacer(placeable, alignOffset, offset, layerBlock, 1));
        } else {
            MeasuredPlaceable placeable = measurable.measure(constraints);
            return scope.layout(placeable.width, placeable.height, lines, new CollectingAction(placeable, 5));
        }
    }

    @Override
    public final void reset() {
        this.lookaheadSize = androidx.compose.animation.b.a;
    }
}
