/*
 * Draws circular progress indicators as Compose-style composables, plus an arc geometry helper.
 * drawProgressBar draws through a ProgressArcDrawer with completed and pending colours, while
 * drawScoreRow drives an IndeterminateArcDrawer from looping transition animations. Both compute
 * change flags from the composer, skip the body when nothing changed, otherwise build a stroke
 * style, remember a drawer keyed on the changed inputs, hand it to NotificationHelper.show with a
 * 40-unit square modifier, and register a retry block holding the same arguments.
 */
package unnamed;

import androidx.compose.foundation.layout.SizeKt;

import kotlin.jvm.functions.Function1;

public abstract class ColorSpinnerKit {
    /**
     * Holds HsvColor(0.4, 0, 0.2); drawScoreRow uses it as the easing of its arc keyframes.
     */
    public static final HsvColor defaultTint;

    static {
        new HsvColor(0.2f, 0.0f, 0.8f);
        new HsvColor(0.4f, 0.0f, 1.0f);
        new HsvColor(0.0f, 0.0f, 0.65f);
        new HsvColor(0.1f, 0.0f, 0.45f);
        defaultTint = new HsvColor(0.4f, 0.0f, 0.2f);
    }

    public static final void drawProgressBar(final Modifier2 modifier, final long completedColor, final float size, final long pendingColor, Composer composer, final int value) {
        composer.startRestartGroup(1746618448);
        // Change flags for each parameter, two bits per slot
        int dirty;
        if ((value & 6) == 0) {
            dirty = (composer.changed(0.6f) ? 4 : 2) | value;
        } else {
            dirty = value;
        }
        if ((value & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((value & 0x180) == 0) {
            dirty |= composer.changed(completedColor) ? 256 : 128;
        }
        if ((value & 0xc00) == 0) {
            dirty |= composer.changed(size) ? 2048 : 1024;
        }
        if ((value & 0x6000) == 0) {
            dirty |= composer.changed(pendingColor) ? 16384 : 8192;
        }
        if ((0x30000 & value) == 0) {
            dirty |= composer.changed(0) ? 131072 : 65536;
        }
        // With no argument changed, each slot holds its unchanged mark (2, 16, 128, 1024, 8192,
        // 65536), summing to 74898, and bit 0 is clear, so the masked test matches and a skipping
        // composer jumps past the body.
        if ((0x12493 & dirty) == 74898 && composer.skipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startDefaults();
            if ((value & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            Measurable measurable = (Measurable) composer.consume(Locals.density);
            StrokeStyle strokeStyle = new StrokeStyle(measurable.toDp(size), 0.0f, 0, 0, 26);
            AlphaState alphaState = new AlphaState(1.0f);
            Modifier2 sizedModifier = SizeKt.size(ModifierUtils.withEnabled(modifier, true, new PointerHandler(0.6f, alphaState, 0)), 40.0f);
            // The drawer is rebuilt only when a captured input differs: a pendingColor slot of
            // 16384 means changed, while completedColor falls back to composer.changed unless its
            // slot is already decided; the initialState sentinel covers the first composition.
            boolean changed = (dirty & 0xe000) == 16384 | composer.changed(0.6f) | composer.changedInstance(strokeStyle)
                    | ((((dirty & 0x380) ^ 0x180) > 256 && composer.changed(completedColor)) || (dirty & 0x180) == 256);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == DefaultsHolder2.initialState) {
                ProgressArcDrawer drawer = new ProgressArcDrawer(0.6f, pendingColor, strokeStyle, completedColor);
                composer.updateRememberedValue(drawer);
                remembered = drawer;
            }
            NotificationHelper.show(sizedModifier, (Function1) remembered, composer, 0);
        }
        // A non-null scope gets a ColorSpinnerRetry holding the same arguments, so the call can be
        // replayed on recomposition.
        RetryEvent retryEvent = composer.endRestartGroup();
        if (retryEvent != null) {
            retryEvent.block = new ColorSpinnerRetry(modifier, completedColor, size, pendingColor, value);
        }
    }

    /**
     * value2 marks defaulted parameters: 2 for color, 4 for width, 8 for trackColor and 0x10 for
     * strokeCap; value carries change flags as in drawProgressBar.
     */
    public static final void drawScoreRow(final Modifier2 modifier, long color, float width, long trackColor, int strokeCap, Composer composer, final int value, final int value2) {
        Float fullSweep = 290.0f;
        Float zero = 0.0f;
        composer.startRestartGroup(-1119119072);
        // Change flags for each parameter, two bits per slot
        int dirty;
        if ((value & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | value;
        } else {
            dirty = value;
        }
        if ((value & 0x30) == 0) {
            int colorFlags;
            if ((value2 & 2) == 0 && composer.changed(color)) {
                colorFlags = 32;
            } else {
                colorFlags = 16;
            }
            dirty |= colorFlags;
        }
        int widthDefault = value2 & 4;
        if (widthDefault != 0) {
            // A defaulted parameter gets both bits of its slot set, so it never reads as changed
            // in the tests below.
            dirty |= 0x180;
        } else if ((value & 0x180) == 0) {
            dirty |= composer.changed(width) ? 256 : 128;
        }
        int trackDefault = value2 & 8;
        if (trackDefault != 0) {
            dirty |= 0xc00;
        } else if ((value & 0xc00) == 0) {
            dirty |= composer.changed(trackColor) ? 2048 : 1024;
        }
        if ((value & 0x6000) == 0) {
            int capFlags;
            if ((value2 & 0x10) == 0 && composer.changed(strokeCap)) {
                capFlags = 16384;
            } else {
                capFlags = 8192;
            }
            dirty |= capFlags;
        }
        // Five slots this time: the unchanged marks 2, 16, 128, 1024 and 8192 add up to 9362.
        if ((dirty & 0x2493) == 9362 && composer.skipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startDefaults();
            if ((value & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                // Clearing the slot to zero means the later test ((0 ^ 0x30) = 48, above 32) asks
                // composer.changed(color) instead of trusting the caller.
                if ((value2 & 2) != 0) {
                    dirty &= ~0x70;
                }
                if ((value2 & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
            } else {
                // Defaults: color comes from the pending color of the local content colours, width
                // 4, the default track colour and strokeCap 2.
                if ((value2 & 2) != 0) {
                    color = ((ContentColorHolder) composer.consume(LocalColors.contentColor)).getPendingColor();
                    dirty &= ~0x70;
                }
                if (widthDefault != 0) {
                    width = 4.0f;
                }
                if (trackDefault != 0) {
                    trackColor = ColorDefaults.DefaultTrack;
                }
                if ((value2 & 0x10) != 0) {
                    dirty &= ~0xe000;
                    strokeCap = 2;
                }
            }
            composer.endDefaults();
            float strokeWidth = ((Measurable) composer.consume(Locals.density)).toDp(width);
            StrokeStyle strokeStyle = new StrokeStyle(strokeWidth, 0.0f, strokeCap, 0, 26);
            Transition transition = CardLayout.createTransition(composer);
            Integer firstStep = 0;
            Integer lastStep = 5;
            TypeConverter converter = Converters.intConverter;
            EasingCurve easingCurve = EasingDefaults.Standard;
            // stepState counts 0 to 5 over 6660 ms, five times the 1332 ms cycle that the rotation
            // and both sweep animations share.
            AnimatedFloatState stepState = CardLayout.animateTo(transition, firstStep, lastStep, converter, Easings.toSpec(Easings.tween(6660, 0, easingCurve, 2), 6), composer, 33208, 16);
            AnimatedFloatState rotationState = CardLayout.animateFloat(transition, 286.0f, Easings.toSpec(Easings.tween(1332, 0, easingCurve, 2), 6), composer);
            KeyframesConfig headKeyframes = new KeyframesConfig(8, (byte) 0);
            headKeyframes.durationMillis = 1332;
            // The head keyframes start at 0 with defaultTint as easing and reach 290 at 666 ms,
            // half the cycle; the same easing object is kept for the tail.
            HsvColor keyframeEasing = (HsvColor) (headKeyframes.at(0, zero).easing = defaultTint);
            headKeyframes.at(666, fullSweep);
            AnimatedFloatState headState = CardLayout.animateFloat(transition, 290.0f, Easings.toSpec(new KeyframesSpec(headKeyframes), 6), composer);
            KeyframesConfig tailKeyframes = new KeyframesConfig(8, (byte) 0);
            tailKeyframes.durationMillis = 1332;
            // The tail is at 0 at 666 ms and reaches 290 at 1332 ms, half a cycle after the head
            // does.
            tailKeyframes.at(666, zero).easing = keyframeEasing;
            tailKeyframes.at(tailKeyframes.durationMillis, fullSweep);
            AnimatedFloatState tailState = CardLayout.animateFloat(transition, 290.0f, Easings.toSpec(new KeyframesSpec(tailKeyframes), 6), composer);
            Modifier2 sizedModifier = SizeKt.size(ModifierUtils.withEnabled(modifier, true, SemanticsDefaults.progressSemantics), 40.0f);
            boolean changed = (dirty & 0x1c00) == 2048 | composer.changedInstance(strokeStyle) | composer.changed(stepState) | composer.changed(headState)
                    | composer.changed(tailState) | composer.changed(rotationState) | (dirty & 0x380) == 256;
            // invalid folds the color test into changed; any true value, or the first composition,
            // replaces the remembered drawer with one holding the current colours, width and all
            // four animation states.
            boolean invalid = ((((dirty & 0x70) ^ 0x30) > 32 && composer.changed(color)) || (dirty & 0x30) == 32) | changed;
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == DefaultsHolder2.initialState) {
                remembered = new IndeterminateArcDrawer(trackColor, strokeStyle, width, color, stepState, headState, tailState, rotationState);
                composer.updateRememberedValue(remembered);
            }
            NotificationHelper.show(sizedModifier, (Function1) remembered, composer, 0);
        }
        RetryEvent retryEvent = composer.endRestartGroup();
        if (retryEvent != null) {
            retryEvent.block = new ColorSpinnerFull(modifier, color, width, trackColor, strokeCap, value, value2);
        }
    }

    /**
     * Insets the arc by half the stroke width so the stroke stays inside the bounds: for a width
     * of 40 and stroke of 4, inset is 2 and the arc spans a 36 by 36 square at (2, 2). Only the
     * width is read, so the draw area is taken as square.
     */
    public static final void drawDot(DrawScope drawScope, float startAngle, float sweepAngle, long color, StrokeStyle strokeStyle) {
        float inset = strokeStyle.width / 2.0f;
        float diameter = SizeExtractor.getWidth(drawScope.getSize()) - 2.0f * inset;
        drawScope.drawArc(color, startAngle, sweepAngle, Factories.Offset(inset, inset), Sizes.Size(diameter, diameter), strokeStyle);
    }
}
