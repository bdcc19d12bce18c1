/*
 * Composes one section's content for a given SectionItem: it remembers a VoidAction and a
 * MainThreadPostLambda built from it, binds that handler with Unit as key, and shows a SectionBody
 * that fills the available space, padded by the item. The stored fields pass through unchanged to
 * SectionBody along with the remembered action.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SectionContentLambda implements ComposeContent {
    public final boolean expanded;
    public final List items;
    public final ItemStore controller;
    public final LazyState state;
    public final Integer index;
    public final Function1 onSelect;

    public SectionContentLambda(boolean expanded, List items, ItemStore controller, MutableBoolState state, Integer index, Function1 onSelect) {
        this.expanded = expanded;
        this.items = items;
        this.controller = controller;
        this.state = state;
        this.index = index;
        this.onSelect = onSelect;
    }

    @Override // unnamed.ComposeContent
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        SectionItem sectionItem = (SectionItem) obj;
        Composer composer = (Composer) obj2;
        int flags = ((Number) obj3).intValue();
        if ((flags & 6) == 0) {
            flags |= composer.changed(sectionItem) ? 4 : 2;
        }
        // 19 covers the values 1, 2 and 16; flags matching 18 mean no forced recomposition and an
        // unchanged item, so a skipping composer jumps past the body.
        if ((flags & 19) == 18 && composer.skipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceableGroup(-1597847960);
            Object remembered = composer.rememberedValue();
            PaymentFormState paymentFormState = DefaultsHolder2.initialState;
            // The initialState sentinel marks an empty slot, so the action is created once and
            // reused on later recompositions; the handler below depends on that same instance.
            if (remembered == paymentFormState) {
                remembered = new VoidAction();
                composer.updateRememberedValue(remembered);
            }
            VoidAction voidAction = (VoidAction) remembered;
            Object rememberedHandler = ParcelUtils.rememberValue(-1597845913, composer, false);
            if (rememberedHandler == paymentFormState) {
                rememberedHandler = new MainThreadPostLambda(voidAction, null, 0);
                composer.updateRememberedValue(rememberedHandler);
            }
            composer.endReplaceableGroup(false);
            ComposeHandlers.bindHandler(composer, (BinaryFunction) rememberedHandler, Unit.INSTANCE);
            ChangedFlags.show(PaddingKt.padding(BaseConfig.applyStyle(SizeKt.fillMaxHeight(SizeKt.fillMaxWidth(ComposeModifiers.instance, 1.0f), 1.0f), new Spacing(3, 11)), sectionItem), null, Analytics.composableLambda(786859541, new SectionBody(this.expanded, this.items, this.controller, voidAction, this.state, this.index, this.onSelect), composer), composer, 384);
        }
        return Unit.INSTANCE;
    }
}
