/*
 * Converts between pixels, dp and font sizes using the density and font scale it reads from its
 * owner on every call, so results follow changes to the owner. Packed-size conversions are passed
 * to StringFormatter with this scope as the converter. recordValue keeps one float per key in a
 * table held by the owner and created on first use. Keys, values and a flag byte sit in parallel
 * arrays that share one index.
 */
package unnamed;

import java.util.Arrays;

public final class DensityScope implements UnitConverter
{
    public boolean active;
    public final DensityOwner owner;
    public long maxSize;
    public long minSize;

    public DensityScope(DensityOwner owner)
    {
        this.owner = owner;
        maxSize = 9223372034707292159L;
        minSize = 0L;
    }

    @Override
    public final long toSizeBits(float f)
    {
        // The float is treated as pixels and divided by density before packing, so with density 2
        // an input of 30 is packed as 15.
        return packFloat(toDp(f));
    }

    @Override
    public final float toDp(int pixels)
    {
        return pixels / owner.getDensity();
    }

    @Override
    public final float toDp(float pixels)
    {
        return pixels / owner.getDensity();
    }

    @Override
    public final float getFontScale()
    {
        return owner.getFontScale();
    }

    @Override
    public final float toPx(float dp)
    {
        return owner.getDensity() * dp;
    }

    // New keys are flagged 3, changed values 1; an unchanged value flagged 2 is reset to 0.
    public final void recordValue(ValueKey key, float value)
    {
        DensityOwner owner = this.owner;
        // The table is created lazily and stored back on the owner, so every later call, and any
        // other reader of owner.valueTable, shares the same table.
        ObjectFloatTable table = owner.valueTable;
        if (table == null)
        {
            table = new ObjectFloatTable();
            owner.valueTable = table;
        }
        // A negative index means the key is absent, and a new entry is appended at position size.
        int index = ArrayHelpers.indexOf((ValueKey[]) table.keys, key);
        if (index < 0)
        {
            int size = table.size;
            ValueKey[] keys = (ValueKey[]) table.keys;
            // When every slot is filled, all three arrays are doubled together so a key, its value
            // and its flag stay at the same index; for example, size 4 with length 4 grows to
            // length 8.
            if (size == keys.length)
            {
                int newCapacity = size * 2;
                table.keys = (ValueKey[]) Arrays.copyOf(keys, newCapacity);
                table.values = Arrays.copyOf((float[]) table.values, newCapacity);
                table.flags = Arrays.copyOf((byte[]) table.flags, newCapacity);
            }
            ((ValueKey[]) table.keys)[size] = key;
            ((byte[]) table.flags)[size] = 3;
            ((float[]) table.values)[size] = value;
            table.size++;
            return;
        }
        float[] values = (float[]) table.values;
        // The comparison is an exact float equality, so only an identical value counts as
        // unchanged.
        if (values[index] == value)
        {
            byte[] flags = (byte[]) table.flags;
            if (flags[index] == 2)
            {
                flags[index] = 0;
            }
            return;
        }
        values[index] = value;
        ((byte[]) table.flags)[index] = 1;
    }

    @Override
    public final float getDensity()
    {
        return owner.getDensity();
    }

    @Override
    public final int roundToPx(float value)
    {
        return StringFormatter.roundToPx(this, value);
    }

    @Override
    public final long toDpSize(long sizeBits)
    {
        return StringFormatter.toDpSize(sizeBits, this);
    }

    @Override
    public final float toFontSize(long sizeBits)
    {
        return StringFormatter.toFontSize(sizeBits, this);
    }

    @Override
    public final long packFloat(float value)
    {
        return StringFormatter.packFloat(this, value);
    }

    @Override
    public final long toPxSize(long sizeBits)
    {
        return StringFormatter.toPxSize(sizeBits, this);
    }

    @Override
    public final float toDpFromSize(long sizeBits)
    {
        return StringFormatter.toDpFromSize(sizeBits, this);
    }

    @Override
    public final int toSpRaw(long sizeBits)
    {
        throw null;
    }
}
