package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import com.welsaza.android.R;
import com.welsaza.android.ui.component.StaticFormItem;
import com.welsaza.android.util.AppViewBinding;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import com.welsaza.android.util.extension.LocaleKt;

/**
 * Row offering three ways to earn points: inviting friends, reporting open spots and adding a
 * picture.
 */
public final class ChallengesHistoryEarnViewHolder extends InflatedViewHolder {
    /**
     * Property reference for the binding delegate; getBinding passes it when reading viewBinding.
     */
    public static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(ChallengesHistoryEarnViewHolder.class, "binding", "getBinding()Lcom/welsaza/android/databinding/ItemChallengesHistoryEarnBinding;", 0))};
    public final AppViewBinding viewBinding = new AppViewBinding<>(() -> this.itemView, ItemChallengesHistoryEarnBinding.class);

    public final ItemChallengesHistoryEarnBinding getBinding() {
        return (ItemChallengesHistoryEarnBinding) this.viewBinding.getValue(this, $$delegatedProperties[0]);
    }

    public ChallengesHistoryEarnViewHolder(ChallengesHistoryAdapter adapter, ViewGroup container) {
        super(container, R.layout.item_challenges_history_earn);
        StaticFormItem staticFormItem = getBinding().doInviteItem;
        Context context = this.itemView.getContext();
        // Hint carries two amounts: points for inviting a friend, then points for being invited.
        staticFormItem.setHint(context.getString(R.string.earn_hint_invite_friends_how_to, LocaleKt.toLocaleString(ReferenceHolder.inviteFriendsReward().getPoints(), this.itemView.getContext()), LocaleKt.toLocaleString(ReferenceHolder.invitedByFriendsReward().getPoints(), this.itemView.getContext())));
        StaticFormItem staticFormItem2 = getBinding().doInviteItem;
        Resources resources = this.itemView.getResources();
        int points = ReferenceHolder.inviteFriendsReward().getPoints();
        // The point count picks the plural form and is also formatted into the text, so 1 and 5
        // may select different wording.
        staticFormItem2.setValue(resources.getQuantityString(R.plurals.spotcoins_gained, points, LocaleKt.toLocaleString(ReferenceHolder.inviteFriendsReward().getPoints(), this.itemView.getContext())));
        // Each row passes the same adapter with a distinct index, 0, 1 or 2, to its
        // EarnItemClickListener.
        getBinding().doInviteItem.setOnClickListener(new EarnItemClickListener(adapter, 0));
        StaticFormItem staticFormItem3 = getBinding().availabilityItem;
        Resources resources3 = this.itemView.getResources();
        int points2 = ReferenceHolder.reportOpenSpotsReward().getPoints();
        staticFormItem3.setValue(resources3.getQuantityString(R.plurals.spotcoins_gained, points2, LocaleKt.toLocaleString(ReferenceHolder.reportOpenSpotsReward().getPoints(), this.itemView.getContext())));
        getBinding().availabilityItem.setOnClickListener(new EarnItemClickListener(adapter, 1));
        StaticFormItem staticFormItem4 = getBinding().parkingSignItem;
        Resources resources5 = this.itemView.getResources();
        int points3 = ReferenceHolder.addPictureReward().getPoints();
        staticFormItem4.setValue(resources5.getQuantityString(R.plurals.spotcoins_gained, points3, LocaleKt.toLocaleString(ReferenceHolder.addPictureReward().getPoints(), this.itemView.getContext())));
        getBinding().parkingSignItem.setOnClickListener(new EarnItemClickListener(adapter, 2));
    }
}
