package unnamed;

import android.content.Context;
import android.view.View;

import com.welsaza.android.model.ws.QueryState;
import com.welsaza.android.ui.EarnFragment;
import com.welsaza.android.ui.component.StaticFormItem;
import com.welsaza.android.util.ChallengesUtils;
import com.welsaza.android.util.extension.LocaleKt;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;
import kotlin.jvm.internal.FunctionReferenceImpl;
import java.util.Objects;

/**
 * Observer that routes changes to EarnFragment.onPrizePoolInfoChanged. Equality and hash come from
 * that function reference, so observers for the same fragment compare equal.
 */
public final class PrizePoolObserver implements Observer, FunctionAdapter {
    public final EarnFragment fragment;

    public PrizePoolObserver(EarnFragment earnFragment) {
        this.fragment = earnFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        EarnFragment earnFragment = this.fragment;
        QueryState queryState = (QueryState) obj;
        // Loading shows "-" as the points value and hides the error view (8 is GONE).
        if (queryState instanceof QueryState.Loading) {
            StaticFormItem staticFormItem = earnFragment.getBinding().distributedPointsItem;
            // The getClass() calls are null checks and throw NullPointerException on a null view.
            staticFormItem.getClass();
            staticFormItem.setValue("-");
            View view = earnFragment.getBinding().prizePoolErrorView;
            view.getClass();
            view.setVisibility(8);
        } else if (queryState instanceof QueryState.Error) {
            View view2 = earnFragment.getBinding().prizePoolErrorView;
            view2.getClass();
            view2.setVisibility(0);
        } else if (queryState instanceof QueryState.Failure) {
            View view3 = earnFragment.getBinding().prizePoolErrorView;
            view3.getClass();
            view3.setVisibility(0);
        } else if (queryState instanceof QueryState.Success) {
            StaticFormItem staticFormItem2 = earnFragment.getBinding().distributedPointsItem;
            Integer pointsDistributed = ((ChallengesUtils.PrizePoolInfo) ((QueryState.Success) queryState).getResult()).getPointsDistributed();
            // requireContext throws IllegalStateException if the fragment is not attached.
            Context requireContext = earnFragment.requireContext();
            requireContext.getClass();
            String localeString = LocaleKt.toLocaleString(pointsDistributed, requireContext);
            staticFormItem2.getClass();
            staticFormItem2.setValue(localeString);
            View view4 = earnFragment.getBinding().prizePoolErrorView;
            view4.getClass();
            view4.setVisibility(8);
        } else {
            // Any other state only hides the error view.
            View view5 = earnFragment.getBinding().prizePoolErrorView;
            view5.getClass();
            view5.setVisibility(8);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // obj must implement both interfaces to be equal.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Objects.equals(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final Function getFunctionDelegate() {
        return new FunctionReferenceImpl(1, this.fragment, EarnFragment.class, "onPrizePoolInfoChanged", "onPrizePoolInfoChanged(Lcom/welsaza/android/model/ws/QueryState;)V", 0);
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
