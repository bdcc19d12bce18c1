/*
 * Immutable value that pairs a packed transform origin with an animation spec, for a scale fixed
 * at 0.92. Equality compares the origin and the spec. The scale term never differs, since
 * Float.compare(0.92F, 0.92F) is always 0.
 */
package unnamed;

public final class ScaleSpec {
  public final long transformOrigin;
  public final MotionSpec animationSpec;

  public ScaleSpec(long transformOrigin, MotionSpec animationSpec) {
    this.transformOrigin = transformOrigin;
    this.animationSpec = animationSpec;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ScaleSpec)) {
      return false;
    }
    ScaleSpec other = (ScaleSpec) o;
    return Float.compare(0.92F, 0.92F) == 0
        && OriginValue.equalsOrigin(this.transformOrigin, other.transformOrigin)
        && this.animationSpec.equals(other.animationSpec);
  }

  @Override
  public final int hashCode() {
    int scaleBits = Float.floatToIntBits(0.92F);
    int stable = OriginValue.stable;
    // Expands to (bits(0.92) * 31 + Long.hashCode(origin)) * 31 + the spec's hash; a null
    // animationSpec throws here and in equals.
    return this.animationSpec.hashCode()
        + (scaleBits * 31 + Long.hashCode(this.transformOrigin)) * 31;
  }

  @Override
  public final String toString() {
    return "Scale(scale=0.92, transformOrigin=" + OriginValue.describe(this.transformOrigin) + ", animationSpec="
        + this.animationSpec + ")";
  }
}
