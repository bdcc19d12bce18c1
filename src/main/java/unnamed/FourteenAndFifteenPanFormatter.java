/*
 * Formats a card number by inserting a space after the 4th and 10th characters, returning the
 * spaced text with a Style2 translator.
 */
package unnamed;

public final class FourteenAndFifteenPanFormatter implements TextTransformer {

    @Override
    public TransformResult transform(StyledText pan) {
        String pan2 = pan.text;
        int length = pan2.length();
        String expectedSelectionFormatted = "";
        int i = 0;
        while (i < length) {
            StringBuilder sb = new StringBuilder();
            sb.append(expectedSelectionFormatted);
            char c = pan2.charAt(i);
            sb.append(c);
            expectedSelectionFormatted = sb.toString();
            // Spaces follow indexes 3 and 9: a 15-digit 123456789012345 becomes 1234 567890 12345
            // and a 14-digit one 1234 567890 1234; shorter input gets only the spaces it reaches.
            if (i == 3 || i == 9) {
                expectedSelectionFormatted = expectedSelectionFormatted + " ";
            }
            i++;
        }
        Style2 translator = new Style2(13);
        return new TransformResult(new StyledText(6, expectedSelectionFormatted, null), translator);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FourteenAndFifteenPanFormatter)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // All instances are equal, so one constant hash fits.
        return 32;
    }

    @Override
    public String toString() {
        return "FourteenAndFifteenPanLength(separator= )";
    }
}
