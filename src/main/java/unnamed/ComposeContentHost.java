/*
 * Serves as a two-argument content lambda that takes a composer and change flags. It reads the
 * current content from a mutable boolean-state holder and keeps two callbacks in remembered slots.
 * It then hands them, together with the captured navigation, lifecycle, view-model and callback
 * values, to LoginHelper.render. The captured fields are set once in the constructor and read on
 * every run.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposeContentHost implements BinaryFunction {
    public final BinaryFunction content;

    public final Function0 onClose;

    public final Function1 onEvent;

    public final Function0 onRefresh;

    public final Function1 onSelect;

    public final Function0 onStart;

    public final Function0 onStop;

    public final Modifier2 navHost;

    public final LifecycleHolder lifecycleOwner;

    public final MapCallback savedState;

    public final Function1 onBack;

    public final ContentConfig theme;

    public final ViewModelStoreHolder viewModelStore;

    public final MutableBoolState state;

    public ComposeContentHost(Modifier2 modifier2, ViewModelStoreHolder viewModelStoreHolder, LifecycleHolder lifecycleHolder, MapCallback cPKMapCallback, Function1 function1, BinaryFunction binaryFunction, Function1 function12, Function0 function0, Function0 function02, Function1 function13, Function0 function03, Function0 function04, ContentConfig contentConfig, MutableBoolState mutableBoolState) {
        this.navHost = modifier2;
        this.viewModelStore = viewModelStoreHolder;
        this.lifecycleOwner = lifecycleHolder;
        this.savedState = cPKMapCallback;
        this.onEvent = function1;
        this.content = binaryFunction;
        this.onBack = function12;
        this.onStart = function0;
        this.onStop = function02;
        this.onSelect = function13;
        this.onRefresh = function03;
        this.onClose = function04;
        this.theme = contentConfig;
        this.state = mutableBoolState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Object lambdaFunction2;
        PaymentFormState composer = (PaymentFormState)object;
        // When the low two bits of the flags are exactly 2 (for example flags 6, since 6 & 3 = 2)
        // and the composer says it may skip, the body is bypassed with skipToGroupEnd.
        if ((((Number)object2).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MutableBoolState mutableBoolState = this.state;
            // The content is read from the state each time the body runs, so render always gets
            // the state's present value rather than one captured at construction.
            ComposeContent composeContent = (ComposeContent)mutableBoolState.getValue();
            // Group keys are fixed integers, and they must stay stable and distinct so that each
            // remembered value lands in the same slot on every run.
            composer.startReplaceGroup(-645239907);
            Object x = composer.rememberedValue();
            EmptyMarker empty = RememberedValues.EMPTY;
            // This callback is created only when the slot still holds the EMPTY marker, which is
            // the first run, and is reused after that because it wraps only the state holder.
            if (x == empty) {
                x = new LambdaBinder(mutableBoolState, 1);
                composer.updateRememberedValue(x);
            }
            Function1 function1 = (Function1)x;
            composer.endReplaceGroup(false);
            composer.startReplaceGroup(-645235667);
            MapCallback savedState = this.savedState;
            // The second callback is rebuilt whenever savedState reports a change, so it never
            // holds an older savedState than the one this host has.
            boolean changed = composer.changed(savedState);
            lambdaFunction2 = composer.rememberedValue();
            if (changed || lambdaFunction2 == empty) {
                lambdaFunction2 = new EffectCallback(savedState, null, 0);
                composer.updateRememberedValue(lambdaFunction2);
            }
            Function1 function12 = (Function1)lambdaFunction2;
            composer.endReplaceGroup(false);
            ContentConfig contentConfig = this.theme;
            LoginHelper.render(this.navHost, this.viewModelStore, this.lifecycleOwner, composeContent, function1, function12, this.onEvent, this.content, this.onBack, this.onStart, this.onStop, this.onSelect, this.onRefresh, this.onClose, contentConfig, composer, 0x6000);
        }
        return UnitValue.INSTANCE;
    }
}
