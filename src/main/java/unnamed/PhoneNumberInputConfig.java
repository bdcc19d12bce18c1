/*
 * Configures a text field whose options come from constructor arguments plus a bit mask of
 * defaults, and whose filter can keep only digits and strip formatting characters. The value state
 * is shared with the caller, while the focused state is created here starting at false.
 * Conversions to and from raw text pass strings through unchanged.
 */
package unnamed;

public final class PhoneNumberInputConfig
    implements TextFieldConfig {

    /**
     * Bit 2 sets minLength to 2, bit 4 sets keyboardType to 1, bit 8 supplies a fresh state
     * holding null, bit 0x10 sets isMultiline to false, and bit 0x20 sets keepFormatting to true;
     * without 0x20, keepFormatting is false, since no argument supplies it. For k = 0x26 the
     * result is minLength 2, keyboardType 1 and keepFormatting true.
     */
    public PhoneNumberInputConfig(InputOwner owner, int i, int j, ObservableValue valueState,
            boolean flag, int k) {
        // k is a bit mask of the arguments that take their default value
        if ((k & 8) != 0)
            valueState = LayoutUtils.stateOf(null);
        if ((k & 2) != 0)
            i = 2;
        if ((k & 4) != 0)
            j = 1;
        boolean defaultKeep = false;
        if ((k & 0x10) != 0)
            flag = false;
        boolean keep;
        if ((k & 0x20) != 0)
            keep = true;
        else
            keep = defaultKeep;
        this.owner = owner;
        minLength = i;
        keyboardType = j;
        value = valueState;
        isMultiline = flag;
        keepFormatting = keep;
        focused = LayoutUtils.stateOf(Boolean.FALSE);
    }

    @Override
    public final DeferredIntentCallback getOwner() {
        return owner;
    }

    @Override
    public final ObservableValue getValue() {
        return value;
    }

    @Override
    public final ObservableValue getFocused() {
        return focused;
    }

    @Override
    public final InputTransformation getTransformation() {
        return null;
    }

    @Override
    public final String getPlaceholder() {
        return null;
    }

    @Override
    public final int getMinLength() {
        return minLength;
    }

    @Override
    public final DirectionSetting getLayoutDirection() {
        return null;
    }

    @Override
    public final String convertToRaw(String s) {
        s.getClass();
        return s;
    }

    @Override
    public final int getKeyboardType() {
        return keyboardType;
    }

    /**
     * Keyboard types 3 and 8 first reduce the text to digits; then, unless keepFormatting is set,
     * matches of the formatting pattern are removed. With type 3, "+1 (555)" becomes "1555". A
     * null string throws NullPointerException.
     */
    @Override
    public final String filter(String s) {
        s.getClass();
        KeyboardKind[] kinds = new KeyboardKind[2];
        kinds[0] = new KeyboardKind(3);
        kinds[1] = new KeyboardKind(8);
        // for these keyboard kinds only digits are kept
        if(CollectionUtils.collectionOf(kinds).contains(new KeyboardKind(keyboardType)))
        {
            StringBuilder stringbuilder = new StringBuilder();
            int index = 0;
            for(int length = s.length(); index < length;)
            {
                char c = s.charAt(index);
                if(Character.isDigit(c))
                    stringbuilder.append(c);
                index++;
            }

            s = stringbuilder.toString();
        }
        if(!keepFormatting)
        {
            String stripped = InputPatterns.formatting.pattern.matcher(s).replaceAll("");
            stripped.getClass();
            return stripped;
        }
        return s;
    }

    @Override
    public final String convertFromRaw(String s) {
        s.getClass();
        return s;
    }

    @Override
    public final boolean isEditable() {
        return true;
    }

    @Override
    public final boolean isVisible() {
        return true;
    }

    @Override
    public final FieldState determineState(String s) {
        s.getClass();
        return new InputFieldState(this, s, 1);
    }

    @Override
    public final boolean isMultiline() {
        return isMultiline;
    }

    public final InputOwner owner;
    public final int minLength;
    public final int keyboardType;
    public final ObservableValue value;
    public final boolean isMultiline;
    public final boolean keepFormatting;
    public final ObservableValue focused;
}
