package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welsaza.android.util.NavigationUtils;

/**
 * Clicks on the earn rows of the challenges history. kind 0 (invite friends) opens the share page;
 * 1 (report open spots) and 2 (add a parking sign picture) are earned on the map's challenges, so
 * they leave the history page for the screen below it.
 */
public final class EarnItemClickListener implements View.OnClickListener {
    public final ChallengesHistoryAdapter adapter;
    public final int kind;

    public EarnItemClickListener(ChallengesHistoryAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.adapter.fragment.requireActivity();
        if (this.kind == 0) {
            NavigationUtils.INSTANCE.openSharePage(activity, "ChallengesHistory");
        } else {
            activity.getSupportFragmentManager().popBackStack();
        }
    }
}
