/*
 * Observes prize pool query states for an earn screen and updates its distributed points item and
 * error view. Loading shows a placeholder, Error and Failure show the error view, Success shows
 * the formatted points and hides the error view, and any other state only hides it. equals and
 * hashCode go through a function reference to the fragment's onPrizePoolInfoChanged, so two
 * observers for the same fragment compare equal.
 */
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

public final class PrizePoolObserver implements Observer, FunctionAdapter {
    public final EarnFragment fragment;

    public PrizePoolObserver(EarnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        EarnFragment earnFragment = this.fragment;
        // Unchecked cast: any value that is not a QueryState throws ClassCastException.
        QueryState queryState = (QueryState) obj;
        // Loading shows "-" as the points value and hides the error view.
        if (queryState instanceof QueryState.Loading) {
            StaticFormItem staticFormItem = earnFragment.getBinding().distributedPointsItem;
            // getClass() only forces a NullPointerException when the binding item is null.
            staticFormItem.getClass();
            staticFormItem.setValue("-");
            View errorView = earnFragment.getBinding().prizePoolErrorView;
            errorView.getClass();
            errorView.setVisibility(View.GONE);
        } else if (queryState instanceof QueryState.Error) {
            // The points value is left as it was, so it keeps whatever the last Loading or Success
            // set.
            View errorView = earnFragment.getBinding().prizePoolErrorView;
            errorView.getClass();
            errorView.setVisibility(View.VISIBLE);
        } else if (queryState instanceof QueryState.Failure) {
            View errorView = earnFragment.getBinding().prizePoolErrorView;
            errorView.getClass();
            errorView.setVisibility(View.VISIBLE);
        } else if (queryState instanceof QueryState.Success) {
            StaticFormItem staticFormItem = earnFragment.getBinding().distributedPointsItem;
            // The Success result must be a PrizePoolInfo; pointsDistributed is an Integer and goes
            // to the locale formatter as is.
            Integer pointsDistributed = ((ChallengesUtils.PrizePoolInfo) ((QueryState.Success) queryState).getResult()).getPointsDistributed();
            // requireContext throws if the fragment is not attached, so a Success that arrives
            // after detaching fails here.
            Context context = earnFragment.requireContext();
            context.getClass();
            String localeString = LocaleKt.toLocaleString(pointsDistributed, context);
            staticFormItem.getClass();
            staticFormItem.setValue(localeString);
            View errorView = earnFragment.getBinding().prizePoolErrorView;
            errorView.getClass();
            errorView.setVisibility(View.GONE);
        } else {
            // Any other state hides the error view and leaves the points text unchanged.
            View errorView = earnFragment.getBinding().prizePoolErrorView;
            errorView.getClass();
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Any observer that is also a FunctionAdapter is compared by its delegate, not only
        // PrizePoolObserver instances.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Objects.equals(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final Function getFunctionDelegate() {
        // A new reference is built on each call. Kotlin function references compare equal by
        // receiver, owner, name and signature, so equality still holds across calls.
        return new FunctionReferenceImpl(1, this.fragment, EarnFragment.class, "onPrizePoolInfoChanged", "onPrizePoolInfoChanged(Lcom/welsaza/android/model/ws/QueryState;)V", 0);
    }

    @Override
    public final int hashCode() {
        // The hash comes from the delegate so that it stays consistent with equals.
        return getFunctionDelegate().hashCode();
    }
}
