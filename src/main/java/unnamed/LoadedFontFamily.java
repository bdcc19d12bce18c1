/*
 * Wraps a TypedDispatcher as a FontSource value. equals requires the very same typeface instance,
 * not merely an equal one, while hashCode uses the typeface's own hashCode, so a null typeface
 * makes hashCode throw.
 */
package unnamed;

public final class LoadedFontFamily extends FontSource {

  public final TypedDispatcher typeface;

  public LoadedFontFamily(TypedDispatcher typeface) {
    super();
    this.typeface = typeface;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof LoadedFontFamily)) {
      return false;
    } else {
      TypedDispatcher otherTypeface = ((LoadedFontFamily) other).typeface;
      if (this.typeface != otherTypeface) {
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public final int hashCode() {
    return typeface.hashCode();
  }

  @Override
  public final String toString() {
    return "LoadedFontFamily(typeface=" + typeface + ")";
  }
}
