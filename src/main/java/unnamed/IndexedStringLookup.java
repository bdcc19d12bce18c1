package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Maps an Integer index to a String taken from an OptionPickerState, with kind choosing which of
 * its collections to use.
 */
public final class IndexedStringLookup implements Function1 {
  public final OptionPickerState lookup;
  public final int kind;

  public IndexedStringLookup(OptionPickerState list, int i) {
    this.kind = i;
    this.lookup = list;
  }

  @Override
  public final Object invoke(Object item) {
    // Kind 0 reads lookup.labels and returns an empty string when the index is null or the label
    // found is null.
    switch (this.kind) {
      case 0:
        Number number = (Integer) item;
        if (number != null) {
          String label = (String) this.lookup.labels.get(number.intValue());
          if (label != null) {
            return label;
          }
        }
        return "";
      // Any other kind reads lookup.options items through ListUtils.getOrNull and returns null for
      // a null index; for example, with three items, index 1 gives the second item.
      default:
        Number number2 = (Integer) item;
        if (number2 != null) {
          return (String) ListUtils.getOrNull(number2.intValue(), this.lookup.options.getItems());
        }
        return null;
    }
  }
}
