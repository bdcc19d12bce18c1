/*
 * Maps one integer action, fixed at construction, to what a click does in a celebration dialog:
 * close it, open the upsell, share or notification-preferences page, switch the main screen's tab,
 * or show the parking reminders upsell. The upsell and share pages get a source label built from
 * the celebration's type. Some branches close the dialog before navigating and others after. Cases
 * 15 and 16 leave it open. Several action values run the same code, so one listener class serves
 * many buttons.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welsaza.android.R;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.CelebrationDialogFragment;
import com.welsaza.android.ui.MainActivity;
import com.welsaza.android.util.NavigationUtils;
import com.welsaza.android.util.PurchasesUtils;

public final class CelebrationClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 18 have their own cases, and any other value only
     * closes the dialog.
     */
    public final int action;
    /**
     * The dialog that is closed, and that supplies the host activity and the celebration whose
     * type goes into the source label.
     */
    public final CelebrationDialogFragment fragment;

    public CelebrationClickListener(CelebrationDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        CelebrationDialogFragment celebrationDialogFragment = this.fragment;
        switch (i) {
            case 0:
                // Action 0 only closes the dialog, which is the same as the default branch.
                celebrationDialogFragment.dismiss();
                return;
            case 1:
                celebrationDialogFragment.dismiss();
                // The label is a fixed prefix plus the type's string form. For a type printing as
                // T, the page receives "Celebration - T", and a null type gives "Celebration -
                // null". Here the dialog is dismissed before the page opens. Cases 2, 13, 14, 17
                // and 18 repeat this branch exactly.
                NavigationUtils.INSTANCE.openUpsellPage(celebrationDialogFragment.requireActivity(), "Celebration - " + celebrationDialogFragment.getCelebration().getType());
                return;
            case 2:
                celebrationDialogFragment.dismiss();
                NavigationUtils.INSTANCE.openUpsellPage(celebrationDialogFragment.requireActivity(), "Celebration - " + celebrationDialogFragment.getCelebration().getType());
                return;
            case 3:
                ((MainActivity) celebrationDialogFragment.requireActivity()).selectTab(R.id.earnItem);
                celebrationDialogFragment.dismiss();
                TrackHelper.INSTANCE.celebrationNearbyChallengesClicked();
                return;
            case 4:
                ((MainActivity) celebrationDialogFragment.requireActivity()).selectTab(R.id.earnItem);
                celebrationDialogFragment.dismiss();
                TrackHelper.INSTANCE.celebrationNearbyChallengesClicked();
                return;
            case 5:
                celebrationDialogFragment.dismiss();
                NavigationUtils.INSTANCE.openSharePage(celebrationDialogFragment.requireActivity(), "Celebration - " + celebrationDialogFragment.getCelebration().getType());
                return;
            case 6:
                celebrationDialogFragment.dismiss();
                NavigationUtils.INSTANCE.openSharePage(celebrationDialogFragment.requireActivity(), "Celebration - " + celebrationDialogFragment.getCelebration().getType());
                return;
            case 7:
                // Same upsell call and label as case 1, but the page opens before the dialog is
                // dismissed. Case 8 uses this same order.
                NavigationUtils.INSTANCE.openUpsellPage(celebrationDialogFragment.requireActivity(), "Celebration - " + celebrationDialogFragment.getCelebration().getType());
                celebrationDialogFragment.dismiss();
                return;
            case 8:
                NavigationUtils.INSTANCE.openUpsellPage(celebrationDialogFragment.requireActivity(), "Celebration - " + celebrationDialogFragment.getCelebration().getType());
                celebrationDialogFragment.dismiss();
                return;
            case 9:
                // Cases 9 to 12 are identical: they open notification preferences, then close the
                // dialog.
                NavigationUtils.INSTANCE.openNotificationsPreferences(celebrationDialogFragment.requireActivity());
                celebrationDialogFragment.dismiss();
                return;
            case 10:
                NavigationUtils.INSTANCE.openNotificationsPreferences(celebrationDialogFragment.requireActivity());
                celebrationDialogFragment.dismiss();
                return;
            case 11:
                NavigationUtils.INSTANCE.openNotificationsPreferences(celebrationDialogFragment.requireActivity());
                celebrationDialogFragment.dismiss();
                return;
            case 12:
                NavigationUtils.INSTANCE.openNotificationsPreferences(celebrationDialogFragment.requireActivity());
                celebrationDialogFragment.dismiss();
                return;
            case 13:
                celebrationDialogFragment.dismiss();
                NavigationUtils.INSTANCE.openUpsellPage(celebrationDialogFragment.requireActivity(), "Celebration - " + celebrationDialogFragment.getCelebration().getType());
                return;
            case 14:
                celebrationDialogFragment.dismiss();
                NavigationUtils.INSTANCE.openUpsellPage(celebrationDialogFragment.requireActivity(), "Celebration - " + celebrationDialogFragment.getCelebration().getType());
                return;
            case 15:
                // Unlike the other upsell branches, action 15 never dismisses, so the dialog
                // remains shown under the parking reminders upsell. It passes the same
                // "Celebration - " label.
                PurchasesUtils purchasesUtils = PurchasesUtils.INSTANCE;
                FragmentActivity requireActivity3 = celebrationDialogFragment.requireActivity();
                purchasesUtils.showParkingRemindersUpsell(requireActivity3, "Celebration - " + celebrationDialogFragment.getCelebration().getType());
                return;
            case 16:
                // Opens notification preferences but, unlike cases 9 to 12, keeps the dialog open.
                NavigationUtils.INSTANCE.openNotificationsPreferences(celebrationDialogFragment.requireActivity());
                return;
            case 17:
                celebrationDialogFragment.dismiss();
                NavigationUtils.INSTANCE.openUpsellPage(celebrationDialogFragment.requireActivity(), "Celebration - " + celebrationDialogFragment.getCelebration().getType());
                return;
            case 18:
                celebrationDialogFragment.dismiss();
                NavigationUtils.INSTANCE.openUpsellPage(celebrationDialogFragment.requireActivity(), "Celebration - " + celebrationDialogFragment.getCelebration().getType());
                return;
            default:
                // Any action outside 0 to 18 falls here and only closes the dialog.
                celebrationDialogFragment.dismiss();
                return;
        }
    }
}
