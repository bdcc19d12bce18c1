/*
 * Wraps an int font style code, compares and hashes by that code, and prints 0 as Normal, 1 as
 * Italic and any other value as Invalid.
 */
package unnamed;

public final class FontStyle {
   public final int style;

   public FontStyle(int style) {
      this.style = style;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof FontStyle) {
         int otherStyle = ((FontStyle)other).style;
         if (this.style == otherStyle) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.style;
   }

   @Override
   public final String toString() {
      int style = this.style;
      if (style == 0) {
         return "Normal";
      } else {
         return style == 1 ? "Italic" : "Invalid";
      }
   }
}
