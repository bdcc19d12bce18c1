/*
 * Turns an IntrinsicSizes value into padding in dp. Each side comes from one of its four
 * measurement methods, evaluated with the density and converted to dp by that same density. It
 * behaves as a value type: equality, hash and text all use both fields.
 */
package unnamed;

public final class InsetsPaddingValues implements PaddingProvider {
    public final IntrinsicSizes insets;
    public final DensityProvider density;

    public InsetsPaddingValues(IntrinsicSizes intrinsicSizes, DensityProvider densityProvider) {
        this.insets = intrinsicSizes;
        this.density = densityProvider;
    }

    @Override // unnamed.PaddingProvider
    public final float calculateTopPadding() {
        // Top uses maxIntrinsicWidth and bottom uses minIntrinsicWidth. Left and right pass the
        // layout direction to the constraint variants.
        return this.density.toDp(this.insets.maxIntrinsicWidth(this.density));
    }

    @Override // unnamed.PaddingProvider
    public final float calculateLeftPadding(Direction direction) {
        return this.density.toDp(this.insets.maxIntrinsicWidthForConstraints(this.density, direction));
    }

    @Override // unnamed.PaddingProvider
    public final float calculateRightPadding(Direction direction) {
        return this.density.toDp(this.insets.minIntrinsicWidthForConstraints(this.density, direction));
    }

    @Override // unnamed.PaddingProvider
    public final float calculateBottomPadding() {
        return this.density.toDp(this.insets.minIntrinsicWidth(this.density));
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsPaddingValues)) {
            return false;
        }
        InsetsPaddingValues insetsPaddingValues = (InsetsPaddingValues) obj;
        return ObjectsUtil.areEqual(this.insets, insetsPaddingValues.insets) && ObjectsUtil.areEqual(this.density, insetsPaddingValues.density);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computed as 31 times the insets hash plus the density hash, matching the two fields that
        // equals compares.
        return this.density.hashCode() + (this.insets.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "InsetsPaddingValues(insets=" + this.insets + ", density=" + this.density + ")";
    }
}
