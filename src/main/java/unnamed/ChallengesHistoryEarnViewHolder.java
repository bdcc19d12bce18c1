/*
 * View holder for the earn section of the challenges history list. It passes the container and
 * item_challenges_history_earn to the superclass, then fills three rows with reward point values
 * read from ReferenceHolder. Each row gets an EarnItemClickListener bound to the adapter with
 * index 0, 1 or 2, so the adapter can tell which row was tapped. The binding is resolved lazily
 * from itemView through AppViewBinding.
 */
package unnamed;

import android.view.ViewGroup;

import com.welsaza.android.R;
import com.welsaza.android.util.AppViewBinding;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import com.welsaza.android.util.extension.LocaleKt;

public final class ChallengesHistoryEarnViewHolder extends InflatedViewHolder {
    /**
     * Kotlin property reference handed to the AppViewBinding delegate in getValue; entry 0 is the
     * binding property.
     */
    public static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(ChallengesHistoryEarnViewHolder.class, "binding", "getBinding()Lcom/welsaza/android/databinding/ItemChallengesHistoryEarnBinding;", 0))};
    public final AppViewBinding viewBinding = new AppViewBinding<>(() -> this.itemView, ItemChallengesHistoryEarnBinding.class);

    public final ItemChallengesHistoryEarnBinding getBinding() {
        return (ItemChallengesHistoryEarnBinding) this.viewBinding.getValue(this, $$delegatedProperties[0]);
    }

    public ChallengesHistoryEarnViewHolder(ChallengesHistoryAdapter adapter, ViewGroup container) {
        super(container, R.layout.item_challenges_history_earn);
        // The invite hint embeds two numbers, the inviter's reward and the invitee's reward, each
        // formatted for the view's locale.
        getBinding().doInviteItem.setHint(this.itemView.getContext().getString(R.string.earn_hint_invite_friends_how_to, LocaleKt.toLocaleString(ReferenceHolder.inviteFriendsReward().getPoints(), this.itemView.getContext()), LocaleKt.toLocaleString(ReferenceHolder.invitedByFriendsReward().getPoints(), this.itemView.getContext())));
        // The plural form is picked from the raw point count, while the text shows the
        // locale-formatted number.
        getBinding().doInviteItem.setValue(this.itemView.getResources().getQuantityString(R.plurals.spotcoins_gained, ReferenceHolder.inviteFriendsReward().getPoints(), LocaleKt.toLocaleString(ReferenceHolder.inviteFriendsReward().getPoints(), this.itemView.getContext())));
        getBinding().doInviteItem.setOnClickListener(new EarnItemClickListener(adapter, 0));
        getBinding().availabilityItem.setValue(this.itemView.getResources().getQuantityString(R.plurals.spotcoins_gained, ReferenceHolder.reportOpenSpotsReward().getPoints(), LocaleKt.toLocaleString(ReferenceHolder.reportOpenSpotsReward().getPoints(), this.itemView.getContext())));
        getBinding().availabilityItem.setOnClickListener(new EarnItemClickListener(adapter, 1));
        getBinding().parkingSignItem.setValue(this.itemView.getResources().getQuantityString(R.plurals.spotcoins_gained, ReferenceHolder.addPictureReward().getPoints(), LocaleKt.toLocaleString(ReferenceHolder.addPictureReward().getPoints(), this.itemView.getContext())));
        getBinding().parkingSignItem.setOnClickListener(new EarnItemClickListener(adapter, 2));
    }
}
