/*
 * Moves a paywall between default and active: reset puts the holder's payload back to the default,
 * while activate sets visible to true and stores an active payload.
 */
package unnamed;

public final class PaywallStateHandler extends StateAction {
    public final BooleanState visible;
    public final MultiRoleHolder holder;

    public PaywallStateHandler(BooleanState booleanState, MultiRoleHolder multiRoleHolder) {
        this.visible = booleanState;
        this.holder = multiRoleHolder;
    }

    @Override
    public final void reset() {
        this.holder.payload = SpotUtils.DEFAULT_STATE;
    }

    @Override
    public final void activate() {
        this.visible.setValue(true);
        this.holder.payload = new ActiveState(true);
    }
}
