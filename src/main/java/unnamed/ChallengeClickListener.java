/*
 * Handles three kinds of clicks on a challenge screen, chosen by the kind fixed at construction.
 * Kind 0 posts the fragment's result to the view model and then checks the challenge response
 * status. Kind 1 submits the challenge action. Any other kind only posts the result.
 */
package unnamed;

import android.view.View;

import com.stripe.android.stripe3ds2.views.ChallengeFragment;

public final class ChallengeClickListener implements View.OnClickListener {
    public final int kind;
    public final ChallengeFragment fragment;

    public ChallengeClickListener(ChallengeFragment challengeFragment, int i) {
        this.kind = i;
        this.fragment = challengeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Holds the mapped case for the status, or -1 when the response has no status.
        int cresStatus;
        int i = this.kind;
        ChallengeFragment challengeFragment = this.fragment;
        switch (i) {
            case 0:
                DataViewModel viewModel = challengeFragment.getViewModel();
                BaseParcelable result = challengeFragment.buildResult();
                viewModel.mutableResults.postValue(result);
                CresData cresData = challengeFragment.cresData;
                // A missing cresData means the fragment was not set up; throw null makes sure the
                // branch never falls through, even if throwUninitialized returns.
                if (cresData == null) {
                    ObjectsUtil.throwUninitialized("cresData");
                    throw null;
                }
                CresStatus cresStatus2 = cresData.status;
                if (cresStatus2 == null) {
                    cresStatus = -1;
                } else {
                    // The status ordinal is looked up in ORDINALS; for example, a status whose
                    // table entry is 3 passes the check below and nothing is reported.
                    cresStatus = CresStatusMapping.ORDINALS[cresStatus2.ordinal()];
                }
                // A status without a mapped case is reported.
                if (cresStatus != -1 && cresStatus != 1 && cresStatus != 2 && cresStatus != 3 && cresStatus != 4 && cresStatus != 5) {
                    ErrorUtils.reportUnknown();
                }
                return;
            case 1:
                challengeFragment.getViewModel().submitAction(ChallengeAction.INSTANCE);
                return;
            default:
                // Same result posting as case 0, without the status check.
                DataViewModel viewModel2 = challengeFragment.getViewModel();
                BaseParcelable result2 = challengeFragment.buildResult();
                viewModel2.mutableResults.postValue(result2);
                return;
        }
    }
}
