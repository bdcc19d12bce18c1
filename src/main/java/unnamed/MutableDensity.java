/*
 * Holds mutable layer properties and records which of them changed as bits in modifiedFlags, while
 * handing unit conversion to another Measurable. Each setter compares the new value with the old
 * one and sets its bit and stores the value only on a real change, so repeating a value leaves the
 * flags untouched. Conversions read density and font scale from delegate, not from the local
 * density field.
 */
package unnamed;

public final class MutableDensity implements Measurable {
    public int extraFlags;
    public InsetsValue insets;
    /**
     * Change bits: width 1, height 2, density 4, depth 32, packedSize 64, packedOffset 128,
     * position 4096, shape 8192, clipped 16384; nothing in this class clears them.
     */
    public int modifiedFlags;
    public float width;
    public float height;
    public float density;
    public float depth;
    public long packedSize;
    public long packedOffset;
    public float rotation;
    public float cameraDistance;
    public long position;
    public OutlineShape shape;
    public boolean clipped;
    public long size;
    /**
     * Must be set before any conversion method runs, since each one reads its density or font
     * scale from it.
     */
    public Measurable delegate;
    public Direction layoutDirection;

    @Override // unnamed.Measurable
    public final long toPxLong(float f) {
        // Converts pixels to dp, then to the packed sp form through toSpLong.
        return toSpLong(toDpFromPxFloat(f));
    }

    @Override // unnamed.Measurable
    public final float toDpFromPx(int i) {
        // Divides as float, so with a delegate density of 2, 3 pixels give 1.5 dp.
        return i / this.delegate.getDensity();
    }

    @Override // unnamed.Measurable
    public final float toDpFromPxFloat(float f) {
        return f / this.delegate.getDensity();
    }

    @Override // unnamed.Measurable
    public final float getFontScale() {
        return this.delegate.getFontScale();
    }

    @Override // unnamed.Measurable
    public final float toPxFromDp(float f) {
        return this.delegate.getDensity() * f;
    }

    public final void setDensity(float f) {
        float f2 = this.density;
        // Only the field changes here; getDensity and the conversions keep reading the delegate's
        // density.
        if (f2 != f) {
            this.modifiedFlags |= 4;
            this.density = f;
        }
    }

    @Override // unnamed.Measurable
    public final float getDensity() {
        return this.delegate.getDensity();
    }

    @Override // unnamed.Measurable
    public final int toPxInt(float f) {
        return StringFormatter.toPxInt(this, f);
    }

    public final void setPackedSize(long j) {
        // Packed longs are compared through PackedLongs.equal rather than ==.
        if (!PackedLongs.equal(this.packedSize, j)) {
            this.modifiedFlags |= 64;
            this.packedSize = j;
        }
    }

    public final void setClipped(boolean z) {
        if (this.clipped != z) {
            this.modifiedFlags |= 16384;
            this.clipped = z;
        }
    }

    public final void setWidth(float f) {
        float f2 = this.width;
        if (f2 != f) {
            this.modifiedFlags |= 1;
            this.width = f;
        }
    }

    public final void setHeight(float f) {
        float f2 = this.height;
        if (f2 != f) {
            this.modifiedFlags |= 2;
            this.height = f;
        }
    }

    @Override // unnamed.Measurable
    public final long toDpSize(long j) {
        return StringFormatter.toDpSize(j, this);
    }

    public final void setDepth(float f) {
        if (this.depth == f) {
            return;
        }
        this.modifiedFlags |= 32;
        this.depth = f;
    }

    @Override // unnamed.Measurable
    public final float toSpFromSp(long j) {
        return StringFormatter.toSpFromSp(j, this);
    }

    public final void setShape(OutlineShape outlineShape) {
        if (!ObjectsUtil.areEqual(this.shape, outlineShape)) {
            this.modifiedFlags |= 8192;
            this.shape = outlineShape;
        }
    }

    public final void setPackedOffset(long j) {
        if (!PackedLongs.equal(this.packedOffset, j)) {
            this.modifiedFlags |= 128;
            this.packedOffset = j;
        }
    }

    public final void setPosition(long j) {
        // Position is compared with PackedPositions.equal, a different comparison from the one the
        // size and offset setters use.
        if (!PackedPositions.equal(this.position, j)) {
            this.modifiedFlags |= 4096;
            this.position = j;
        }
    }

    @Override // unnamed.Measurable
    public final long toSpLong(float f) {
        return StringFormatter.toSpLong(this, f);
    }

    @Override // unnamed.Measurable
    public final long toPxSize(long j) {
        return StringFormatter.toPxSize(j, this);
    }

    @Override // unnamed.Measurable
    public final float toSpFloat(long j) {
        return StringFormatter.toSpFloat(j, this);
    }

    @Override // unnamed.Measurable
    public final int toRectStub(long j) {
        throw null;
    }
}
