/*
 * Sets accessibility semantics for a saved payment option: a fixed test tag, selected from
 * isDefault, the display name as text, and disabled when showSecondary is false.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PaymentOptionConfigurer implements Function1 {

    public final String displayName;
    public final boolean isDefault;
    public final boolean showSecondary;

    public PaymentOptionConfigurer(String displayName, boolean isDefault, boolean showSecondary) {
        this.isDefault = isDefault;
        this.displayName = displayName;
        this.showSecondary = showSecondary;
    }

    @Override
    public final Object invoke(Object p) {
        SemanticsReceiver configurer = (SemanticsReceiver) p;

        SemanticsHelpers.setTestTag(configurer, "PaymentSheetSavedPaymentOption");
        SemanticsKey selectedKey = SemanticsKeys.SELECTED;
        PropertyRef property = SemanticsHelpers.propertyRefs[21];
        configurer.set(selectedKey, isDefault);

        AnnotatedText labelFromResolvableString
                = new AnnotatedText(
                6,
                displayName,
                null
        );

        configurer.set(SemanticsKeys.TEXT, CollectionUtils.listOf(labelFromResolvableString));

        UnitValue unit = UnitValue.INSTANCE;
        // Disabled is a marker property: it is set with the unit value only when showSecondary is
        // false and is otherwise left unset.
        if (!showSecondary) {
            configurer.set(SemanticsKeys.DISABLED, unit);
        }

        return unit;
    }

}
