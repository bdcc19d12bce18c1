/*
 * Builds a table from CardBrand ordinals to switch case numbers, Unknown to 1 and UnionPay to 2,
 * with every other brand left at 0.
 */
package unnamed;

public abstract class CardBrandSwitchMap {
   public static final int[] $SwitchMap$unnamed$CardBrand;

   static {
      int[] ordinals = new int[CardBrand.values().length];
      try {
         // A NoSuchFieldError is swallowed, so a missing constant only leaves its slot at 0.
         ordinals[CardBrand.Unknown.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinals[CardBrand.UnionPay.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$unnamed$CardBrand = ordinals;
   }
}
