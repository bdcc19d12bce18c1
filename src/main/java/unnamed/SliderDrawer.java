/*
 * Composable lambda that lays out slider steps in a lazy list sized to the available width. It
 * derives an item width from the scope's maximum width, remembers that width and the items
 * builder, and passes them to the list with padding and colors; the list is disabled when enabled
 * is false.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SliderDrawer implements ComposeContent {
    public final boolean enabled;
    public final ListColors colors;
    public final List steps;
    public final boolean active;
    public final ItemShape shape;
    public final Function0 onClick;
    public final Function1 onValueChange;
    public final Function1 onValueChangeFinished;

    public SliderDrawer(boolean z, ListColors listColors, List list, boolean z2, ItemShape itemShape, Function0 function0, Function1 function1, Function1 function12) {
        this.enabled = z;
        this.colors = listColors;
        this.steps = list;
        this.active = z2;
        this.shape = itemShape;
        this.onClick = function0;
        this.onValueChange = function1;
        this.onValueChangeFinished = function12;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        ConstraintScope scope = (ConstraintScope) scopeArg;
        UiComposer composer = (UiComposer) composerArg;
        int changedFlags = ((Number) flagsArg).intValue();
        // If flags carry no scope state, 4 is added when the scope changed and 2 when not; the
        // group is skipped only when the result masks to 18 under 0x13. Flags 16 with an unchanged
        // scope give 18 and may skip, while a changed scope gives 20, masking to 16, and runs.
        if ((((changedFlags & 6) == 0 ? changedFlags | (composer.changed(scope) ? 4 : 2) : changedFlags) & 0x13) == 18 && composer.isSkipping()) {
            composer.skipGroup();
        } else {
            float maxWidth = scope.maxWidth();
            composer.startGroup(-1122512013);
            composer.startGroup(697188219);
            boolean widthChanged = composer.changedFloat(maxWidth);
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (widthChanged || remembered == empty) {
                float available = maxWidth - 34.0F;
                // 34 is taken off the width and the item count is rounded down to a half: width
                // 370 leaves 336, 672/112 = 6, so 3 items of 112; width 230 leaves 196, 392/112
                // truncates to 3, so 1.5 items of about 130.7.
                remembered = new DpValue(available / ((int) (available * 2.0F / 112.0F) / 2.0F));
                composer.updateRememberedValue(remembered);
            }
            float itemWidth = ((DpValue) remembered).value;
            composer.endGroup(false);
            composer.endGroup(false);
            boolean enabled = this.enabled;
            boolean disabled = !enabled;
            EdgePadding padding = Dimens.contentPadding;
            float start = padding.start - 3.0F;
            // Each side of the shared content padding loses 3 and is clamped at zero, so 16
            // becomes 13 and 2 becomes 0.
            float clampedStart = start < 0.0F ? 0.0F : start;
            float end = padding.end - 3.0F;
            PaddingSpec contentPadding = androidx.compose.foundation.layout.a.a(clampedStart, !(end < 0.0F) ? end : 0.0F, 10);
            composer.startGroup(-261168899);
            List steps = this.steps;
            boolean stepsChanged = composer.changedInstance(steps);
            boolean invalid = composer.changedBoolean(enabled) | stepsChanged | composer.changedBoolean(active) | composer.changed(shape) | composer.changedFloat(itemWidth) | composer.changed(this.onClick) | composer.changed(onValueChange) | composer.changed(onValueChangeFinished);
            Object content = composer.rememberedValue();
            // The builder is recreated when any captured input changed or nothing is stored yet.
            if (invalid || content == empty) {
                content = new SliderItemsBuilder(steps, this.enabled, active, shape, itemWidth, this.onClick, onValueChange, onValueChangeFinished);
                composer.updateRememberedValue(content);
            }
            Function1 itemsContent = (Function1) content;
            composer.endGroup(false);
            ListComposables.lazyList(0, 121, null, null, composer, null, colors, null, contentPadding, itemsContent, disabled);
        }
        return NoResult.INSTANCE;
    }
}
