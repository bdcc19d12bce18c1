/*
 * Click listener that forwards a captured ParkingRecommendation to the adapter's listener, with
 * action choosing which callback runs.
 */
package unnamed;

import android.view.View;

import com.welsaza.android.model.business.ParkingRecommendation;

public final class ParkingRecommendationClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final ParkingRecommendationAdapter presenter;
    public final ParkingRecommendation recommendation;
    /**
     * presenter.listener is read when the click happens, not at construction, so a listener
     * replaced on the adapter afterwards is the one that gets called.
     */
    public ParkingRecommendationClickListener(ParkingRecommendationAdapter presenter, ParkingRecommendation recommendation, int action) {
        this.action = action;
        this.presenter = presenter;
        this.recommendation = recommendation;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ParkingRecommendation recommendation = this.recommendation;
        ParkingRecommendationAdapter presenter = this.presenter;
        // Actions 0, 3, 4 and 5 call onPrimaryAction, and 1 and 2 call onSecondaryAction; any
        // other value, negatives included, calls onOtherAction. The clicked View is not read.
        switch (action) {
            case 0:
                presenter.listener.onPrimaryAction(recommendation);
                return;
            case 1:
                presenter.listener.onSecondaryAction(recommendation);
                return;
            case 2:
                presenter.listener.onSecondaryAction(recommendation);
                return;
            case 3:
                presenter.listener.onPrimaryAction(recommendation);
                return;
            case 4:
                presenter.listener.onPrimaryAction(recommendation);
                return;
            case 5:
                presenter.listener.onPrimaryAction(recommendation);
                return;
            default:
                presenter.listener.onOtherAction(recommendation);
                return;
        }
    }
}
