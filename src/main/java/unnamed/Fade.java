/*
 * Fade value whose alpha is fixed at 0.0, so only animationSpec differs between instances.
 */
package unnamed;

public final class Fade {
    public final Theme animationSpec;

    public Fade(Theme animationSpec) {
        this.animationSpec = animationSpec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Fade)) {
            return false;
        }
        Fade fade = (Fade) obj;
        // Both sides are the constant 0.0, so this check never fails and equality depends on
        // animationSpec alone.
        if (Float.compare(0.0f, 0.0f) != 0) {
            return false;
        }
        return ObjectsUtil.areEqual(this.animationSpec, fade.animationSpec);
    }

    @Override
    public final int hashCode() {
        // floatToIntBits(0.0f) is 0, so the hash equals animationSpec.hashCode().
        return this.animationSpec.hashCode() + (Float.floatToIntBits(0.0f) * 31);
    }

    @Override
    public final String toString() {
        return "Fade(alpha=0.0, animationSpec=" + this.animationSpec + ")";
    }
}
