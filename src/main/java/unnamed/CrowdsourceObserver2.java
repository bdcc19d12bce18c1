package unnamed;

import com.welsaza.android.model.ws.QueryState;
import com.welsaza.android.ui.component.QuestionView;
import com.welsaza.android.util.CrowdsourceUtils;

import java.util.HashMap;

/**
 * A single observer class handles three data streams. The action code selects the handler and also
 * fixes the runtime type that the changed value must have.
 */
public final class CrowdsourceObserver2 implements ChangeObserver {

    public final int action;
    public final androidx.fragment.app.n fragment;
    public final QuestionView questionView;

    public CrowdsourceObserver2(androidx.fragment.app.n fragment, QuestionView questionView, int action) {
        this.action = action;
        this.fragment = fragment;
        this.questionView = questionView;
    }

    @Override // unnamed.ChangeObserver
    public final void onChanged(Object object) {
        switch (this.action) {
            // Actions 0 and 1 expect a QueryState. Any other type makes the cast throw.
            case 0:
                CrowdsourceUtils.onSpotInfoStateChanged(this.fragment, this.questionView, (QueryState) object);
                return;
            case 1:
                CrowdsourceUtils.onSpotChallengeChanged(this.fragment, this.questionView, (QueryState) object);
                return;
            // Every action other than 0 and 1 expects a HashMap.
            default:
                CrowdsourceUtils.onDialogStatesChanged(this.fragment, this.questionView, (HashMap) object);
                return;
        }
    }
}
