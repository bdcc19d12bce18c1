package unnamed;

import com.welsaza.android.model.ws.QueryState;
import com.welsaza.android.ui.component.QuestionView;
import com.welsaza.android.util.CrowdsourceUtils;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/**
 * Routes four crowdsource handlers through one observer type. kind picks the handler that receives
 * each change.
 */
public final class CrowdsourceObserver implements ChangeObserver {
	public final int kind;
	public final androidx.fragment.app.n host;
	public final QuestionView questionView;
	public final Function0 callback;

	public CrowdsourceObserver(androidx.fragment.app.n nVar, QuestionView questionView, Function0 function0, int i) {
		this.kind = i;
		this.host = nVar;
		this.questionView = questionView;
		this.callback = function0;
	}

	@Override // ChangeObserver
	public final void onChanged(Object obj) {
		int i = this.kind;
		Function0 function0 = this.callback;
		QuestionView questionView = this.questionView;
		androidx.fragment.app.n nVar = this.host;
		// Any kind other than 0, 1 or 2 goes to the active-park handler. The cast of obj must
		// match the kind.
		switch (i) {
			case 0:
				CrowdsourceUtils.onChallengeStateChanged(nVar, questionView, function0, (QueryState) obj);
				return;
			case 1:
				CrowdsourceUtils.setupCrowdsourceQuestionDefault(nVar, questionView, function0, (HashMap) obj);
				return;
			case 2:
				CrowdsourceUtils.onSpotInfoChangedCrowdsource(nVar, questionView, function0, (QueryState) obj);
				return;
			default:
				CrowdsourceUtils.onActiveParkStateChanged(nVar, questionView, function0, (QueryState) obj);
				return;
		}
	}
}
