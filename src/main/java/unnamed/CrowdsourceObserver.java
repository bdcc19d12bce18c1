/*
 * Observes one state stream and, on each change, recomputes the crowdsource question by calling
 * CrowdsourceUtils.updateCrowdsourceQuestion for the host fragment's question view. Every branch
 * passes all three states: spot info, spot challenge and active park. kind decides which position
 * takes the newly observed value, and the others are read from their utilities at that moment.
 */
package unnamed;

import com.welsaza.android.model.ws.QueryState;
import com.welsaza.android.ui.component.QuestionView;
import androidx.lifecycle.Observer;
import com.welsaza.android.util.ActiveParkUtils;
import com.welsaza.android.util.ChallengesUtils;
import com.welsaza.android.util.CrowdsourceUtils;
import com.welsaza.android.util.SpotInfoUtils;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

public final class CrowdsourceObserver implements Observer {
	public final int kind;
	public final androidx.fragment.app.Fragment host;
	public final QuestionView questionView;
	public final Function0 callback;

	public CrowdsourceObserver(androidx.fragment.app.Fragment host, QuestionView questionView, Function0 callback, int kind) {
		this.kind = kind;
		this.host = host;
		this.questionView = questionView;
		this.callback = callback;
	}

	@Override // androidx.lifecycle.Observer
	public final void onChanged(Object obj) {
		int i = this.kind;
		Function0 callback = this.callback;
		QuestionView questionView = this.questionView;
		androidx.fragment.app.Fragment host = this.host;
		// kind 0 passes obj as the spot challenge state, 2 as the spot info state, and any value
		// other than 0, 1 or 2 as the active park state; kind 1 ignores obj and reads all three
		// states from the utilities.
		switch (i) {
			case 0:
				CrowdsourceUtils.INSTANCE.updateCrowdsourceQuestion(host, questionView, callback, SpotInfoUtils.INSTANCE.getSpotInfoState(host), (QueryState) obj, ActiveParkUtils.INSTANCE.getActiveParkState(host));
				return;
			case 1:
				// requireActivity throws IllegalStateException if the host fragment is not
				// attached to an activity when the change arrives.
				CrowdsourceUtils.INSTANCE.updateCrowdsourceQuestion(host, questionView, callback, SpotInfoUtils.INSTANCE.getSpotInfoState(host), ChallengesUtils.INSTANCE.getSpotChallengeState(host.requireActivity()), ActiveParkUtils.INSTANCE.getActiveParkState(host));
				return;
			case 2:
				CrowdsourceUtils.INSTANCE.updateCrowdsourceQuestion(host, questionView, callback, (QueryState) obj, ChallengesUtils.INSTANCE.getSpotChallengeState(host.requireActivity()), ActiveParkUtils.INSTANCE.getActiveParkState(host));
				return;
			default:
				CrowdsourceUtils.INSTANCE.updateCrowdsourceQuestion(host, questionView, callback, SpotInfoUtils.INSTANCE.getSpotInfoState(host), ChallengesUtils.INSTANCE.getSpotChallengeState(host.requireActivity()), (QueryState) obj);
				return;
		}
	}
}
