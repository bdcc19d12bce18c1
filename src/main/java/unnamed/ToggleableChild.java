/*
 * View holder whose kind decides whether it is enabled: kind 0 is disabled and every other kind is
 * enabled.
 */
package unnamed;

public final class ToggleableChild extends ViewHolderBase {
   public final int kind;

   public ToggleableChild(ViewContext context, int kind) {
      super(context);
      this.kind = kind;
   }

   @Override
   public final boolean isEnabled() {
      switch(this.kind) {
      case 0:
         return false;
      default:
         return true;
      }
   }

   @Override
   public final ViewHolder copyWith(ViewContext context) {
      // Copies normalize the kind: 0 stays 0 and any other value becomes 1, which keeps the
      // enabled state the same.
      switch(this.kind) {
      case 0:
         return new ToggleableChild(context, 0);
      default:
         return new ToggleableChild(context, 1);
      }
   }
}
