/*
 * Slider composables in the bit-packed calling style: each changed word holds a force bit 0 and
 * three-bit slots per parameter, slot k at bits 3k+1 to 3k+3. Each function fills slots the caller
 * left zero, and skips its body when no slot holds 4 (the value a true composer check writes) and
 * composer.z() is true. Slider resolves defaults and calls SliderBody with slots shifted by one;
 * SliderBody builds a SliderModel and invokes a content lambda; TrackLayout stores a TrackContent
 * for AndroidUtils.f.
 */
package unnamed;

public abstract class SliderComposablesKt {
    public static final SliderStyle defaultStyle;
    public static final float defaultPadding;

    static {
        DefaultValueFactory factory = DefaultValueFactory.nullFactory;
        defaultStyle = new SliderStyle(factory);
        defaultPadding = 16.0f;
    }

    public static final void Slider(Modifier2 modifier, SliderState sliderState, ButtonColors buttonColors, BinaryFunction function, ComposeContent function2, BinaryFunction function3, int count, boolean enabled, SliderTrackStyle sliderTrackStyle, float dimension, long containerColor, long contentColor, long scrimColor, long secondaryColor, long secondaryContentColor, ButtonColors composableLambda, Composer composer, int changed, int changed1, int defaults) {
        composer.Y(1037492569);
        // Bit 0 of defaults means modifier was not supplied; its slot is then forced to 6 so it is
        // not queried, and EmptyModifier.a is substituted in the default branch.
        int modifierDefault = defaults & 1;
        int flags;
        Modifier2 modifier1;
        if (modifierDefault != 0) {
            flags = changed | 6;
            modifier1 = modifier;
        } else if ((changed & 6) == 0) {
            modifier1 = modifier;
            // A zero slot is filled by asking the composer: a true composer.f(modifier) writes 4,
            // false writes 2.
            flags = (composer.f(modifier) ? 4 : 2) | changed;
        } else {
            modifier1 = modifier;
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            // sliderState's slot gets 2 without asking the composer.
            flags |= 0x10;
        }
        if ((changed & 0x180) == 0) {
            flags |= composer.h(buttonColors) ? 256 : 128;
        }
        int functionDefault = defaults & 8;
        BinaryFunction function1;
        if (functionDefault != 0) {
            flags |= 0xc00;
            function1 = function;
        } else if ((changed & 0xc00) == 0) {
            function1 = function;
            flags |= composer.h(function) ? 2048 : 1024;
        } else {
            function1 = function;
        }
        // 0x36db6000 writes the pattern 6 into slots 4 to 9, so none of those slots is queried and
        // none of them blocks skipping.
        int flags1 = flags | 0x36db6000;
        int flags2;
        if ((changed1 & 6) == 0) {
            flags2 = changed1 | 2;
        } else {
            flags2 = changed1;
        }
        // In changed1 only the slots at 0x30000 (secondaryColor) and 0xc00000 (composableLambda)
        // are queried; other empty slots get fixed values. secondaryColor is queried only when
        // defaults bit 0x8000 is clear, otherwise its slot gets 65536, the value 2.
        int flags3 = flags2 | 0x30;
        if ((changed1 & 0x180) == 0) {
            flags3 = flags2 | 0xb0;
        }
        if ((changed1 & 0xc00) == 0) {
            flags3 |= 0x400;
        }
        if ((changed1 & 0x6000) == 0) {
            flags3 |= 0x2000;
        }
        if ((0x30000 & changed1) == 0) {
            flags3 |= (defaults & 0x8000) == 0 && composer.e(secondaryColor) ? 131072 : 65536;
        }
        if ((0x180000 & changed1) == 0) {
            flags3 |= 0x80000;
        }
        if ((0xc00000 & changed1) == 0) {
            flags3 |= composer.h(composableLambda) ? 8388608 : 4194304;
        }
        SliderState state1;
        BinaryFunction function4;
        ComposeContent content1;
        SliderTrackStyle trackStyle1;
        // The masks keep bit 0 and the low bit of each slot, and the targets, one less than the
        // masks, need bit 0 clear and every low bit set. A slot holding 4 has its low bit clear,
        // so any parameter reported changed forces the full pass.
        if ((0x12492493 & flags1) == 306783378 && (0x492493 & flags3) == 4793490 && composer.z()) {
            composer.Q();
            state1 = sliderState;
            function4 = function3;
            content1 = function2;
            trackStyle1 = sliderTrackStyle;
        } else {
            composer.S();
            int groupFlags;
            int groupFlags1;
            // When bit 0 of changed is set and composer.x() is false, the arguments are kept as
            // given and only flag bits are adjusted; otherwise the branch below resolves values.
            if ((changed & 1) != 0 && !composer.x()) {
                composer.Q();
                // Clearing 0x70 empties sliderState's slot, so SliderBody queries the state
                // itself.
                groupFlags = flags1 & ~0x70;
                function4 = function3;
                groupFlags1 = ((defaults & 0x8000) != 0 ? flags3 & ~0x7ff8e : flags3 & ~0xff8e) & ~0x380000;
                content1 = function2;
                trackStyle1 = sliderTrackStyle;
            } else {
                modifier1 = modifierDefault != 0 ? EmptyModifier.a : modifier1;
                SliderConfig config = SliderConfigFactory.a(composer);
                Object remembered = composer.K();
                PaymentFormState empty = DefaultsHolder2.initialState;
                // SliderHolder is created only when composer.K() returns the
                // DefaultsHolder2.initialState sentinel and is then passed to composer.h0; the
                // state is resolved the same way afterwards because it is built from config and
                // this holder.
                if (remembered == empty) {
                    remembered = new SliderHolder();
                    composer.h0(remembered);
                }
                SliderHolder holder = (SliderHolder) remembered;
                Object remembered1 = composer.K();
                if (remembered1 == empty) {
                    remembered1 = new SliderState(config, holder);
                    composer.h0(remembered1);
                }
                SliderState state2 = (SliderState) remembered1;
                groupFlags = flags1 & ~0x70;
                if (functionDefault != 0) {
                    function1 = ComposeDefaults.a;
                }
                ButtonColors sliderColors = ComposeDefaults.b;
                ButtonColors composableLambda2 = ComposeDefaults.c;
                ThemeTrackStyle trackStyle2 = ((SliderStyleProvider) composer.j(SliderStyleKey.a)).c;
                dimension = SliderDimens.a;
                SliderStyle colorsLocal = SliderLocals.a;
                containerColor = ((ColorScheme) composer.j(colorsLocal)).h();
                contentColor = SliderLocals.b(containerColor, composer);
                long scrimBase = ((ColorScheme) composer.j(SliderLocals.a)).e();
                sliderState = state2;
                // scrimColor comes from AlphaUtils.b with 0.32 and the scheme's e() colour;
                // contentColor and secondaryContentColor are computed by SliderLocals.b from the
                // colour resolved just before them, so each base colour must be set first.
                scrimColor = AlphaUtils.b(0.32F, scrimBase);
                int flags4 = flags3 & ~0xff8e;
                if ((defaults & 0x8000) != 0) {
                    secondaryColor = ((ColorScheme) composer.j(colorsLocal)).b();
                    flags4 = flags3 & ~0x7ff8e;
                }
                secondaryContentColor = SliderLocals.b(secondaryColor, composer);
                // In this branch count becomes 2, enabled true, and content, track style and the
                // content lambda come from ComposeDefaults and the theme, while modifier, function
                // and secondaryColor depend on their defaults bits.
                count = 2;
                content1 = sliderColors;
                function4 = composableLambda2;
                enabled = true;
                groupFlags1 = flags4 & ~0x380000;
                trackStyle1 = trackStyle2;
            }
            state1 = sliderState;
            composer.q();
            SliderLayout sliderLayout = new SliderLayout();
            // SliderBody takes sliderLayout first, so each slot moves up one position (<< 3) and
            // 0x7ffffff0 clears bit 0, slot 0 (left for sliderLayout) and bit 31. Slot 9 is
            // carried into slot 0 of the second word (groupFlags >> 27 & 0xe), and from
            // groupFlags1 only the 0x380, 0x380000 and 0xe000000 slots are forwarded; the rest
            // stay zero, so SliderBody queries them.
            int shifted = groupFlags1 << 3;
            SliderBody(sliderLayout, modifier1, state1, buttonColors, function1, content1, function4, count, enabled, trackStyle1, dimension, containerColor, contentColor, scrimColor, secondaryColor, secondaryContentColor, composableLambda, composer, groupFlags << 3 & 0x7ffffff0,
                    shifted & 0x380 | groupFlags >> 27 & 0xe | 0x380000 & shifted | shifted & 0xe000000);
        }
        RetryEvent retryEventR = composer.r();
        if (retryEventR != null) {
            // The RetryEvent from composer.r() gets a SliderContentLambda with the resolved values
            // and the caller's original changed, changed1 and defaults; when r() returns null
            // nothing is attached.
            retryEventR.d = new SliderContentLambda(modifier1, state1, buttonColors, function1, content1, function4, count, enabled, trackStyle1, dimension, containerColor, contentColor, scrimColor, secondaryColor, secondaryContentColor, composableLambda, changed, changed1, defaults);
        }
    }

    /**
     * Unlike Slider, every slot the caller left zero is queried through the composer, including
     * two slots checked against the constants false and null.
     */
    public static final void SliderBody(SliderLayout sliderLayout, Modifier2 modifier, SliderState sliderState, ButtonColors buttonColors, BinaryFunction function, ComposeContent function2, BinaryFunction function3, int count, boolean enabled, SliderTrackStyle trackStyle, float dimension, long containerColor, long contentColor, long scrimColor, long secondaryColor, long secondaryContentColor, ButtonColors composableLambda, Composer composer, int changed, int changed1) {
        composer.Y(-1288630565);
        int flags;
        if ((changed & 6) == 0) {
            flags = (composer.f(sliderLayout) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composer.f(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= composer.f(sliderState) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            flags |= composer.h(buttonColors) ? 2048 : 1024;
        }
        int sameFlag4 = 8192;
        if ((changed & 0x6000) == 0) {
            flags |= composer.h(function) ? 16384 : 8192;
        }
        int sameFlag5 = 65536;
        if ((changed & 0x30000) == 0) {
            flags |= composer.h(function2) ? 131072 : 65536;
        }
        int sameFlag6 = 524288;
        if ((changed & 0x180000) == 0) {
            flags |= composer.h(function3) ? 1048576 : 524288;
        }
        int sameFlag7 = 4194304;
        if ((changed & 0xc00000) == 0) {
            flags |= composer.d(count) ? 8388608 : 4194304;
        }
        int sameFlag8 = 33554432;
        if ((changed & 0x6000000) == 0) {
            flags |= composer.g(false) ? 67108864 : 33554432;
        }
        int flags1 = (changed & 0x30000000) == 0 ? flags | (composer.h(null) ? 536870912 : 268435456) : flags;
        int flags2;
        if ((changed1 & 6) == 0) {
            flags2 = changed1 | (composer.g(enabled) ? 4 : 2);
        } else {
            flags2 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            flags2 |= composer.f(trackStyle) ? 32 : 16;
        }
        if ((changed1 & 0x180) == 0) {
            flags2 |= composer.c(dimension) ? 256 : 128;
        }
        if ((changed1 & 0xc00) == 0) {
            flags2 |= composer.e(containerColor) ? 2048 : 1024;
        }
        if ((changed1 & 0x6000) == 0) {
            flags2 |= composer.e(contentColor) ? 16384 : sameFlag4;
        }
        if ((changed1 & 0x30000) == 0) {
            flags2 |= composer.e(scrimColor) ? 131072 : sameFlag5;
        }
        if ((changed1 & 0x180000) == 0) {
            flags2 |= composer.e(secondaryColor) ? 1048576 : sameFlag6;
        }
        if ((changed1 & 0xc00000) == 0) {
            flags2 |= composer.e(secondaryContentColor) ? 8388608 : sameFlag7;
        }
        int flags3 = (changed1 & 0x6000000) == 0 ? flags2 | (composer.h(composableLambda) ? 67108864 : sameFlag8) : flags2;
        // Same skip test as Slider, here over nine slots of the second word.
        if ((flags1 & 0x12492493) == 306783378 && (0x2492493 & flags3) == 38347922 && composer.z()) {
            composer.Q();
        } else {
            composer.S();
            if ((changed & 1) != 0 && !composer.x()) {
                composer.Q();
            }
            composer.q();
            // Slot 0 holding 4 means sliderLayout was reported changed; the SliderModel is then
            // rebuilt from it even when a stored one exists, otherwise it is created only when
            // composer.K() returns the sentinel.
            int layoutChanged = (flags1 & 0xe) == 4 ? 1 : 0;
            Object remembered = composer.K();
            if (layoutChanged != 0 || remembered == DefaultsHolder2.initialState) {
                remembered = new SliderModel(sliderLayout);
                composer.h0(remembered);
            }
            SliderModel sliderModel = (SliderModel) remembered;
            ButtonColors content = Analytics.N(-219833176, new PaywallSheetContent(sliderModel, sliderLayout, secondaryColor, secondaryContentColor, count, buttonColors, composableLambda, function3, function, function2, sliderState), composer);
            composer.W(652000071);
            // flags1 >> 3 & 0xe moves modifier's slot down to slot 0 for the content lambda, and
            // 0x30 writes 6 into the second slot; the call sits between composer.W and
            // composer.p(false).
            content.invoke(modifier, composer, Integer.valueOf(flags1 >> 3 & 0xe | 0x30));
            composer.p(false);
        }
        RetryEvent retryEventR = composer.r();
        if (retryEventR != null) {
            retryEventR.d = new SliderBodyLambda(sliderLayout, modifier, sliderState, buttonColors, function, function2, function3, count, enabled, trackStyle, dimension, containerColor, contentColor, scrimColor, secondaryColor, secondaryContentColor, composableLambda, changed, changed1);
        }
    }

    public static final void TrackLayout(int count, ButtonColors buttonColors, ButtonColors buttonColors2, ButtonColors buttonColors3, BinaryFunction function, IntrinsicSizes intrinsicSizes, BinaryFunction function2, Composer composer, int changed) {
        composer.Y(-468424875);
        int flags;
        if ((changed & 6) == 0) {
            flags = (composer.g(false) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composer.d(count) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= composer.h(buttonColors) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            flags |= composer.h(buttonColors2) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            flags |= composer.h(buttonColors3) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            flags |= composer.h(function) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            flags |= composer.f(intrinsicSizes) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            flags |= composer.h(function2) ? 8388608 : 4194304;
        }
        if ((flags & 0x492493) == 4793490 && composer.z()) {
            composer.Q();
        } else {
            // anyChanged is 1 when any of the eight slots holds 4, e.g. (flags & 0x1c00) == 2048
            // for buttonColors2 in slot 3.
            int anyChanged = ((flags & 0x1c00) == 2048 ? 1 : 0) | (((0x380000 & flags) == 1048576 ? 1 : 0)
                    | (((flags & 0x380) == 256 ? 1 : 0) | ((0xe000 & flags) == 16384 ? 1 : 0))
                    | ((0x70000 & flags) == 131072 ? 1 : 0) | ((flags & 0x70) == 32 ? 1 : 0) | ((flags & 0xe) == 4 ? 1 : 0)
                    | ((0x1c00000 & flags) == 8388608 ? 1 : 0));
            Object rememberedValue = composer.K();
            if (anyChanged != 0 || rememberedValue == DefaultsHolder2.initialState) {
                // TrackContent takes its arguments in a different order from TrackLayout's
                // parameters, with buttonColors3 before function and buttonColors2 last, so any
                // reordering must be matched on both sides.
                TrackContent trackContent = new TrackContent(buttonColors, buttonColors3, function, count, intrinsicSizes, function2, buttonColors2);
                composer.h0(trackContent);
                rememberedValue = trackContent;
            }
            AndroidUtils.f(null, (BinaryFunction) rememberedValue, composer, 0, 1);
        }
        RetryEvent retryEventR = composer.r();
        if (retryEventR != null) {
            // As in Slider, the RetryEvent gets a lambda with the same arguments and the original
            // changed value.
            retryEventR.d = new RecomposeLambda(count, buttonColors, buttonColors2, buttonColors3, function, intrinsicSizes, function2, changed);
        }
    }
}
