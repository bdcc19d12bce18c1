/*
 * Read-only indexed list of Locale values with size, emptiness, language tag and source.
 */
package unnamed;

import java.util.Locale;

public interface v06 {
    String getLanguageTag();

    boolean isEmpty();

    int size();

    Object getSource();

    Locale get(int i);
}
