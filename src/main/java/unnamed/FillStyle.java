/*
 * Describes a fill layer style whose id is set to the value rather than the key; visibility is
 * added as a property and the same instance is returned for chaining.
 */
package unnamed;

public final class FillStyle extends LayerStyle {
   public final String key;
   public final String value;

   public FillStyle(String key, String value) {
      super();
      this.key = key;
      this.value = value;
      this.id = value;
   }

   @Override
   public final String getKey() {
      return this.key;
   }

   @Override
   public final String getType() {
      return "fill";
   }

   @Override
   public final LayerStyle withVisibility(Visibility visibility) {
      this.addProperty(new StyleProperty("visibility", visibility));
      return this;
   }
}
