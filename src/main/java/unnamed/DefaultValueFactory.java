/*
 * Supplies default values as zero-argument functions, with one shared static instance for each
 * kind from 0 to 13. Each invoke switches on kind. Some kinds return shared constants, and others
 * build a fresh object on every call, so a caller that needs one instance must keep the first
 * result. The text-style kind derives thirteen styles from one base style and wraps each one with
 * the default font source.
 */
package unnamed;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class DefaultValueFactory extends LambdaBase implements Function0 {
    /**
     * Each shared instance passes arity 0 to the base, matching invoke() taking no arguments, and
     * the second number selects the branch in invoke().
     */
    public static final DefaultValueFactory falseFactory = new DefaultValueFactory(0, 0);
    public static final DefaultValueFactory constantFactory = new DefaultValueFactory(0, 1);
    public static final DefaultValueFactory nullFactory = new DefaultValueFactory(0, 2);
    public static final DefaultValueFactory placeholderFactory = new DefaultValueFactory(0, 3);
    public static final DefaultValueFactory paddingFactory = new DefaultValueFactory(0, 4);
    public static final DefaultValueFactory emptyMapFactory = new DefaultValueFactory(0, 5);
    public static final DefaultValueFactory noneFactory = new DefaultValueFactory(0, 6);
    public static final DefaultValueFactory zeroDurationFactory = new DefaultValueFactory(0, 7);
    public static final DefaultValueFactory zeroOffsetFactory = new DefaultValueFactory(0, 8);
    public static final DefaultValueFactory emptyListFactory = new DefaultValueFactory(0, 9);
    public static final DefaultValueFactory stateFactory = new DefaultValueFactory(0, 10);
    public static final DefaultValueFactory textStyleFactory = new DefaultValueFactory(0, 11);
    public static final DefaultValueFactory unitFactory = new DefaultValueFactory(0, 12);
    public static final DefaultValueFactory vectorFactory = new DefaultValueFactory(0, 13);
    /**
     * Selects the value that invoke() returns. Kinds 14 to 16 have branches but no shared instance
     * here, so they can only be reached through the public constructor.
     */
    public final int kind;

    public DefaultValueFactory(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Boolean.FALSE;
            case 1:
                return InitialValues.DEFAULT;
            // Kinds 2 and 3 both yield null, so a caller cannot tell them apart by their result.
            case 2:
            case 3:
                return null;
            // Builds three corner shapes, the first two with radius 4 and the last with radius 0,
            // and makes a new set on every call.
            case 4: {
                CornerShape firstShape = CornerShapes.rounded(4.0f);
                CornerShape secondShape = CornerShapes.rounded(4.0f);
                CornerShape thirdShape = CornerShapes.rounded(0.0f);
                return new ShapeSet(firstShape, secondShape, thirdShape);
            }
            // A new empty map on every call, so the results of separate calls do not share
            // entries.
            case 5:
                return new HashMap<>();
            case 6:
                return DefaultTextStyles.defaultStyle;
            // Kinds 7 and 8 both return a new point packed from 0L.
            case 7:
                return new PackedIntPoint(0L);
            case 8:
                return new PackedIntPoint(0L);
            case 9:
                return TextDefaults.instance;
            // init() runs on the animated value before it is returned.
            case 10: {
                ValueConverter converter = ValueConverter.DEFAULT;
                AnimatedValue animatedValue = new AnimatedValue(converter);
                animatedValue.init();
                return animatedValue;
            }
            case 11: {
                TextStyleData textStyle = DefaultTextStyles.defaultStyle;
                TextWeight fontWeight = TextWeight.NORMAL;
                // Each style copies the base with its own size, weight and two further spacing
                // values, and all share the same trailing flag argument. For example, the first
                // style gets 96 sp, normal weight, -1.5 em and 112 sp. The 96 and 60 styles use
                // normal weight, the 20 style and the two bold 14 styles use bold, and the rest
                // use medium.
                TextStyleData style96 = TextStyleData.copy(textStyle, 0L, DatabaseFactory.sp(96), fontWeight, null, DatabaseFactory.em(-1.5d), 0, DatabaseFactory.sp(112), null, null, 16646009);
                TextStyleData style60 = TextStyleData.copy(textStyle, 0L, DatabaseFactory.sp(60), fontWeight, null, DatabaseFactory.em(-0.5d), 0, DatabaseFactory.sp(72), null, null, 16646009);
                TextWeight fontWeight2 = TextWeight.MEDIUM;
                TextStyleData style48 = TextStyleData.copy(textStyle, 0L, DatabaseFactory.sp(48), fontWeight2, null, DatabaseFactory.sp(0), 0, DatabaseFactory.sp(56), null, null, 16646009);
                TextStyleData style34 = TextStyleData.copy(textStyle, 0L, DatabaseFactory.sp(34), fontWeight2, null, DatabaseFactory.em(0.25d), 0, DatabaseFactory.sp(36), null, null, 16646009);
                TextStyleData style24 = TextStyleData.copy(textStyle, 0L, DatabaseFactory.sp(24), fontWeight2, null, DatabaseFactory.sp(0), 0, DatabaseFactory.sp(24), null, null, 16646009);
                TextWeight fontWeight3 = TextWeight.BOLD;
                TextStyleData style20 = TextStyleData.copy(textStyle, 0L, DatabaseFactory.sp(20), fontWeight3, null, DatabaseFactory.em(0.15d), 0, DatabaseFactory.sp(24), null, null, 16646009);
                TextStyleData style16 = TextStyleData.copy(textStyle, 0L, DatabaseFactory.sp(16), fontWeight2, null, DatabaseFactory.em(0.15d), 0, DatabaseFactory.sp(24), null, null, 16646009);
                TextStyleData style14Bold = TextStyleData.copy(textStyle, 0L, DatabaseFactory.sp(14), fontWeight3, null, DatabaseFactory.em(0.1d), 0, DatabaseFactory.sp(24), null, null, 16646009);
                TextStyleData style16Wide = TextStyleData.copy(textStyle, 0L, DatabaseFactory.sp(16), fontWeight2, null, DatabaseFactory.em(0.5d), 0, DatabaseFactory.sp(24), null, null, 16646009);
                TextStyleData style14 = TextStyleData.copy(textStyle, 0L, DatabaseFactory.sp(14), fontWeight2, null, DatabaseFactory.em(0.25d), 0, DatabaseFactory.sp(20), null, null, 16646009);
                TextStyleData style14Spaced = TextStyleData.copy(textStyle, 0L, DatabaseFactory.sp(14), fontWeight3, null, DatabaseFactory.em(1.25d), 0, DatabaseFactory.sp(16), null, null, 16646009);
                TextStyleData style12 = TextStyleData.copy(textStyle, 0L, DatabaseFactory.sp(12), fontWeight2, null, DatabaseFactory.em(0.4d), 0, DatabaseFactory.sp(16), null, null, 16646009);
                TextStyleData style10 = TextStyleData.copy(textStyle, 0L, DatabaseFactory.sp(10), fontWeight2, null, DatabaseFactory.em(1.5d), 0, DatabaseFactory.sp(16), null, null, 16646009);
                // The thirteen styles go into the result in the order they were built, from 96 sp
                // down to 10 sp, and each is wrapped with the default font source.
                return new TextStyles(DefaultTextStyles.withFallbackStyle(style96, FontSource.DEFAULT), DefaultTextStyles.withFallbackStyle(style60, FontSource.DEFAULT), DefaultTextStyles.withFallbackStyle(style48, FontSource.DEFAULT), DefaultTextStyles.withFallbackStyle(style34, FontSource.DEFAULT), DefaultTextStyles.withFallbackStyle(style24, FontSource.DEFAULT), DefaultTextStyles.withFallbackStyle(style20, FontSource.DEFAULT), DefaultTextStyles.withFallbackStyle(style16, FontSource.DEFAULT), DefaultTextStyles.withFallbackStyle(style14Bold, FontSource.DEFAULT), DefaultTextStyles.withFallbackStyle(style16Wide, FontSource.DEFAULT), DefaultTextStyles.withFallbackStyle(style14, FontSource.DEFAULT), DefaultTextStyles.withFallbackStyle(style14Spaced, FontSource.DEFAULT), DefaultTextStyles.withFallbackStyle(style12, FontSource.DEFAULT), DefaultTextStyles.withFallbackStyle(style10, FontSource.DEFAULT));
            }
            case 12:
                return Unit.INSTANCE;
            case 13:
                return new StateHolder();
            // Kinds 14 to 16 build a closed panel state, an origin point and a scroll state
            // starting at 0.
            case 14:
                return new PanelState(PanelValue.Closed);
            case 15:
                return new IntPoint(0, 0);
            case 16:
                return new ScrollableStateImpl(0);
            default:
                // throw null raises NullPointerException for any kind outside 0 to 16.
                throw null;
        }
    }
}
