/*
 * MeasuringScope that forwards every density, unit-conversion, look-ahead and layout call to the
 * DensityScope it wraps, and adds nothing of its own to those results. It also keeps the
 * ItemContentHolder it was built from and a DirectionSource obtained from that holder's resolver
 * at construction.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class DensityDelegate implements MeasuringScope {
    public final ItemContentHolder holder;
    public final HashMap cache;
    public final DirectionSource layoutDirectionSource;
    public final DensityScope density;

    public DensityDelegate(ItemContentHolder holder, DensityScope density) {
        this.holder = holder;
        this.density = density;
        // holder.resolver is invoked once, here. The result must be a DirectionSource or the cast
        // throws ClassCastException, and it stays fixed for this delegate's lifetime.
        this.layoutDirectionSource = (DirectionSource) holder.resolver.invoke();
        this.cache = new HashMap();
    }

    @Override
    public final WritingDirection getLayoutDirection() {
        // The layout direction comes from density, not from layoutDirectionSource.
        return this.density.getLayoutDirection();
    }

    @Override
    public final float spToPx(long l) {
        // Conversions such as spToPx and roundDpToPx use density's own scale values, so the
        // results match calling density directly.
        return this.density.spToPx(l);
    }

    @Override
    public final float getDensity() {
        return this.density.getDensity();
    }

    @Override
    public final float getFontScale() {
        return this.density.getFontScale();
    }

    @Override
    public final float intToDp(int i) {
        return this.density.intToDp(i);
    }

    @Override
    public final float floatToDp(float f) {
        return this.density.floatToDp(f);
    }

    @Override
    public final float dpToPx(float f) {
        return this.density.dpToPx(f);
    }

    @Override
    public final int roundDpToPx(float f) {
        return this.density.roundDpToPx(f);
    }

    @Override
    public final long floatToSp(float f) {
        return this.density.floatToSp(f);
    }

    @Override
    public final long dpToSp(float f) {
        return this.density.dpToSp(f);
    }

    @Override
    public final float spToDp(long j) {
        return this.density.spToDp(j);
    }

    @Override
    public final long sizeToDpSize(long j) {
        return this.density.sizeToDpSize(j);
    }

    @Override
    public final long dpSizeToSize(long j) {
        return this.density.dpSizeToSize(j);
    }

    @Override
    public final int roundSpToPx(long j) {
        return this.density.roundSpToPx(j);
    }

    @Override
    public final boolean isLookingAhead() {
        return this.density.isLookingAhead();
    }

    @Override
    public final MeasuredLayout layout(int width, int height, Map alignmentLines, Function1 placementBlock) {
        // Width, height, alignment lines and placement block pass through unchanged, so the
        // returned MeasuredLayout is whatever density builds.
        return this.density.layout(width, height, alignmentLines, placementBlock);
    }

    @Override
    public final MeasuredLayout layoutWithRulers(int width, int height, Map alignmentLines, Function1 rulers, Function1 placementBlock) {
        return this.density.layoutWithRulers(width, height, alignmentLines, rulers, placementBlock);
    }
}
