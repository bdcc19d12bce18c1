/*
 * Re-runs the availability-question update for one QuestionView each time an observed value
 * changes. The action decides which of the two state arguments the new value fills, and the other
 * argument is fetched fresh from the fragment or its activity. Action 0 treats the value as the
 * spot-info state. Action 1 treats it as the challenge state. Any other action ignores the value
 * and fetches both.
 */
package unnamed;

import com.welsaza.android.model.ws.QueryState;
import com.welsaza.android.ui.component.QuestionView;
import androidx.lifecycle.Observer;
import com.welsaza.android.util.ChallengesUtils;
import com.welsaza.android.util.CrowdsourceUtils;
import com.welsaza.android.util.SpotInfoUtils;

import java.util.HashMap;

public final class CrowdsourceObserver2 implements Observer {

    public final int action;
    public final androidx.fragment.app.Fragment fragment;
    public final QuestionView questionView;

    public CrowdsourceObserver2(androidx.fragment.app.Fragment fragment, QuestionView questionView, int action) {
        this.action = action;
        this.fragment = fragment;
        this.questionView = questionView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object object) {
        // In cases 0 and 1 the value is cast to QueryState, so a value of another type throws
        // ClassCastException. The default case never casts.
        switch (this.action) {
            case 0:
                CrowdsourceUtils.INSTANCE.updateAvailabilityQuestion(this.fragment, this.questionView, (QueryState) object, ChallengesUtils.INSTANCE.getSpotChallengeState(this.fragment.requireActivity()));
                return;
            case 1:
                CrowdsourceUtils.INSTANCE.updateAvailabilityQuestion(this.fragment, this.questionView, SpotInfoUtils.INSTANCE.getSpotInfoState(this.fragment), (QueryState) object);
                return;
            default:
                // Both states are read at call time, so the update reflects whatever the fragment
                // and its activity hold now.
                CrowdsourceUtils.INSTANCE.updateAvailabilityQuestion(this.fragment, this.questionView, SpotInfoUtils.INSTANCE.getSpotInfoState(this.fragment), ChallengesUtils.INSTANCE.getSpotChallengeState(this.fragment.requireActivity()));
                return;
        }
    }
}
