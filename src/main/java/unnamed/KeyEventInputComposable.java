/*
 * Composable that builds the key-event modifier for an input field. On each composition it reads
 * two remembered slots, an OptionalFloatHolder and a ComposingKeyBuffer, and creates and stores
 * each one only when its slot still holds the DefaultsHolder2.initialState sentinel. It then
 * builds a KeyInputProcessor from the captured arguments and those remembered objects. Its process
 * method is wrapped as the key handler, which is rebuilt when composer.h(processor) returns true
 * or no handler is stored yet.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class KeyEventInputComposable extends LambdaBase implements ComposeContent {
    public final EntryChain $chain;
    public final boolean $enabled;
    public final FieldFocusState $focusState;
    public final FieldFocusRequester $focusRequester;
    public final FieldKeyHandler $keyHandler;
    public final Function1 $onKeyEvent;
    public final FieldOwner $owner;
    public final boolean $repeat;
    public final int $slot;

    public KeyEventInputComposable(FieldOwner owner, FieldFocusState focusState, FieldKeyHandler keyHandler, boolean z, boolean z2, FieldFocusRequester focusRequester, EntryChain entryChain, Function1 function1, int i) {
        super(3);
        this.$owner = owner;
        this.$focusState = focusState;
        this.$keyHandler = keyHandler;
        this.$enabled = z;
        this.$repeat = z2;
        this.$focusRequester = focusRequester;
        this.$chain = entryChain;
        this.$onKeyEvent = function1;
        this.$slot = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier2 modifier2 = (Modifier2) obj;
        vk1 composer = (vk1) obj2;
        ((Number) obj3).intValue();
        composer.W(851809892);
        Object remembered = composer.K();
        PaymentFormState paymentFormState = DefaultsHolder2.initialState;
        // The sentinel marks an empty slot; the new holder is stored back through composer.h0, so
        // the same instance is reused on later compositions.
        if (remembered == paymentFormState) {
            remembered = new OptionalFloatHolder();
            composer.h0(remembered);
        }
        OptionalFloatHolder optionalFloatHolder = (OptionalFloatHolder) remembered;
        Object rememberedBuffer = composer.K();
        if (rememberedBuffer == paymentFormState) {
            rememberedBuffer = new ComposingKeyBuffer();
            composer.h0(rememberedBuffer);
        }
        // A new processor is built on every call so it sees the current arguments; only the
        // remembered holder and buffer persist across compositions.
        KeyInputProcessor processor = new KeyInputProcessor(this.$owner, this.$focusState, this.$keyHandler, this.$enabled, this.$repeat, optionalFloatHolder, this.$focusRequester, this.$chain, (ComposingKeyBuffer) rememberedBuffer, this.$onKeyEvent, this.$slot);
        boolean h = composer.h(processor);
        Object rememberedHandler = composer.K();
        if (h || rememberedHandler == paymentFormState) {
            // The reference is bound to this call's processor, so the stored handler keeps the
            // processor from the last time it was rebuilt.
            rememberedHandler = new SpotInfoSuccessReference(1, processor, KeyInputProcessor.class, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0, 5);
            composer.h0(rememberedHandler);
        }
        Modifier2 keyModifier = androidx.compose.ui.input.key.a.a((Function1) ((ReflectedFunction) rememberedHandler));
        composer.p(false);
        return keyModifier;
    }
}
