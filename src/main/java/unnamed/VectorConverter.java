/*
 * One Function1 class whose typeCode selects among thirty behaviours, each bound to a shared
 * static instance. Most cases convert between packed or typed values and float vectors (Floats1,
 * Floats2, Floats4) in matching pairs. A few compute offsets from a PackedRange, one builds a
 * SplitSpec from a list, one drives a TransitionNode update, and several only return the unit
 * value. Each constant runs the case named by its second constructor argument; ColorConverter, for
 * example, runs case 13.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VectorConverter extends LambdaBase implements Function1 {
    /**
     * Every constant passes 1 to LambdaBase; only the second argument changes behaviour.
     */
    public static final VectorConverter IntOffsetStartConverter = new VectorConverter(1, 0);
    public static final VectorConverter IntOffsetEndConverter = new VectorConverter(1, 1);
    public static final VectorConverter IntOffsetDiffConverter = new VectorConverter(1, 2);
    public static final VectorConverter IntOffsetPairConverter = new VectorConverter(1, 3);
    public static final VectorConverter FloatPairConverter = new VectorConverter(1, 4);
    public static final VectorConverter PackedIntPairConverter = new VectorConverter(1, 5);
    public static final VectorConverter PackedLongConverter = new VectorConverter(1, 6);
    public static final VectorConverter SizeConverter = new VectorConverter(1, 7);
    public static final VectorConverter RectConverter = new VectorConverter(1, 8);
    public static final VectorConverter CornerRadiusConverter = new VectorConverter(1, 9);
    public static final VectorConverter OffsetConverter = new VectorConverter(1, 10);
    public static final VectorConverter DpConverter = new VectorConverter(1, 11);
    public static final VectorConverter TextRangeConverter = new VectorConverter(1, 12);
    public static final VectorConverter ColorConverter = new VectorConverter(1, 13);
    public static final VectorConverter IntSizeConverter = new VectorConverter(1, 14);
    public static final VectorConverter IntRectConverter = new VectorConverter(1, 15);
    public static final VectorConverter IntOffsetVectorConverter = new VectorConverter(1, 16);
    public static final VectorConverter FloatConverter = new VectorConverter(1, 17);
    public static final VectorConverter FloatToDpConverter = new VectorConverter(1, 18);
    public static final VectorConverter IntToFloatConverter = new VectorConverter(1, 19);
    public static final VectorConverter PaddingConverter = new VectorConverter(1, 20);
    public static final VectorConverter AlphaConverter = new VectorConverter(1, 21);
    public static final VectorConverter WeightConverter = new VectorConverter(1, 22);
    public static final VectorConverter ScaleConverter = new VectorConverter(1, 23);
    public static final VectorConverter RadiusConverter = new VectorConverter(1, 24);
    public static final VectorConverter BorderConverter = new VectorConverter(1, 25);
    public static final VectorConverter ShadowConverter = new VectorConverter(1, 26);
    public static final VectorConverter TransformConverter = new VectorConverter(1, 27);
    public static final VectorConverter MatrixConverter = new VectorConverter(1, 28);
    public static final VectorConverter QuadConverter = new VectorConverter(1, 29);
    /**
     * Values 0 to 28 select their own cases; any other value, including QuadConverter's 29, takes
     * the default branch.
     */
    public final int typeCode;

    public VectorConverter(int i, int i2) {
        super(i);
        this.typeCode = i2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.typeCode) {
            case 0:
                IntOffsetVector intOffsetVector = null;
                // Cases 0 and 2 return a vertical offset equal to the range's start or end minus
                // the low 32 bits of packed, or null when that bound is null. A start of 30 with
                // low bits of 10 gives (0, 20).
                Number start = ((PackedRange) obj).getStart();
                if (start != null) {
                    int intValue = start.intValue();
                    PackedRange packedRange = (PackedRange) obj;
                    long j = packedRange.packed;
                    int i = PackedIntUtil.MASK;
                    intOffsetVector = new IntOffsetVector(0, intValue - ((int) (4294967295L & j)));
                }
                return intOffsetVector;
            case 1:
                IntOffsetVector intOffsetVector2 = null;
                PackedRange packedRange2 = (PackedRange) obj;
                ScreenDensity density = packedRange2.density;
                EasingCurve easing = packedRange2.easing;
                // The unpacked value is converted to pixels, run through the easing's invert and
                // then its transform, and rounded. With no easing the result is null, so the case
                // returns null. The horizontal offset is the low 32 bits of packed minus that
                // rounded value.
                Number roundToInt = easing != null ? density.roundToInt(easing.transform(easing.invert(density.toPx(PackedIntUtil.unpack(packedRange2.packed))))) : null;
                if (roundToInt != null) {
                    int intValue2 = roundToInt.intValue();
                    PackedRange packedRange3 = (PackedRange) obj;
                    long j2 = packedRange3.packed;
                    int i2 = PackedIntUtil.MASK;
                    intOffsetVector2 = new IntOffsetVector(((int) (4294967295L & j2)) - intValue2, 0);
                }
                return intOffsetVector2;
            case 2:
                IntOffsetVector intOffsetVector3 = null;
                Number end = ((PackedRange) obj).getEnd();
                if (end != null) {
                    int intValue3 = end.intValue();
                    PackedRange packedRange4 = (PackedRange) obj;
                    long j3 = packedRange4.packed;
                    int i3 = PackedIntUtil.MASK;
                    intOffsetVector3 = new IntOffsetVector(0, intValue3 - ((int) (4294967295L & j3)));
                }
                return intOffsetVector3;
            case 3:
                List list = (List) obj;
                Object obj2 = SplitSpec.DEFAULT;
                // Index 1 holds a Boolean choosing vertical when true and horizontal when false;
                // index 0 holds the Float ratio. getClass makes a null flag throw before unboxing.
                Object obj3 = list.get(1);
                obj3.getClass();
                return new SplitSpec(((Boolean) obj3).booleanValue() ? LayoutOrientation.Vertical : LayoutOrientation.Horizontal, ((Float) list.get(0)).floatValue());
            case 4:
                // Cases 4 through 9 do nothing and return the unit value.
                return unit;
            case 5:
                return unit;
            case 6:
                return unit;
            case 7:
                return unit;
            case 8:
                return unit;
            case 9:
                return unit;
            case 10:
                PropertyReceiver propertyReceiver = (PropertyReceiver) obj;
                PropertyRef[] properties = PropertyDelegates.properties;
                // The receiver is marked by storing the unit value under markerKey.
                propertyReceiver.set(PropertyKeys.markerKey, unit);
                return unit;
            case 11:
                ((Function0) obj).invoke();
                return unit;
            case 12:
                TransitionNode transitionNode = (TransitionNode) obj;
                long j6 = transitionNode.value;
                ((PropertyStore) Globals.STORE.getValue()).set(transitionNode, TextRangeConverter, transitionNode.readBlock);
                if (j6 != transitionNode.value) {
                    TimeState timeState = transitionNode.timeState;
                    // With no time state, a change to a nonzero value resets the node, while a
                    // change to zero does nothing.
                    if (timeState == null) {
                        if (transitionNode.value != 0) {
                            transitionNode.reset();
                        }
                    } else {
                        timeState.time = transitionNode.value;
                        if (timeState.animator == null) {
                            // When no animator is set, endValue is the remaining fraction of the
                            // curve at 0 times the new value; a curve value of 0.25 and a value of
                            // 1000 give 750.
                            timeState.endValue = CoroutineUtils.toLong((1.0d - timeState.curve.value(0)) * transitionNode.value);
                        }
                    }
                }
                return unit;
            case 13:
                long j7 = ((PackedFloat2) obj).packed;
                // Case 13 reads the high 32 bits as x's float bits and the low 32 bits as y's;
                // case 14 packs them back the same way, so the pair round-trips bit for bit.
                return new Floats2(Float.intBitsToFloat((int) (j7 >> 32)), Float.intBitsToFloat((int) (j7 & 4294967295L)));
            case 14:
                Floats2 pair = (Floats2) obj;
                float floatValue = pair.x;
                float floatValue2 = pair.y;
                long floatToRawIntBits = Float.floatToRawIntBits(floatValue);
                // Masking y's bits with 4294967295L stops a negative y's sign extension from
                // overwriting x in the high half.
                return new PackedFloat2((floatToRawIntBits << 32) | (Float.floatToRawIntBits(floatValue2) & 4294967295L));
            case 15:
                FloatValue floatValueHolder = (FloatValue) obj;
                // Cases 15 to 18 wrap or unwrap single floats; case 17 accepts any Number, and
                // case 18 returns a boxed Float.
                return new Floats1(floatValueHolder.value);
            case 16:
                float floatValue3 = ((Floats1) obj).x;
                return new FloatValue(floatValue3);
            case 17:
                return new Floats1(((Number) obj).floatValue());
            case 18:
                return Float.valueOf(((Floats1) obj).x);
            case 19:
                long j8 = ((PackedIntPoint) obj).packed;
                // Each half is read as a signed int and widened to float, so packed
                // 0x0000000300000005 gives (3.0, 5.0).
                return new Floats2((int) (j8 >> 32), (int) (j8 & 4294967295L));
            case 20:
                Floats2 pair3 = (Floats2) obj;
                // Each coordinate is rounded to the nearest int before packing, so (2.5, -1.4)
                // gives (3, -1).
                return new PackedIntPoint(PackedIntPointUtil.pack(Math.round(pair3.x), Math.round(pair3.y)));
            case 21:
                long j10 = ((TimerController) obj).packed;
                return new Floats2((int) (j10 >> 32), (int) (j10 & 4294967295L));
            case 22:
                Floats2 pair4 = (Floats2) obj;
                int round = Math.round(pair4.x);
                // Case 22 clamps negative rounded values to 0 before packing, so (-0.6, 4.4)
                // becomes (0, 4).
                if (round < 0) {
                    round = 0;
                }
                int round2 = Math.round(pair4.y);
                return new TimerController(ObjectsUtil.packInts(round, round2 >= 0 ? round2 : 0));
            case 23:
                // intValue keeps only the integer part, so 2.9 becomes 2.0; case 24 then truncates
                // toward zero, so -1.7 gives -1.
                float f23 = ((Number) obj).intValue();
                return new Floats1(f23);
            case 24:
                float f = ((Floats1) obj).x;
                return Integer.valueOf((int) f);
            case 25:
                long j11 = ((PackedFloatPoint) obj).packed;
                return new Floats2(PackedFloatPoint.getX(j11), PackedFloatPoint.getY(j11));
            case 26:
                Floats2 pair5 = (Floats2) obj;
                // Cases 25 and 26 delegate unpacking to PackedFloatPoint and packing to
                // Descriptor.packFloats.
                return new PackedFloatPoint(Descriptor.packFloats(pair5.x, pair5.y));
            case 27:
                FloatRect floatRect = (FloatRect) obj;
                // Cases 27 and 28 map the rectangle's left, top, right and bottom to x, y, z and
                // w, and back again.
                return new Floats4(floatRect.left, floatRect.top, floatRect.right, floatRect.bottom);
            case 28:
                Floats4 floats4 = (Floats4) obj;
                return new FloatRect(floats4.x, floats4.y, floats4.z, floats4.w);
            default:
                // The default branch splits the packed long into two floats through
                // PackedRectUtil's getters.
                long j12 = ((PackedRectUtil) obj).packed;
                return new Floats2(PackedRectUtil.getFirst(j12), PackedRectUtil.getSecond(j12));
        }
    }
}
