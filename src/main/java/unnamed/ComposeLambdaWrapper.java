/*
 * Holds the arguments of one of two composable calls and replays that call when invoked with a
 * composer. The constructor used fixes selector: the first stores phone-input arguments and sets
 * it to 0, the second stores render arguments and sets it to 1. Both forms reuse the same fields
 * with different types. invoke casts arg0 to arg3 back according to selector and forwards them,
 * with the incoming composer and an updated changed mask, to the target function.
 */
package unnamed;

public final class ComposeLambdaWrapper implements BinaryFunction {
    /**
     * 0 selects PhoneInputViews.phoneInput and any other value selects DatabaseFactory.render;
     * only the two constructors set it, to 0 or 1.
     */
    public final int selector;
    /**
     * Untyped slots whose meaning depends on selector, for example arg0 is a PhoneInputModel for 0
     * and a CoroutineScopeHolder for 1.
     */
    public final Object arg0, arg1, arg2, arg3;
    /**
     * Changed mask captured at construction; invoke sets its lowest bit before passing it through
     * ComposeUtils.updateChangedFlags.
     */
    public final int changedFlags;
    public final ValueState state0, state2;
    public final PhoneNumberController state1;
    public final boolean flag0, flag1, flag2;

    public ComposeLambdaWrapper(PhoneInputModel phoneInputModel, ValueState firstState, PhoneNumberController phoneNumberController, ValueState secondState, boolean firstFlag, InputStyle inputStyle, boolean secondFlag, boolean thirdFlag, String text, Modifier2 modifier, int flags) {
        this.selector = 0;
        this.arg0 = phoneInputModel;
        this.state0 = firstState;
        this.state1 = phoneNumberController;
        this.state2 = secondState;
        this.flag0 = firstFlag;
        this.arg1 = inputStyle;
        this.flag1 = secondFlag;
        this.flag2 = thirdFlag;
        this.arg2 = text;
        this.arg3 = modifier;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        // Each branch must cast the slots to the types its own constructor stored; reading them as
        // the other form's types would throw ClassCastException.
        switch (this.selector) {
            case 0:
                PhoneInputModel phoneInputModel = (PhoneInputModel) this.arg0;
                ValueState firstState = this.state0;
                PhoneNumberController phoneNumberController = this.state1;
                ValueState secondState = this.state2;
                boolean firstFlag = this.flag0;
                InputStyle inputStyle = (InputStyle) this.arg1;
                boolean secondFlag = this.flag1;
                boolean thirdFlag = this.flag2;
                String text = (String) this.arg2;
                Modifier2 modifier = (Modifier2) this.arg3;
                // obj must be the ComposeContext supplied by whoever calls invoke; it is passed
                // straight on as the composer.
                ComposeContext composer = (ComposeContext) obj;
                ((Integer) changed).intValue();
                int changedFlags = this.changedFlags;
                PhoneInputViews.phoneInput(phoneInputModel, firstState, phoneNumberController, secondState, firstFlag, inputStyle, secondFlag, thirdFlag, text, modifier, composer, ComposeUtils.updateChangedFlags(changedFlags | 1));
                return UnitValue.INSTANCE;
            default:
                boolean enabledFlag = this.flag0;
                CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) this.arg0;
                boolean otherFlag = this.flag1;
                boolean lastFlag = this.flag2;
                ValueState firstValueState = this.state0;
                ValueState secondValueState = this.state2;
                PhoneNumberController controller = this.state1;
                ActionHandler actionHandler = (ActionHandler) this.arg1;
                InputCallbacks inputCallbacks = (InputCallbacks) this.arg2;
                ScreenModel screenModel = (ScreenModel) this.arg3;
                ComposeContext composer2 = (ComposeContext) obj;
                ((Integer) changed).intValue();
                int changedFlags2 = this.changedFlags;
                // Argument order follows the parameters of render rather than field order, so
                // flag0 comes first and arg0 second.
                DatabaseFactory.render(enabledFlag, coroutineScopeHolder, otherFlag, lastFlag, firstValueState, secondValueState, controller, actionHandler, inputCallbacks, screenModel, composer2, ComposeUtils.updateChangedFlags(changedFlags2 | 1));
                return UnitValue.INSTANCE;
        }
    }

    public ComposeLambdaWrapper(boolean firstFlag, CoroutineScopeHolder coroutineScopeHolder, boolean secondFlag, boolean thirdFlag, ValueState firstState, ValueState secondState, PhoneNumberController phoneNumberController, ActionHandler actionHandler, InputCallbacks inputCallbacks, ScreenModel screenModel, int flags) {
        this.selector = 1;
        this.flag0 = firstFlag;
        this.arg0 = coroutineScopeHolder;
        this.flag1 = secondFlag;
        this.flag2 = thirdFlag;
        this.state0 = firstState;
        this.state2 = secondState;
        this.state1 = phoneNumberController;
        this.arg1 = actionHandler;
        this.arg2 = inputCallbacks;
        this.arg3 = screenModel;
        this.changedFlags = flags;
    }
}
