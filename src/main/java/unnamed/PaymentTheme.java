/*
 * Shared theme helpers for the payment UI, serving both Compose and classic Android views. The
 * static block creates one CompositionLocal per theme aspect; PaymentThemeSurface provides colors,
 * sizes, shapes, typography, icons, spacing, elevation, a dark-theme flag and a strokes flag to
 * its content. Composables read these values back through currentColors, getMinimumWidth and
 * getOutlineBrush. The Context-based getters choose the dark or light half of a StripeSpec from
 * the system night mode and return ARGB ints for views. The Composer helpers must run during
 * composition, and each start group call they make is closed by one endGroup before they return.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.Objects;

public abstract class PaymentTheme {
    public static final long accentColor = ObjectsUtil.colorFromLong(4280595582L);
    public static final long overlayColor = ObjectsUtil.colorFromInt(1090519039);
    public static final CompositionLocal localColors;

    static {
        // Each local gets its own factory instance, told apart by the int argument. The static
        // block also assigns localSizes through localAnimations, which are declared lower down;
        // Java allows this because the fields are only written here, not read.
        ValueFactory valueFactory0 = new ValueFactory(24);
        localColors = new CompositionLocal(valueFactory0);
        ValueFactory valueFactory1 = new ValueFactory(25);
        localSizes = new CompositionLocal(valueFactory1);
        ValueFactory valueFactory2 = new ValueFactory(26);
        localShapes = new CompositionLocal(valueFactory2);
        ValueFactory valueFactory5 = new ValueFactory(27);
        localTypography = new CompositionLocal(valueFactory5);
        ValueFactory valueFactory3 = new ValueFactory(28);
        localElevation = new CompositionLocal(valueFactory3);
        ValueFactory valueFactory4 = new ValueFactory(29);
        localStrokes = new CompositionLocal(valueFactory4);

        DefaultFactory composableFactory2 = new DefaultFactory(0);
        localIcons = new CompositionLocal(composableFactory2);

        DefaultFactory composableFactory1 = new DefaultFactory(1);
        localAnimations = new CompositionLocal(composableFactory1);
    }

    /**
     * Multiplies by the display density without rounding; for example 8dp at density 2.75 gives
     * 22.0 px.
     */
    public static final float dpToPx(Context context, float dp) {
        Resources resources0 = context.getResources();
        return resources0.getDisplayMetrics().density * dp;
    }

    /**
     * Chooses spec.dark or spec.light from the system night mode, not from the Compose theme, and
     * converts the chosen color to an ARGB int. The divider, foreground, hint and icon getters
     * below follow the same pattern.
     */
    public static final int getBackgroundColor(StripeSpec spec, Context context) {
        spec.getClass();
        context.getClass();
        return ObjectsUtil.toArgb((isDarkMode(context) ? spec.dark : spec.light).backgroundColor);
    }

    public static final Brush getOutlineBrush(int $changed, Composer composer, boolean selected) {
        // Passing defaults 2 makes getMinimumWidth ignore the 0.0F argument and use 2.0F instead;
        // the 0x7E mask keeps only the change bits that belong to selected.
        float f = getMinimumWidth(selected, 0.0F, composer, 0x7E & $changed, 2);
        long j;
        if (selected) {
            // The two branches open groups with different keys so the composer can keep them
            // apart, and the single endGroup below closes whichever one was opened.
            composer.startReplaceGroup(358255896);
            j = currentColors(composer).materialColors.primaryColor();
        } else {
            composer.startReplaceGroup(358256736);
            j = currentColors(composer).componentBorder;
        }
        composer.endGroup(false);
        return AndroidUtils.border(f, j);
    }

    /**
     * Builds padding from the horizontal and vertical values of
     * PaymentThemeDefaults.contentSpacing; the final 10 is passed to the layout helper as it is.
     */
    public static final ContentPadding getContentPadding() {
        StripeColors darkColors = PaymentThemeDefaults.darkColors;
        StripeSpacing spacing = PaymentThemeDefaults.contentSpacing;
        return androidx.compose.foundation.layout.a.a(spacing.horizontal, spacing.vertical, 10);
    }

    /**
     * When selected, returns the larger of the theme border width and minimumWidth; otherwise
     * returns the border width alone, even if it is thinner. For example, a border width of 1.5
     * gives 2.0 when selected with defaults bit 2 set, and 1.5 when not selected.
     */
    public static final float getMinimumWidth(boolean selected, float minimumWidth, Composer composer, int changed, int defaults) {
        if ((defaults & 2) != 0) {
            minimumWidth = 2.0F;
        }
        CompositionLocal localSizes = PaymentTheme.localSizes;
        float width;
        if (selected) {
            composer.startReplaceGroup(749427441);
            width = Math.max(((StripeSizes) composer.consume(localSizes)).borderWidth, minimumWidth);
        } else {
            composer.startReplaceGroup(749430518);
            width = ((StripeSizes) composer.consume(localSizes)).borderWidth;
        }
        composer.endGroup(false);
        return width;
    }

    public static final boolean isDarkMode(Context context) {
        context.getClass();
        Resources resources0 = context.getResources();
        // 0x30 is the UI_MODE_NIGHT_MASK and 0x20 is UI_MODE_NIGHT_YES, so only an explicit night
        // mode counts as dark; an undefined night mode counts as light.
        return (resources0.getConfiguration().uiMode & 0x30) == 0x20;
    }

    // A color counts as light when it contrasts more with black than with white.
    public static final boolean isLightColor(long j) {
        int argb = ObjectsUtil.toArgb(j);
        int stability = ColorConstants.stability;
        double twoCon = ContrastUtils.contrastRatio(argb, ObjectsUtil.toArgb(ColorConstants.black));
        double barConC = ContrastUtils.contrastRatio(ObjectsUtil.toArgb(j), ObjectsUtil.toArgb(ColorConstants.white));
        // Any color with more than 2.2 contrast against white is dark at once. For example, a
        // contrast of 3.0 with white returns false before black is considered, while 1.5 with
        // white and 14 with black returns true.
        if (barConC > 2.2) {
            return false;
        }
        boolean result = twoCon > barConC;
        return result;
    }

    public static final TextStyle getTextStyle(StripeSpec spec, Composer composer) {
        spec.getClass();
        TypographySpec typography = spec.typography;
        // Starts from the body style of DefaultTextStyles and applies the spec's icon color for
        // the Compose dark theme, not the Context night mode, along with the typography font size.
        TextStyle textStyle = TextStyle.copy(((TextStyleWrapper) composer.consume(DefaultTextStyles.defaultWrapper)).body, (ThemeUtils.isDarkTheme(composer) ? spec.dark : spec.light).iconColor, typography.fontSize, null, null, 0L, 0, 0L, null, null, 16777212);
        Integer fontWeight = typography.fontResId;
        // Only when fontResId is set is a second copy made, replacing the font with a one-entry
        // list built from that resource; otherwise the first copy is returned.
        return fontWeight != null ? TextStyle.copy(textStyle, 0L, 0L, null, new FontSourceList(Objects.requireNonNull(Arrays.asList(new FontEntry[]{EmptyTypeSerializers.font(fontWeight)}))), 0L, 0, 0L, null, null, 16777183) : textStyle;
    }

    /**
     * Reads the colors from the nearest enclosing provider, so it must be called during
     * composition.
     */
    public static final StripeColors currentColors(Composer composer) {
        return (StripeColors) composer.consume(PaymentTheme.localColors);
    }

    public static final int getDividerColor(StripeSpec spec, Context context) {
        spec.getClass();
        context.getClass();
        return ObjectsUtil.toArgb((isDarkMode(context) ? spec.dark : spec.light).dividerColor);
    }

    public static final int getForegroundColor(StripeSpec spec, Context context) {
        spec.getClass();
        context.getClass();
        return ObjectsUtil.toArgb((isDarkMode(context) ? spec.dark : spec.light).foregroundColor);
    }

    public static final int getHintColor(StripeSpec spec, Context context) {
        spec.getClass();
        context.getClass();
        return ObjectsUtil.toArgb((isDarkMode(context) ? spec.dark : spec.light).hintColor);
    }

    public static final int getIconColor(StripeSpec spec, Context context) {
        spec.getClass();
        context.getClass();
        return ObjectsUtil.toArgb((isDarkMode(context) ? spec.dark : spec.light).iconColor);
    }

    public static final TextStyle applyLabelStyle(TextStyle textStyle) {
        ParagraphSpec paragraph = TextStyle.defaultStyle.paragraph;
        long lineHeight = paragraph.lineHeight;
        LineHeightSpec lineHeightStyle = paragraph.lineHeightStyle;
        // Replaces only the line height and line-height style, taking both from the paragraph of
        // TextStyle.defaultStyle, and adds a TextPaint built with true.
        return TextStyle.copy(textStyle, 0L, 0L, null, null, 0L, 0, lineHeight, new TextPaint(true), lineHeightStyle, 15073279);
    }

    public static final CompositionLocal localSizes;
    public static final CompositionLocal localShapes;
    public static final CompositionLocal localTypography;
    public static final CompositionLocal localElevation;
    public static final CompositionLocal localStrokes;
    public static final CompositionLocal localIcons;
    public static final CompositionLocal localAnimations;

    /**
     * Each of the eight parameters has its own 3-bit slot in changed and in the computed flags;
     * bits 1 to 0x40 of defaults mark the seven parameters that fall back to PaymentThemeDefaults,
     * and buttonColors has no default bit.
     */
    public static final void PaymentThemeSurface(StripeColors colors, StripeSizes sizes, StripeShapes shapes, Float typography, StripeIcons icons, StripeSpacing spacing, StripeElevation elevation, ButtonColors buttonColors, Composer composer, int changed, int defaults) {
        Boolean bool = Boolean.FALSE;

        composer.startRestartGroup(1364556707);

        int sPrime1 = changed;
        // A slot that is still 0 is filled in by asking the composer: a changed value sets the
        // upper bit and anything else sets the lower bit. For example, with defaults bit 1 clear
        // and composer.changed(colors) true, 4 is added. A defaulted parameter always gets the
        // lower bit without asking.
        if ((changed & 6) == 0) {
            sPrime1 |= ((defaults & 1) == 0 && composer.changed(colors)) ? 4 : 2;
        }

        int sPrime2 = sPrime1;
        if ((changed & 48) == 0) {
            sPrime2 = sPrime1 | ((((defaults & 2) == 0) && composer.changed(sizes)) ? 32 : 0x10);
        }

        int sPrime3 = sPrime2;
        if ((changed & 0x180) == 0) {
            sPrime3 = sPrime2 | ((((defaults & 4) == 0) && composer.changed(shapes)) ? 0x100 : 0x80);
        }

        int sPrime4 = sPrime3;
        if ((changed & 0xC00) == 0) {
            sPrime4 = sPrime3 | ((((defaults & 8) == 0) && composer.changed(typography)) ? 0x800 : 0x400);
        }

        int sPrime5 = sPrime4;
        if ((changed & 0x6000) == 0) {
            sPrime5 = sPrime4 | ((((defaults & 0x10) == 0) && composer.changed(icons)) ? 0x4000 : 0x2000);
        }

        int sPrime6 = sPrime5;
        if ((changed & 0x30000) == 0) {
            sPrime6 = sPrime5 | ((((defaults & 0x20) == 0) && composer.changed(spacing)) ? 0x20000 : 0x10000);
        }

        int sPrime7 = sPrime6;
        if ((changed & 0x180000) == 0) {
            sPrime7 = sPrime6 | ((((defaults & 0x40) == 0) && composer.changed(elevation)) ? 0x100000 : 0x80000);
        }

        int sPrime8 = sPrime7;
        if ((changed & 0xC00000) == 0) {
            sPrime8 = sPrime7 | (composer.changedInstance(buttonColors) ? 0x800000 : 0x400000);
        }

        // Skip only when no argument changed and the composer allows skipping.
        if ((sPrime8 & 0x492493) != 0x492492 || !composer.isSkipping()) {
            composer.startDefaults();
            // Defaults are only applied on a first or invalidated pass; otherwise the defaults
            // group is skipped and the arguments are kept as passed.
            if ((changed & 1) == 0 || composer.isDefaultsInvalid()) {
                if ((defaults & 1) != 0) {
                    StripeColors darkColors = PaymentThemeDefaults.darkColors;
                    // The default colors follow the Compose dark theme: darkColors when it is dark
                    // and lightColors otherwise.
                    if (ThemeUtils.isDarkTheme(composer)) {
                        colors = PaymentThemeDefaults.darkColors;
                    } else {
                        colors = PaymentThemeDefaults.lightColors;
                    }
                }
                if ((defaults & 2) != 0) {
                    sizes = PaymentThemeDefaults.defaultSizes;
                }
                if ((defaults & 4) != 0) {
                    shapes = PaymentThemeDefaults.defaultShapes;
                }
                if ((defaults & 8) != 0) {
                    typography = PaymentThemeDefaults.defaultTypography;
                }
                if ((defaults & 0x10) != 0) {
                    icons = PaymentThemeDefaults.defaultIcons;
                }
                if ((defaults & 0x20) != 0) {
                    spacing = PaymentThemeDefaults.defaultSpacing;
                }
                if ((defaults & 0x40) != 0) {
                    elevation = PaymentThemeDefaults.defaultElevation;
                }
            } else {
                composer.skipToGroupEnd();
            }

            composer.endDefaults();
            CompositionLocal localoff1 = DarkThemeLocals.local;
            // OR-ing with Boolean.FALSE leaves the current dark-theme value as it is, and that
            // value is provided again below.
            boolean darkTheme = ((Boolean) composer.consume(localoff1)).booleanValue() || bool.booleanValue();

            CompositionLocal local = localColors;
            ProvidedValue pvColors = local.provides(colors);
            CompositionLocal local1 = localSizes;
            ProvidedValue pvSizes = local1.provides(sizes);
            CompositionLocal local2 = localShapes;
            ProvidedValue pvShapes = local2.provides(shapes);
            CompositionLocal local3 = localTypography;
            ProvidedValue pvTypography = local3.provides(typography);
            CompositionLocal local4 = localIcons;
            ProvidedValue pvIcons = local4.provides(icons);
            CompositionLocal local5 = localAnimations;
            ProvidedValue pvSpacing = local5.provides(spacing);
            CompositionLocal local6 = localElevation;
            ProvidedValue pvElevation = local6.provides(elevation);
            ProvidedValue pvDarkTheme = localoff1.provides(darkTheme);
            CompositionLocal local8 = localStrokes;
            // localStrokes is always provided Boolean.FALSE here.
            ProvidedValue pvStrokes = local8.provides(bool);

            ProvidedValue[] providedValues = {pvColors, pvSizes, pvShapes, pvTypography, pvIcons, pvSpacing,
                    pvElevation, pvDarkTheme, pvStrokes};
            // All nine values are provided together, and the content lambda is remembered under a
            // fixed key. It receives the resolved colors, shapes and sizes along with
            // buttonColors.
            CompositionLocalProvider.provide(providedValues, ComposableLambdaKt.rememberLambda(330928227, new ThemedContent(colors, shapes, sizes, buttonColors, 4), composer), composer, 0x38);
        }
        else {
            composer.skipToGroupEnd();
        }

        RetryEvent scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The restart block captures the arguments after defaults were filled in, together
            // with the original changed and defaults words, so a recomposition can call this
            // method again.
            SurfaceUpdate surfaceUpdate = new SurfaceUpdate(colors, sizes, shapes, typography, icons, spacing, elevation, buttonColors, changed, defaults);
            scopeUpdate.updateBlock = surfaceUpdate;
        }
    }
}
