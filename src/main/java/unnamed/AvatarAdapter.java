/*
 * Binds a list of user avatars into recycler rows and decides, for each avatar, whether its row is
 * locked, selectable or unavailable. Each bind reads the current user from UserCache and compares
 * the avatar's point cost with the user's points and ambassador status. Only rows that end up
 * clickable get an AppSwitchClickListener, which holds the holder's adapter and the avatar.
 * selectedAvatarId starts as the current user's avatar id and decides which row shows the check
 * icon, so a change to it shows up as rows are next bound.
 */
package unnamed;

import com.welsaza.android.cache.UserCache;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaza.android.R;
import com.welsaza.android.model.business.User;
import com.welsaza.android.util.extension.ViewKt;

import java.util.List;
import com.welsaza.android.util.extension.LocaleKt;
import com.welsaza.android.util.AppViewBinding;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AvatarAdapter extends RecyclerAdapterBase {

    public final List<User.Avatar> avatars;
    public final AvatarSelectionAction listener;
    /**
     * Id of the avatar whose row shows the check icon; it is mutable, and binding reads it through
     * the holder's adapter reference.
     */
    public int selectedAvatarId;

    public AvatarAdapter(List<User.Avatar> avatars, AvatarSelectionAction listener) {
        this.avatars = avatars;
        this.listener = listener;
        // Needs a current user with an avatar in UserCache when the adapter is constructed.
        this.selectedAvatarId = UserCache.INSTANCE.getCurrentUser().getAvatar().getId();
    }

    @Override
    public final int getItemCount() {
        return this.avatars.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolderBase holder,
                                       int position) {
        AvatarViewHolder viewH = (AvatarViewHolder) holder;
        User.Avatar data = this.avatars.get(position);
        // The selection check below reads this holder's adapter; onCreateViewHolder always passes
        // this adapter, so both refer to the same object.
        AvatarAdapter adapter = viewH.adapter;
        // The check icon defaults to gone.
        int checkVisibility = View.GONE;
        viewH.getBinding().avatarImage.setImageResource(
                data.getResId(viewH.itemView.getContext()));
        viewH.getBinding().avatarText.setText(data.getTitle());
        User user = UserCache.INSTANCE.getCurrentUser();
        // A negative point cost marks an ambassador-only avatar. Ambassadors see it at full
        // opacity with no hint, and others see the ambassador hint at 0.4 alpha. In both cases the
        // row is not clickable.
        if (data.getPoints() < 0) {
            if (user.isAmbassador()) {
                TextView pointsText = viewH.getBinding().avatarPointsText;
                pointsText.setVisibility(View.GONE);
            } else {
                viewH.getBinding().avatarPointsText.setText(viewH.itemView.getContext().getString(R.string.profile_avatar_unlock_ambassador_hint));
                TextView pointsText = viewH.getBinding().avatarPointsText;
                pointsText.setVisibility(View.VISIBLE);
            }
            viewH.getBinding().getRoot().setAlpha(user.isAmbassador() ? 1.0f : 0.4f);
            viewH.getBinding().getRoot().setOnClickListener(null);
        } else if (data.getPoints() <= user.getPoints()) {
            TextView pointsText = viewH.getBinding().avatarPointsText;
            pointsText.setVisibility(View.GONE);
            viewH.getBinding().getRoot().setAlpha(user.isAmbassador() ? 0.4f : 1.0f);
            if (user.isAmbassador()) {
                viewH.getBinding().getRoot().setBackground(null);
                viewH.getBinding().getRoot().setOnClickListener(null);
            } else {
                viewH.getBinding().getRoot().setBackgroundResource(ViewKt.getAttrResId(viewH.itemView.getContext(), android.R.attr.selectableItemBackground));
                viewH.getBinding().getRoot().setOnClickListener(new AppSwitchClickListener(3, adapter, data));
            }
        } else {
            // Remaining case, where the cost is above the user's points: the unlock hint shows the
            // localized cost, and the row is dimmed with its background and click handling
            // removed.
            viewH.getBinding().avatarPointsText.setText(viewH.itemView.getContext().getString(R.string.profile_avatar_unlock_hint,
                    LocaleKt.toLocaleString(Integer.valueOf(data.getPoints()), viewH.itemView.getContext())));
            TextView pointsText = viewH.getBinding().avatarPointsText;
            pointsText.setVisibility(View.VISIBLE);
            viewH.getBinding().getRoot().setAlpha(0.4f);
            viewH.getBinding().getRoot().setBackground(null);
            viewH.getBinding().getRoot().setOnClickListener(null);
        }
        ImageView checkImage = viewH.getBinding().checkImage;
        // Visibility is set on every bind, so a recycled row that showed the check before goes
        // back to GONE unless its avatar matches.
        if (adapter.selectedAvatarId == data.getId()) {
            checkVisibility = View.VISIBLE;
        }
        checkImage.setVisibility(checkVisibility);
    }

    @Override
    public final RecyclerViewHolderBase onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        return new AvatarViewHolder(this, parent);
    }

    /**
     * One avatar row; adapter is the one it was created for.
     */
    public static final class AvatarViewHolder extends InflatedViewHolder {
        /**
         * Property reference passed to the binding delegate's getValue; index 0 is the binding
         * property.
         */
        public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(AvatarViewHolder.class, "binding", "getBinding()Lunnamed/ItemAvatarBinding;", 0))};
        public final AvatarAdapter adapter;
        /**
         * Binding delegate over itemView for ItemAvatarBinding; getBinding reads it through
         * getValue.
         */
        public final AppViewBinding binding = new AppViewBinding(() -> this.itemView, ItemAvatarBinding.class);

        public AvatarViewHolder(AvatarAdapter adapter, ViewGroup parent) {
            // Passes the item_avatar layout and the parent to the base holder.
            super(parent, R.layout.item_avatar);
            this.adapter = adapter;
        }

        public final ItemAvatarBinding getBinding() {
            return (ItemAvatarBinding) this.binding.getValue(this, delegatedProperties[0]);
        }
    }
}
