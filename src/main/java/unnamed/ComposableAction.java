/*
 * Captures every argument of gp4.g except the composer, so that the call can be replayed later.
 * invoke takes the composer as its first argument and ignores the second. It forwards the sixteen
 * stored values together with two masks derived from changed and changed1. The result is always
 * gma.a and no field is changed, so the same instance can be invoked repeatedly with the same
 * values.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ComposableAction implements p64 {
   public final sd0 clearValue;
   public final yz3 colors;
   public final boolean clearTextFieldButtonEnabled;
   public final boolean enabled;
   public final boolean isLoading;
   public final g6a leadingIcon;
   public final g6a loadingIcon;
   public final xu7 localCountry;
   public final y9 merchantTextColor;
   public final vm4 merchantLogoUrl;
   public final yy8 onDropdownItemClicked;
   public final bz8 field;
   public final gb9 selectedItem;
   public final nl6 sendButtonVisibility;
   public final boolean isVisible;
   public final Function0 leadingIcon2;
   /**
    * changed and changed1 are raw masks, read only in invoke and only after each has been passed
    * through g5b.U.
    */
   public final int changed;
   public final int changed1;

   public ComposableAction(sd0 clearValue, yz3 colors, boolean clearTextFieldButtonEnabled, boolean enabled, boolean isLoading,
                    g6a leadingIcon, g6a loadingIcon, xu7 localCountry, y9 merchantTextColor, vm4 merchantLogoUrl,
                    yy8 onDropdownItemClicked, bz8 field, gb9 selectedItem, nl6 sendButtonVisibility, boolean isVisible,
                    Function0 leadingIcon2, int changed, int changed1) {
      this.clearValue = clearValue;
      this.colors = colors;
      this.clearTextFieldButtonEnabled = clearTextFieldButtonEnabled;
      this.enabled = enabled;
      this.isLoading = isLoading;
      this.leadingIcon = leadingIcon;
      this.loadingIcon = loadingIcon;
      this.localCountry = localCountry;
      this.merchantTextColor = merchantTextColor;
      this.merchantLogoUrl = merchantLogoUrl;
      this.onDropdownItemClicked = onDropdownItemClicked;
      this.field = field;
      this.selectedItem = selectedItem;
      this.sendButtonVisibility = sendButtonVisibility;
      this.isVisible = isVisible;
      this.leadingIcon2 = leadingIcon2;
      this.changed = changed;
      this.changed1 = changed1;
   }

   @Override
   public final Object invoke(Object var1, Object var2) {
      vk1 composer = (vk1) var1;
      // The lowest bit of changed is forced on before conversion, so 6 becomes 7 and 7 stays 7,
      // while changed1 is converted as it is.
      int dirty = g5b.U(this.changed | 1);
      int dirty1 = g5b.U(this.changed1);
      gp4.g(this.clearValue, this.colors, this.clearTextFieldButtonEnabled, this.enabled, this.isLoading, this.leadingIcon, this.loadingIcon, this.localCountry, this.merchantTextColor, this.merchantLogoUrl, this.onDropdownItemClicked, this.field, this.selectedItem, this.sendButtonVisibility, this.isVisible, this.leadingIcon2, composer, dirty, dirty1);
      return gma.a;
   }
}
