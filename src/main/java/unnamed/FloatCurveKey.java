/*
 * Pairs a Float value with an easing curve so the pair can serve as a key, with equality decided
 * by both parts.
 */
package unnamed;

public final class FloatCurveKey {
    public final Float value;
    public EasingCurve curve;

    public FloatCurveKey(Float value, EasingCurve curve) {
        this.value = value;
        this.curve = curve;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FloatCurveKey) {
            FloatCurveKey floatCurveKey = (FloatCurveKey) obj;
            return floatCurveKey.value.equals(this.value) && ObjectsUtil.equal(floatCurveKey.curve, this.curve);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash is curve hash + value hash × 961. Because curve is mutable, changing it while
        // the key sits in a hash map changes its hash.
        return this.curve.hashCode() + (this.value.hashCode() * 31 * 31);
    }
}
