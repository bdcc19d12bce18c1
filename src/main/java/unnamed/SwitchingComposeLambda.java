/*
 * Runs one of six composable bodies, chosen by caseIndex, each time it is invoked with a Composer
 * and an int of change flags. Each instance holds up to four captured objects whose meaning and
 * type depend on the chosen case. Every case first tests whether the low two bits of the flags
 * equal 2 while the composer is skipping, and if so skips to the end of its group instead of
 * emitting anything. Cases 0 and 3 emit one layout node and put content inside it. Case 1 lays out
 * a checkout screen from its parts, and case 2 remembers a set of presenter callbacks and hands
 * them to a screen. Case 4 builds typography and sizes and applies a theme around wrapped content,
 * and any other number renders a picker.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchingComposeLambda implements BinaryFunction {
    /**
     * Selects the body run by invoke: 0 to 4 pick their own case, and every other value, including
     * negatives, runs the picker body under default.
     */
    public final int caseIndex;

    /**
     * Captured inputs with no fixed type; each case casts them to what it expects, so pairing an
     * instance with the wrong caseIndex throws ClassCastException only when invoke runs.
     */
    public final Object receiver;
    public final Object extra;
    public final Object extraTwo;
    public final Object extraThree;

    /**
     * The selector arrives last but is stored first; no argument is checked, so null captures
     * surface only as failures inside the case that uses them.
     */
    public SwitchingComposeLambda(Object receiver, Object extra, Object extraTwo, Object extraThree, int which) {
        this.caseIndex = which;
        this.receiver = receiver;
        this.extra = extra;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
    }

    /**
     * p1 must be a Composer and p2 a Number whose int value carries change flags; each case
     * returns Unit.INSTANCE once it has either skipped or emitted its content.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each case is a separate composable body; caseIndex picks which one this instance runs.
        switch (caseIndex) {
            case 0: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                // With changed = 6, 6 & 3 gives 2, so a skipping composer jumps to the group end
                // and nothing below runs; with changed = 7 the result is 3 and the body always
                // runs.
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // In this body receiver is the state to show, extra and extraTwo are the retry
                    // and checkout callbacks, and extraThree is the error action.
                    SyncState state = (SyncState) receiver;
                    Function1 onRetry = (Function1) extra;
                    Function1 onCheckout = (Function1) extraTwo;
                    ErrorAction onError = (ErrorAction) extraThree;

                    Modifier mod = androidx.compose.animation.b.a();
                    // The measure policy is built from the default alignment and the center
                    // constant, so children of this node are placed by those two values.
                    MeasurePolicy measure = MeasureHelper.create(
                            BackPressUtils.DEFAULT_ALIGNMENT,
                            ComposeIcon.CENTER,
                            composer,
                            0
                    );
                    // The key hash and composition locals are read before startNode so they
                    // describe this position in the composition and can be written onto the node
                    // below.
                    int hashKey = CompositeKeys.currentCompositeKeyHash(composer);
                    LocalValueMap compLocals = composer.currentCompositionLocalMap();

                    // Emit the layout node, creating it on first composition and reusing it afterwards.
                    Modifier result = BaseConfig.materialize(composer, mod);
                    NodeFactory composeLinearContext = MediaPickerHelper.NODE_FACTORY;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(composeLinearContext);
                    } else {
                        composer.useNode();
                    }

                    // Measure policy and locals are set on every pass that is not skipped, so a
                    // changed policy reaches the existing node as well as a new one.
                    ComposerUtils.set(composer, MediaPickerHelper.SET_MEASURE_POLICY, measure);
                    ComposerUtils.set(composer, MediaPickerHelper.SET_COMPOSITION_LOCAL_MAP, compLocals);

                    ComposeKey hashId = MediaPickerHelper.SET_COMPOSITE_KEY_HASH;
                    // The key hash is written when the node is new or when the remembered value
                    // differs from hashKey; an unchanged key on a reused node costs no update.
                    if (composer.inserting || !ObjectsUtil.equals(composer.rememberedValue(), hashKey)) {
                        ComposerHelper.updateCompositeKey(hashKey, composer, hashKey, hashId);
                    }

                    ComposerUtils.set(composer, MediaPickerHelper.SET_MODIFIER, result);

                    Object stateData = state;

                    // Each state type runs inside its own replaceable group with a distinct key,
                    // so switching from one state type to another replaces the previous branch's
                    // content instead of reusing its slots.
                    if (stateData instanceof LoadingState) {
                        composer.startReplaceableGroup(-385894108);
                        Analytics.Loading(null, composer, 0, 1);
                        composer.endReplaceableGroup(false);
                    } else if (stateData instanceof LoadedState) {
                        composer.startReplaceableGroup(-385739883);
                        LoadedState loaded = (LoadedState) stateData;
                        // Only the loaded card receives both the retry and checkout callbacks; the
                        // branches below pass fewer of them.
                        UpsellContent.UpsellCard(loaded, onRetry, onCheckout, null, composer, 0);
                        EmptyTypeSerializers.Spacer(0.0F, composer, 0, 1);
                        composer.endReplaceableGroup(false);
                    } else if (stateData instanceof FailedState) {
                        composer.startReplaceableGroup(-385327056);
                        FailedState failed = (FailedState) stateData;
                        // The failed step gets the retry callback and the error action, but not
                        // the checkout callback.
                        UpsellContent.UpsellStep(failed, onRetry, onError, composer, 0);
                        EmptyTypeSerializers.Spacer(0.0F, composer, 0, 1);
                        composer.endReplaceableGroup(false);
                    } else if (stateData instanceof SyncFlow) {
                        composer.startReplaceableGroup(-384881493);
                        SyncFlow flow = (SyncFlow) stateData;
                        // The flow page is given no callbacks at all, only the flow and the
                        // composer.
                        UpsellContent.UpsellPage(flow, null, composer, 0);
                        EmptyTypeSerializers.Spacer(0.0F, composer, 0, 1);
                        composer.endReplaceableGroup(false);
                    } else {
                        // A null state, or any type not tested above, fails every instanceof check
                        // and lands here, throwing the value BranchErrors.illegalState returns.
                        throw BranchErrors.illegalState(-982280722, composer, false);
                    }

                    // Runs once after the state branch, matching the single startNode call at the
                    // top of this body; the state groups were each closed with false before it.
                    composer.endReplaceableGroup(true);
                }
                return Unit.INSTANCE;
            }

            case 1: {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                // extra is cast to the insets state before the skip check, but it is read only
                // when the body actually composes.
                InsetsState insetsState = (InsetsState) extra;

                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // receiver is the checkout view model here; the toolbar gets false and null
                    // plus the flag values 48 and 4 as given.
                    ProvideTokens.CheckoutToolbar((CheckoutViewModel) receiver, false, null, composer, 48, 4);
                    UpsellContent.UpsellHeader(insetsState, composer, 0);
                    UpsellContent.UpsellDivider(insetsState, composer, 0);

                    // Inserts a 40-unit gap, built from the companion modifier, between the
                    // divider and the footer in call order.
                    EmptyTypeSerializers.Spacing(
                            composer,
                            androidx.compose.foundation.layout.c.d(
                                    ModifierCompanion.INSTANCE,
                                    40.0F
                            )
                    );

                    // extraTwo and extraThree are the two no-argument callbacks handed to the
                    // footer, in that order.
                    UpsellContent.UpsellFooter(insetsState, (Function0) extraTwo, (Function0) extraThree, composer, 0);
                    EmptyTypeSerializers.Spacer(0.0F, composer, 0, 1);
                }

                return Unit.INSTANCE;
            }

            case 2: {
                Composer composer = (Composer) p1;
                int flags = ((Number) p2).intValue();
                // receiver is the presenter whose methods every callback below refers to;
                // presenter2 to presenter10 further down are casts of the same receiver.
                MapSync presenter = (MapSync) receiver;

                if ((flags & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // extraTwo and extraThree are holders unwrapped once per pass, so the screen
                    // receives their current values rather than the holders themselves.
                    UiState uiState = (UiState) ((StateHolder) extraTwo).getValue();
                    LifecycleHolder lifecycle = (LifecycleHolder) ((StateHolder) extraThree).getValue();
                    ValueConsumer valueConsumer = presenter.valueConsumer;

                    // Each callback is built inside its own replaceable group and kept in the slot
                    // it remembers. It is rebuilt only when composer.changed reports a different
                    // presenter, or when the slot still holds DefaultsHolder2.INITIAL_STATE,
                    // meaning nothing was stored yet. On the first pass the slot returns
                    // INITIAL_STATE, so a new handler is created and stored. On a later pass with
                    // the same presenter, changed is false and the stored handler is reused, so
                    // its identity stays stable across recompositions.
                    composer.startReplaceableGroup(683975960);
                    boolean changed1 = composer.changed(presenter);
                    Object callbackA = composer.rememberedValue();
                    PaymentFormState emptyRef = DefaultsHolder2.INITIAL_STATE;
                    // The sentinel is compared by reference, so only the exact INITIAL_STATE
                    // object counts as an empty slot.
                    if (changed1 || callbackA == emptyRef) {
                        // The method name and signature strings name the presenter method this
                        // reference stands for; the leading int matches the arity of that method.
                        callbackA = new PayAnotherWayHandler(
                                0,
                                presenter,
                                MapSync.class,
                                "onDismissVerificationClicked",
                                "onDismissVerificationClicked()V",
                                0,
                                1
                        );
                        composer.updateRememberedValue(callbackA);
                    }
                    CallbackFunction onDismiss = (CallbackFunction) callbackA;
                    composer.endReplaceableGroup(false);

                    MapSync presenter2 = (MapSync) receiver;
                    composer.startReplaceableGroup(683978146);
                    boolean changed2 = composer.changed(presenter2);
                    Object callbackB = composer.rememberedValue();
                    if (changed2 || callbackB == emptyRef) {
                        // This first goBack reference, with trailing 0, is later passed as
                        // navigateBack; a second goBack reference with trailing 2 is built further
                        // down.
                        callbackB = new ClickActionReference(
                                0,
                                presenter2,
                                MapSync.class,
                                "goBack",
                                "goBack()V",
                                0,
                                0
                        );
                        composer.updateRememberedValue(callbackB);
                    }
                    CallbackFunction onGoBack = (CallbackFunction) callbackB;
                    composer.endReplaceableGroup(false);

                    MapSync presenter3 = (MapSync) receiver;
                    composer.startReplaceableGroup(683979492);
                    boolean changed3 = composer.changed(presenter3);
                    Object callbackC = composer.rememberedValue();
                    if (changed3 || callbackC == emptyRef) {
                        // The only two-argument reference here, typed as BinaryFunction and passed
                        // to the screen as the navigate callback.
                        callbackC = new NavigateReference(
                                2,
                                presenter3,
                                MapSync.class,
                                "navigate",
                                "navigate(Lcom/stripe/android/link/LinkScreen;ZZ)V",
                                0,
                                1
                        );
                        composer.updateRememberedValue(callbackC);
                    }
                    BinaryFunction onNavigate = (BinaryFunction) callbackC;
                    composer.endReplaceableGroup(false);

                    MapSync presenter4 = (MapSync) receiver;
                    composer.startReplaceableGroup(683980872);
                    boolean changed4 = composer.changed(presenter4);
                    Object callbackD = composer.rememberedValue();
                    if (changed4 || callbackD == emptyRef) {
                        callbackD = new ClickActionReference(
                                0,
                                presenter4,
                                MapSync.class,
                                "dismissSheet",
                                "dismissSheet()V",
                                0,
                                1
                        );
                        composer.updateRememberedValue(callbackD);
                    }
                    CallbackFunction onDismissSheet = (CallbackFunction) callbackD;
                    composer.endReplaceableGroup(false);

                    MapSync presenter5 = (MapSync) receiver;
                    composer.startReplaceableGroup(683982707);
                    boolean changed5 = composer.changed(presenter5);
                    Object callbackE = composer.rememberedValue();
                    if (changed5 || callbackE == emptyRef) {
                        // Built from the same class as the next three one-argument references; the
                        // trailing ints 22, 23, 24 and 21 are the only constructor arguments that
                        // differ apart from the method names.
                        callbackE = new DispatchingFunction(
                                1,
                                presenter5,
                                MapSync.class,
                                "handleWebActivityResult",
                                "handleWebActivityResult(Lcom/stripe/android/link/LinkActivityResult;)V",
                                0,
                                22
                        );
                        composer.updateRememberedValue(callbackE);
                    }
                    CallbackFunction onWebResult = (CallbackFunction) callbackE;
                    composer.endReplaceableGroup(false);

                    MapSync presenter6 = (MapSync) receiver;
                    composer.startReplaceableGroup(683987532);
                    boolean changed6 = composer.changed(presenter6);
                    Object callbackF = composer.rememberedValue();
                    if (changed6 || callbackF == emptyRef) {
                        callbackF = new DispatchingFunction(
                                1,
                                presenter6,
                                MapSync.class,
                                "handleViewAction",
                                "handleViewAction(Lcom/stripe/android/link/LinkAction;)V",
                                0,
                                23
                        );
                        composer.updateRememberedValue(callbackF);
                    }
                    CallbackFunction onViewAction = (CallbackFunction) callbackF;
                    composer.endReplaceableGroup(false);

                    MapSync presenter7 = (MapSync) receiver;
                    composer.startReplaceableGroup(683989221);
                    boolean changed7 = composer.changed(presenter7);
                    Object callbackG = composer.rememberedValue();
                    if (changed7 || callbackG == emptyRef) {
                        callbackG = new DispatchingFunction(
                                1,
                                presenter7,
                                MapSync.class,
                                "moveToWeb",
                                "moveToWeb(Ljava/lang/Throwable;)V",
                                0,
                                24
                        );
                        composer.updateRememberedValue(callbackG);
                    }
                    CallbackFunction onMoveToWeb = (CallbackFunction) callbackG;
                    composer.endReplaceableGroup(false);

                    MapSync presenter8 = (MapSync) receiver;
                    composer.startReplaceableGroup(683990594);
                    boolean changed8 = composer.changed(presenter8);
                    Object callbackH = composer.rememberedValue();
                    // A second goBack reference with its own group and slot, so it is a separate
                    // object from callbackB; it reaches the screen as onBack while callbackB goes
                    // in as navigateBack.
                    if (changed8 || callbackH == emptyRef) {
                        callbackH = new ClickActionReference(
                                0,
                                presenter8,
                                MapSync.class,
                                "goBack",
                                "goBack()V",
                                0,
                                2
                        );
                        composer.updateRememberedValue(callbackH);
                    }
                    CallbackFunction onBack = (CallbackFunction) callbackH;
                    composer.endReplaceableGroup(false);

                    MapSync presenter9 = (MapSync) receiver;
                    composer.startReplaceableGroup(683992039);
                    boolean changed9 = composer.changed(presenter9);
                    Object callbackI = composer.rememberedValue();
                    if (changed9 || callbackI == emptyRef) {
                        callbackI = new ClickActionReference(
                                0,
                                presenter9,
                                MapSync.class,
                                "changeEmail",
                                "changeEmail()V",
                                0,
                                3
                        );
                        composer.updateRememberedValue(callbackI);
                    }
                    CallbackFunction onChangeEmail = (CallbackFunction) callbackI;
                    composer.endReplaceableGroup(false);

                    MapSync presenter10 = (MapSync) receiver;
                    composer.startReplaceableGroup(683994125);
                    boolean changed10 = composer.changed(presenter10);
                    Object callbackJ = composer.rememberedValue();
                    if (changed10 || callbackJ == emptyRef) {
                        callbackJ = new DispatchingFunction(
                                1,
                                presenter10,
                                MapSync.class,
                                "onNavEntryChanged",
                                "onNavEntryChanged(Lcom/stripe/android/uicore/navigation/NavBackStackEntryUpdate;)V",
                                0,
                                21
                        );
                        composer.updateRememberedValue(callbackJ);
                    }
                    CallbackFunction onNavChange = (CallbackFunction) callbackJ;
                    composer.endReplaceableGroup(false);

                    // navEntry is read from the presenter fresh on each pass and is not
                    // remembered, unlike the callbacks.
                    NavEntry navEntry = presenter.navEntry;
                    MapCallback mapCallback = (MapCallback) extra;
                    // The callbacks are cast to Kotlin function types for the screen, so each
                    // remembered object must also implement Function0 or Function1 or these casts
                    // throw.
                    Function1 onNavUpdate = (Function1) onNavChange;
                    Function0 onDismissLambda = (Function0) onDismiss;
                    Function0 navigateBack = (Function0) onGoBack;
                    Function0 dismissLambda = (Function0) onDismissSheet;
                    Function1 handleWebResult = (Function1) onWebResult;

                    composer.startReplaceableGroup(683984806);
                    boolean changed11 = composer.changed(presenter);
                    Object callbackK = composer.rememberedValue();
                    if (changed11 || callbackK == emptyRef) {
                        // The supplier is remembered under the same presenter check as the method
                        // references above it.
                        callbackK = new SwitchSupplier(presenter, 26);
                        composer.updateRememberedValue(callbackK);
                    }
                    Function0 switchSupplier = (Function0) callbackK;
                    composer.endReplaceableGroup(false);

                    // Takes sixteen values in a fixed positional order, then the composer and the
                    // flag value 8; extra is the map callback at the front.
                    ObjectsUtil.LinkScreen(
                            mapCallback,
                            uiState,
                            lifecycle,
                            valueConsumer,
                            navEntry,
                            onNavUpdate,
                            onDismissLambda,
                            navigateBack,
                            onNavigate,
                            dismissLambda,
                            handleWebResult,
                            switchSupplier,
                            (Function1) onViewAction,
                            (Function1) onMoveToWeb,
                            (Function0) onBack,
                            (Function0) onChangeEmail,
                            composer,
                            8
                    );
                }

                return Unit.INSTANCE;
            }

            case 3: {
                Composer composer = (Composer) p1;
                int flags = ((Number) p2).intValue();
                if ((flags & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // receiver selects the modifier by enum ordinal before the node is emitted.
                    ScreenType screenType = (ScreenType) receiver;

                    Modifier baseMod = ModifierCompanion.INSTANCE;
                    // Ordinal 0 pads the companion modifier by extra's padding and then passes it
                    // through LoginHelper.applyPadding with extraTwo; ordinal 1 keeps the bare
                    // companion modifier; any other ordinal calls ErrorUtils.unreachable and
                    // returns null.
                    if (screenType.ordinal() != 0) {
                        if (screenType.ordinal() != 1) {
                            ErrorUtils.unreachable();
                            return null;
                        }
                    } else {
                        PaddingSpec padding = (PaddingSpec) extra;
                        Modifier padded = androidx.compose.foundation.layout.a.h(baseMod, padding.padding);
                        NavigationState navState = (NavigationState) extraTwo;
                        baseMod = LoginHelper.applyPadding(padded, navState);
                    }

                    // extraThree is the content to place inside the node; it is invoked only after
                    // the node and its properties are set up.
                    ComposableContent onClick = (ComposableContent) extraThree;

                    Modifier mod = baseMod;

                    MeasurePolicy measure = MeasureHelper.create(
                            BackPressUtils.DEFAULT_ALIGNMENT,
                            ComposeIcon.CENTER,
                            composer,
                            0
                    );
                    int hashKey = CompositeKeys.currentCompositeKeyHash(composer);
                    LocalValueMap compLocals = composer.currentCompositionLocalMap();

                    Modifier result = BaseConfig.materialize(composer, mod);
                    NodeFactory composeLinearContext = MediaPickerHelper.NODE_FACTORY;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(composeLinearContext);
                    } else {
                        composer.useNode();
                    }

                    ComposerUtils.set(composer, MediaPickerHelper.SET_MEASURE_POLICY, measure);
                    ComposerUtils.set(composer, MediaPickerHelper.SET_COMPOSITION_LOCAL_MAP, compLocals);

                    ComposeKey hashId = MediaPickerHelper.SET_COMPOSITE_KEY_HASH;
                    // Same key update rule as in case 0: written when the node is new or the
                    // remembered hash differs.
                    if (composer.inserting || !ObjectsUtil.equals(composer.rememberedValue(), hashKey)) {
                        ComposerHelper.updateCompositeKey(hashKey, composer, hashKey, hashId);
                    }

                    ComposerUtils.set(composer, MediaPickerHelper.SET_MODIFIER, result);

                    // The content is invoked with change flags 0 while the node is open, so it
                    // composes as children of this node.
                    onClick.invoke(composer, Integer.valueOf(0));

                    composer.endReplaceableGroup(true);
                }

                return Unit.INSTANCE;
            }

            case 4: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // receiver supplies the colors, of which only materialColors reaches the theme
                    // below.
                    StripeColors stripeColors = (StripeColors) receiver;
                    ThemeColors materialColors = stripeColors.materialColors;

                    TextStyleConfig config = (TextStyleConfig) extra;
                    // getClass on the config throws NullPointerException if extra is null, before
                    // any field is read.
                    config.getClass();

                    long colorSizes = config.labelSize;
                    int lightWeight = config.lightWeight;
                    int mediumWeight = config.mediumWeight;
                    TextStyle overrides = config.overrides;
                    float scaleFactor = config.scaleFactor;
                    Number sizeVal = config.fontResource;

                    // When fontResource is set, a one-entry font list built from it becomes
                    // fontSource; for every style below except the primary one, fontSource beats
                    // the per-style font in config.
                    FontSource fontSource = null;
                    if (sizeVal != null) {
                        FontEntry[] entries = new FontEntry[]{EmptyTypeSerializers.fontResource(sizeVal.intValue())};
                        fontSource = new FontSourceList(Objects.requireNonNull(Arrays.asList(entries)));
                    }

                    TextStyle baseLabel = PaymentTheme.applyLabelStyle(TextStyle.DEFAULT);
                    FontFileSource fallback = FontSource.DEFAULT;

                    FontSource mainFont;
                    if (overrides != null) {
                        FontSource overrideFont = overrides.spanStyle.fontFamily;
                        // For the primary style the order is the override's font family, then
                        // fontSource, then the default; for example an override family wins even
                        // when fontResource is set.
                        mainFont = (overrideFont != null) ? overrideFont : (fontSource != null ? fontSource : fallback);
                    } else {
                        mainFont = fontSource != null ? fontSource : fallback;
                    }

                    TextUnit baseSpSize = overrides != null
                            ? new TextUnit(overrides.spanStyle.fontSize)
                            : null;

                    DatabaseFactory.checkTextUnit(config.titleSize);
                    // Scales titleSize by scaleFactor and keeps the unit bits picked by the
                    // 0xff00000000L mask; for example a size of 20 with scaleFactor 1.5 becomes 30
                    // in the same unit.
                    long multiplied = DatabaseFactory.multiply(TextUnit.getValue(config.titleSize) * scaleFactor, config.titleSize & 0xff00000000L);
                    // The override's font size is used only when its unit bits are non-zero;
                    // otherwise, or with no overrides, the scaled title size is used.
                    long finalSize = baseSpSize != null
                            ? (baseSpSize.packedValue & 0xff00000000L) != 0 ? baseSpSize.packedValue : multiplied
                            : multiplied;

                    // Uses the override's font weight when one is set, else titleWeight from
                    // config.
                    FontWeight fontWeight = overrides != null && overrides.spanStyle.fontWeight != null
                            ? overrides.spanStyle.fontWeight
                            : new FontWeight(config.titleWeight);

                    // Reads the override's letterSpacing; it replaces the base label's
                    // letterSpacing only when its unit bits are non-zero.
                    TextUnit overrideLineHeight = overrides != null
                            ? new TextUnit(overrides.spanStyle.letterSpacing)
                            : null;

                    long lineHeightBase = baseLabel.spanStyle.letterSpacing;
                    long finalLineHeight = overrideLineHeight != null
                            ? (overrideLineHeight.packedValue & 0xff00000000L) != 0 ? overrideLineHeight.packedValue : lineHeightBase
                            : lineHeightBase;

                    // Copies the base label style with the values worked out above; labelStyle and
                    // helperStyle pass 16777177 where the other copies pass 16777049, and they
                    // pass 0L in the sixth position.
                    TextStyle primaryStyle = TextStyle.copy(
                            baseLabel,
                            0L,
                            finalSize,
                            fontWeight,
                            mainFont,
                            finalLineHeight,
                            0,
                            0L,
                            null,
                            null,
                            16777049
                    );

                    // Non-primary styles ignore overrides and pick fontSource first, then the
                    // per-style font in config, then the default font.
                    FontSource hintFont;
                    if (fontSource != null) {
                        hintFont = fontSource;
                    } else {
                        FontSource hint = config.hintFont;
                        hintFont = hint != null ? hint : fallback;
                    }

                    DatabaseFactory.checkTextUnit(config.hintSize);
                    // Same scaling as the title size: the hint value times scaleFactor, keeping
                    // its unit bits.
                    long hintSize = DatabaseFactory.multiply(TextUnit.getValue(config.hintSize) * scaleFactor, config.hintSize & 0xff00000000L);
                    // The hint style uses a fixed -0.32 for this value, while body, caption and
                    // button use -0.15.
                    long hintLineHeight = DatabaseFactory.lineHeight(-0.32);

                    TextStyle hintStyle = TextStyle.copy(
                            baseLabel,
                            0L,
                            hintSize,
                            new FontWeight(mediumWeight),
                            hintFont,
                            hintLineHeight,
                            0,
                            0L,
                            null,
                            null,
                            16777049
                    );

                    FontSource bodyFont;
                    if (fontSource != null) {
                        bodyFont = fontSource;
                    } else {
                        FontSource bodyFontOverride = config.bodyFont;
                        bodyFont = bodyFontOverride != null ? bodyFontOverride : fallback;
                    }

                    DatabaseFactory.checkTextUnit(config.bodySize);
                    long bodySize = DatabaseFactory.multiply(TextUnit.getValue(config.bodySize) * scaleFactor, config.bodySize & 0xff00000000L);
                    long bodyLineHeight = DatabaseFactory.lineHeight(-0.15);

                    TextStyle bodyStyle = TextStyle.copy(
                            baseLabel,
                            0L,
                            bodySize,
                            new FontWeight(mediumWeight),
                            bodyFont,
                            bodyLineHeight,
                            0,
                            0L,
                            null,
                            null,
                            16777049
                    );

                    FontSource labelFont;
                    if (fontSource != null) {
                        labelFont = fontSource;
                    } else {
                        FontSource labelFontOverride = config.labelFont;
                        labelFont = labelFontOverride != null ? labelFontOverride : fallback;
                    }

                    DatabaseFactory.checkTextUnit(colorSizes);
                    // The label and caption styles both scale labelSize, so they end up the same
                    // size and differ in font choice and the sixth copy argument.
                    long labelSize = DatabaseFactory.multiply(TextUnit.getValue(colorSizes) * scaleFactor, colorSizes & 0xff00000000L);

                    TextStyle labelStyle = TextStyle.copy(
                            baseLabel,
                            0L,
                            labelSize,
                            new FontWeight(lightWeight),
                            labelFont,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777177
                    );

                    FontSource captionFont;
                    if (fontSource != null) {
                        captionFont = fontSource;
                    } else {
                        FontSource captionFontOverride = config.captionFont;
                        captionFont = captionFontOverride != null ? captionFontOverride : fallback;
                    }

                    // Repeats the check on the same labelSize value before the caption size is
                    // scaled.
                    DatabaseFactory.checkTextUnit(colorSizes);
                    long captionSize = DatabaseFactory.multiply(TextUnit.getValue(colorSizes) * scaleFactor, colorSizes & 0xff00000000L);
                    long captionLineHeight = DatabaseFactory.lineHeight(-0.15);

                    TextStyle captionStyle = TextStyle.copy(
                            baseLabel,
                            0L,
                            captionSize,
                            new FontWeight(lightWeight),
                            captionFont,
                            captionLineHeight,
                            0,
                            0L,
                            null,
                            null,
                            16777049
                    );

                    FontSource helperFont;
                    if (fontSource != null) {
                        helperFont = fontSource;
                    } else {
                        FontSource helperFontOverride = config.helperFont;
                        helperFont = helperFontOverride != null ? helperFontOverride : fallback;
                    }

                    DatabaseFactory.checkTextUnit(config.helperSize);
                    long helperSize = DatabaseFactory.multiply(TextUnit.getValue(config.helperSize) * scaleFactor, config.helperSize & 0xff00000000L);

                    TextStyle helperStyle = TextStyle.copy(
                            baseLabel,
                            0L,
                            helperSize,
                            new FontWeight(mediumWeight),
                            helperFont,
                            0L,
                            0,
                            0L,
                            null,
                            null,
                            16777177
                    );

                    FontSource buttonFont;
                    if (fontSource != null) {
                        buttonFont = fontSource;
                    } else {
                        FontSource buttonFontOverride = config.buttonFont;
                        buttonFont = buttonFontOverride != null ? buttonFontOverride : fallback;
                    }

                    DatabaseFactory.checkTextUnit(config.buttonSize);
                    long buttonSize = DatabaseFactory.multiply(TextUnit.getValue(config.buttonSize) * scaleFactor, config.buttonSize & 0xff00000000L);
                    long buttonLineHeight = DatabaseFactory.lineHeight(-0.15);

                    TextStyle buttonStyle = TextStyle.copy(
                            baseLabel,
                            0L,
                            buttonSize,
                            new FontWeight(lightWeight),
                            buttonFont,
                            buttonLineHeight,
                            0,
                            0L,
                            null,
                            null,
                            16777049
                    );

                    // Reads the current text styles from the composition; six of the new set are
                    // these re-styled through applyLabelStyle, and the other seven are built
                    // above.
                    TextStyles currentTextStyles = (TextStyles) composer.consume(DefaultTextStyles.LOCAL);

                    TextStyle largeTitle = PaymentTheme.applyLabelStyle(currentTextStyles.largeTitle);
                    TextStyle smallTitle = PaymentTheme.applyLabelStyle(currentTextStyles.smallTitle);
                    TextStyle body = PaymentTheme.applyLabelStyle(currentTextStyles.body);
                    TextStyle display = PaymentTheme.applyLabelStyle(currentTextStyles.display);
                    TextStyle subtitle = PaymentTheme.applyLabelStyle(currentTextStyles.subtitle);
                    TextStyle caption = PaymentTheme.applyLabelStyle(currentTextStyles.caption);

                    // The constructor is positional, so the order of the thirteen styles decides
                    // which slot each style fills.
                    TextStyles typography = new TextStyles(
                            largeTitle,
                            smallTitle,
                            body,
                            primaryStyle,
                            hintStyle,
                            bodyStyle,
                            captionStyle,
                            display,
                            labelStyle,
                            buttonStyle,
                            subtitle,
                            helperStyle,
                            caption
                    );

                    PaymentSizes paymentSizes = (PaymentSizes) extraTwo;
                    // getClass throws NullPointerException if extraTwo is null, before
                    // cornerRadius is read.
                    paymentSizes.getClass();

                    ProvidedSizes contentScale = (ProvidedSizes) composer.consume(LocalSizes.CURRENT);
                    float sizeValue = paymentSizes.cornerRadius;

                    // cornerRadius fills the first two sizes, while the third is carried over from
                    // the sizes currently provided.
                    ProvidedSizes providedSizes = new ProvidedSizes(
                            DpFactory.create(sizeValue),
                            DpFactory.create(sizeValue),
                            contentScale.largeShape
                    );

                    // extraThree is wrapped in a ContentLambda and a keyed composable lambda so it
                    // composes inside the theme, with flag value 3072.
                    LayoutUtils.applyTheme(
                            materialColors,
                            typography,
                            providedSizes,
                            Analytics.composableLambda(-1175408073, new ContentLambda((ComposableContent) extraThree, 8), composer),
                            composer,
                            3072,
                            0
                    );
                }

                return Unit.INSTANCE;
            }

            default: {
                Composer composer = (Composer) p1;
                int flags = ((Number) p2).intValue();

                if ((flags & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Runs for any caseIndex outside 0 to 4: receiver, extra, extraTwo and
                    // extraThree are the picker state, items, callback and config.
                    PickerState pickerState = (PickerState) receiver;
                    PickerItems items = (PickerItems) extra;
                    PickerCallback callback = (PickerCallback) extraTwo;
                    PickerConfig config = (PickerConfig) extraThree;

                    // The selected index comes from the picker state and the divider flag from the
                    // config; the flag value 512 is passed as given.
                    Picker.render(
                            pickerState,
                            items,
                            callback,
                            pickerState.selectedIndex(),
                            config.showDivider,
                            null,
                            composer,
                            512
                    );
                }

                return Unit.INSTANCE;
            }
        }
    }
}
