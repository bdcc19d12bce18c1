/*
 * Compose lambda whose mode picks one of three jobs. Mode 0 adds a text context-menu item whose
 * label is read from source. Mode 1 returns the current color from source's color state. Any other
 * mode builds a scrollable modifier driven by a scroll position. All three read the enabled flag
 * and action: action is a click callback in mode 0 and an interaction tracker otherwise.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchingComposeLambda2 extends LambdaBase implements ComposeContent {
    public final int mode;
    public final Object source;
    public final boolean enabled;
    public final Object action;

    public SwitchingComposeLambda2(Object obj0, boolean z, Object obj1, int mode) {
        super(3);
        this.mode = mode;
        this.source = obj0;
        this.enabled = z;
        this.action = obj1;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        int $dirty;
        int i;
        int mode = this.mode;
        boolean z = this.enabled;
        Object action = this.action;
        Object obj = this.source;
        Object obj0 = p0;
        Object obj1 = p1;
        Object obj2 = p2;
        switch(mode) {
            case 0: {
                ContextMenuColors colors = (ContextMenuColors) obj0;
                ComposerImpl $composer = (ComposerImpl) obj1;
                $dirty = ((Number) obj2).intValue();
                // When the caller left the change bits for colors unset, they are filled in here:
                // 4 if the composer sees colors as changed, 2 if not.
                if (($dirty & 6) == 0) {
                    if ($composer.changed(colors)) {
                        i = 4;
                    } else {
                        i = 2;
                    }
                    $dirty = $dirty | i;
                }
                // The item is skipped only when the mask under 19 equals 18 and the composer can
                // skip. For example, a caller mask of 0 with unchanged colors gives 2, not 18, so
                // the item is emitted.
                if (($dirty & 19) != 18) {
                    i = 0;
                } else {
                    i = 1;
                }
                if (i != 0 && $composer.getSkipping()) {
                    $composer.skipToGroupEnd();
                } else {
                    String obj4 = (String) ((TextContextMenuLabel) obj).invoke($composer, 0);
                    // A blank label is rejected through Logger2.fail, and the lambda then returns
                    // null instead of Unit.
                    if (StringUtils.isBlank(obj4)) {
                        Logger2.fail("Label must not be blank");
                        return null;
                    }
                    // Shifting by 6 and masking with 896 moves the change bits for colors to the
                    // third parameter's slot, so a mask of 4 becomes 256.
                    TextContextMenu.addItem(obj4, this.enabled, colors, (Function0) action, $composer, $dirty << 6 & 896);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                FocusState focusState = (FocusState) obj0;
                ComposerImpl composerImpl = (ComposerImpl) obj1;
                ((Number) obj2).intValue();
                composerImpl.startReplaceGroup(-1272940975);
                // The color lookup runs in its own replace group, and only the long value is kept
                // before the group closes.
                ColorValue colorValue = (ColorValue) ((InteractionColors) obj).colorState(z, false, (InteractionTracker) action, composerImpl).getValue();
                long l2 = colorValue.value;
                composerImpl.end(false);
                return new ColorValue(l2);
            }
            default: {
                Modifier2 modifier2 = (Modifier2) obj0;
                ComposerImpl composerImpl2 = (ComposerImpl) obj1;
                ((Number) obj2).intValue();
                ScrollerPosition position = (ScrollerPosition) obj;
                composerImpl2.startReplaceGroup(805428266);
                i = composerImpl2.consume(CompositionLocals.LocalLayoutDirection) == LayoutDirection.Rtl ? 1 : 0;
                // reversed unless the layout is horizontal and right-to-left
                boolean reverseDirection = (ScrollOrientation) position.orientationState.getValue() == ScrollOrientation.Vertical || i == 0;
                boolean zF = composerImpl2.changed(position);
                Object obj5 = composerImpl2.rememberedValue();
                // The delta lambda is rebuilt when position changes or when nothing has been
                // remembered yet.
                if (zF || obj5 == DefaultsHolder2.initialState) {
                    obj5 = new SwitchingFunctionLambda(position, 23);
                    composerImpl2.updateRememberedValue(obj5);
                }
                // Wrapping it in rememberUpdatedState lets the controller below, which is created
                // only on first composition, always call the latest lambda.
                MutableBoolState mutableBoolState = Dialogs.rememberUpdatedState((Function1) obj5, composerImpl2);
                Object obj7 = composerImpl2.rememberedValue();
                if (obj7 == DefaultsHolder2.initialState) {
                    DeltaLambda deltaLambda = new DeltaLambda(mutableBoolState, 3);
                    DeltaScrollController deltaController = new DeltaScrollController(deltaLambda);
                    composerImpl2.updateRememberedValue(deltaController);
                    obj7 = deltaController;
                }
                ScrollableController controller = (ScrollableController) obj7;
                boolean zF2 = composerImpl2.changed(controller);
                // Bitwise | runs both changed checks every time. The wrapper is rebuilt when
                // either the controller or position changed.
                boolean z2 = zF2 | composerImpl2.changed(position);
                Object obj12 = composerImpl2.rememberedValue();
                if (z2 || obj12 == DefaultsHolder2.initialState) {
                    obj12 = new WrappedScrollController(controller, position);
                    composerImpl2.updateRememberedValue(obj12);
                }
                WrappedScrollController wrappedController = (WrappedScrollController) obj12;
                ScrollOrientation orientation = (ScrollOrientation) position.orientationState.getValue();
                // Scrolling is on only when enabled is true and maximumState is non-zero, so a
                // maximum of 0.0 turns it off.
                boolean z3 = z && position.maximumState.getFloatValue() != 0.0f;
                InteractionTracker interactionTracker = (InteractionTracker) action;
                // For example, reverseDirection is false for a horizontal position in a
                // right-to-left layout and true in every other case.
                Modifier2 modifier2A = androidx.compose.foundation.gestures.ScrollableKt.scrollable(ComposeModifiers.INSTANCE, wrappedController, orientation, null, z3, reverseDirection, null, interactionTracker);
                composerImpl2.end(false);
                return modifier2A;
            }
        }
    }
}
