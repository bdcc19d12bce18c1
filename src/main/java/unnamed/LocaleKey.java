/*
 * Key that compares Locales by language tag: two distinct Locale objects with the same tag, such
 * as two built for en-US, are equal and hash alike, and toString returns that tag.
 */
package unnamed;

import java.util.Locale;

public final class LocaleKey {
  public final Locale locale;

  public LocaleKey(Locale locale) {
    this.locale = locale;
  }

  public final boolean equals(Object that) {
    if (that == null) {
      return false;
    } else if (!(that instanceof LocaleKey)) {
      return false;
    } else if (that == this) {
      return true;
    } else {
      String this1 = this.locale.toLanguageTag();
      String that1 = ((LocaleKey) that).locale.toLanguageTag();
      return ObjectsUtil.equals(this1, that1);
    }
  }

  public final int hashCode() {
    return this.locale.toLanguageTag().hashCode();
  }

  public final String toString() {
    return this.locale.toLanguageTag();
  }
}
