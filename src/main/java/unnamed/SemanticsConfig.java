/*
 * Modifier element that carries a fresh config map. Two instances are equal when their maps are
 * equal, and the hash is taken from the map, so equals and hashCode agree.
 */
package unnamed;

public final class SemanticsConfig extends ModifierElement {
   public final ConfigMap config;

   public SemanticsConfig() {
      ConfigMapCompanion companion = ConfigMap.Companion;
      this.config = new ConfigMap(false);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other != this && (!(other instanceof SemanticsConfig) || !((SemanticsConfig)other).config.equals(this.config))) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.config.hashCode();
   }
}
