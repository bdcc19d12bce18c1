/*
 * Compose content lambda for a primary button, with behavior chosen by the type code. Type 0 emits
 * a layout node with a centered box measure policy, whose modifier chain is built from
 * ComposeModifiers.INSTANCE, the two PaddingDefaults values and the given padding, and runs the
 * stored content inside it with RowScopeHolder as receiver. Any other type reads the current
 * default text style and provides it around a wrapped type-0 instance of this class built from the
 * same padding and content. So the nonzero type forms the outer text-style layer and type 0 the
 * inner body.
 */
package unnamed;

public final class PrimaryButtonLambda extends LambdaBase implements BinaryFunction {
    public final int type;
    public final PaddingValues padding;
    public final ButtonColors content;

    public PrimaryButtonLambda(PaddingValues paddingValues, ButtonColors buttonColors, int i) {
        super(2);
        this.type = i;
        this.padding = paddingValues;
        this.content = buttonColors;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int i4 = this.type;
        Unit unit = Unit.INSTANCE;
        ButtonColors buttonColors = this.content;
        PaddingValues paddingValues = this.padding;
        switch (i4) {
            case 0: {
                Composer composer = (Composer) object;
                // The low two bits of the changed-flags argument equal to 2, together with
                // isSkipping, mean the inputs are unchanged, so the group is skipped and unit
                // returned.
                if ((((Number) object2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    float horizontal = PaddingDefaults.horizontal;
                    float vertical = PaddingDefaults.vertical;
                    Modifier2 modifier = androidx.compose.foundation.layout.a.g(androidx.compose.foundation.layout.c.a(ComposeModifiers.INSTANCE, horizontal, vertical), paddingValues);
                    BoxLayout measurePolicy = BoxLayoutFactory.create(BackPressUtils.CENTER, ComposeIcon.MEASURE_POLICY, composer, 54);
                    int compositeKeyHash = CompositeKeys.currentCompositeKeyHash(composer);
                    LocalValuesMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier2 modifier3 = BaseConfig.applyModifier(composer, modifier);
                    NodeConstructor constructor = ButtonTokens.CONSTRUCTOR;
                    // A new node is created while inserting and the existing one reused otherwise;
                    // its measure policy, local map, key hash and modifier are then written before
                    // the content runs.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposerUtils.set(composer, ButtonTokens.SET_MEASURE_POLICY, measurePolicy);
                    ComposerUtils.set(composer, ButtonTokens.SET_LOCAL_MAP, currentCompositionLocalMap);
                    CompositeKeySetter keySetter = ButtonTokens.COMPOSITE_KEY_HASH_KEY;
                    // The key hash is written only when inserting or when it differs from the
                    // remembered value, so unchanged nodes are not updated again.
                    if (composer.inserting || !ObjectsUtil.equal(composer.rememberedValue(), compositeKeyHash)) {
                        ComposerHelper.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, keySetter);
                    }
                    ComposerUtils.set(composer, ButtonTokens.SET_MODIFIER, modifier3);
                    Integer integer = 6;
                    buttonColors.invoke(RowScopeHolder.INSTANCE, composer, integer);
                    // Closes the node opened by startReusableNode; start and end must stay paired
                    // or the composer's group structure breaks.
                    composer.endNode(true);
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) object;
                if ((((Number) object2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The nested type-0 instance reuses this instance's padding and content, so
                    // both layers describe the same button body.
                    ProvideValues.provide(((TextStyleWrapper) composer.consume(DefaultTextStyles.defaultWrapper)).style, Analytics.composableLambda(-630330208, new PrimaryButtonLambda(paddingValues, buttonColors, 0), composer), composer, 48);
                }
                return unit;
            }
        }
    }
}
