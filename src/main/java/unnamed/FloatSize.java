/*
 * Mutable width and height pair handed out from a shared pool of 256 instances, whose refillRatio
 * is set to 0.5. Equality compares both values with ==, and the text form is width, "x", height,
 * for example 2.0x3.0.
 */
package unnamed;

public final class FloatSize extends Cursor2 {
    public static final ObjectPool pool = ObjectPool.create(256, new FloatSize());
    public float width = 0.0f;
    public float height = 0.0f;

    static {
        pool.refillRatio = 0.5f;
    }

    @Override
    public final Cursor2 copy() {
        // Returns a new zero-sized instance, not a copy of this one's values.
        return new FloatSize();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof FloatSize) {
            FloatSize f = (FloatSize) obj;
            if (this.width == f.width) {
                float f7 = this.height;
                float f9 = f.height;
                if (f7 == f9) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.height) ^ Float.floatToIntBits(this.width);
    }

    @Override
    public final String toString() {
        return this.width + "x" + this.height;
    }
}
