/*
 * Splits a string of digits into space-separated groups of four and wraps the result in a
 * FormattedText; equals treats all instances as one.
 */
package unnamed;

public final class PanSpacingFormatter implements TextFormatter {

  @Override
  public final FormattedText format(final TextInput input) {
    String digits = input.text;
    String formatted = "";

    for (int i = 0; i < digits.length(); ++i) {
      char digit = digits.charAt(i);
      formatted = formatted + digit;
      // Separate the digits into groups of four.
      if (i % 4 == 3 && i < 19) {
        // A space follows every fourth character through index 15, including a trailing one, so
        // 12345678 becomes "1234 5678 ". Characters from index 16 on get no further spaces.
        formatted = formatted.concat(" ");
      }
    }

    return new FormattedText(new TextInput(6, formatted, null), new PlaceSearchLog(13));
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof PanSpacingFormatter)) {
      return false;
    } else {
      return true;
    }
  }

  @Override
  public final int hashCode() {
    return 32;
  }

  @Override
  public final String toString() {
    return "NineteenPanLength(separator= )";
  }
}
