/*
 * Composable content for the CVC field, chosen by kind. Kind 0 draws the field's label with the
 * TEST_TAG_CVC_LABEL tag, and any other kind draws the field's icon. Both return the shared unit
 * value.
 */
package unnamed;

public final class CardFieldContent implements BinaryFunction {
    public final CvcFieldState cardState;
    public final int kind;

    public CardFieldContent(CvcFieldState cardState2, int kind) {
        this.kind = kind;
        this.cardState = cardState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        gma unit = gma.a;
        CvcFieldState cardState2 = this.cardState;
        switch (kind) {
            case 0:
                vk1 composer = (vk1) obj;
                // Skipping needs the low two bits of the second argument to equal 2 and
                // composer.z() to be true. For example, a value of 6 has low bits 2, so drawing
                // depends on z(); a value of 0 always draws.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.z()) {
                    LayoutUtils.labelText(FragmentUtils.resolveString(cardState2.label, composer), androidx.compose.ui.platform.a.a(ComposeModifiers.empty, "TEST_TAG_CVC_LABEL"), false, composer, 48, 4);
                } else {
                    composer.Q();
                }
                return unit;
            default:
                vk1 composer2 = (vk1) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.z()) {
                    FieldIcons.icon(cardState2.icon, false, null, composer2, 48, 4);
                } else {
                    composer2.Q();
                }
                return unit;
        }
    }
}
