/*
 * Handles taps in the pending-points list, and kind chooses the action. Kind 0 opens the share
 * page from the hosting fragment's activity. Kinds 1 to 4 each show an information dialog with one
 * acknowledge button. Any other kind loads the next page of pending points. Kinds 0 to 4 also
 * record an analytics event naming the row that was tapped. The fragment comes from the adapter,
 * so requireActivity and requireContext throw if it is not attached.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welsaza.android.R;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.PendingPointsFragment;
import com.welsaza.android.util.NavigationUtils;
import com.welsaza.android.util.PointsHistoryUtils;

public final class ContributeInfoClickListener implements View.OnClickListener {
    public final int kind;
    public final PendingPointsAdapter host;

    public ContributeInfoClickListener(PendingPointsAdapter adapter, int kind) {
        this.kind = kind;
        this.host = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        PendingPointsAdapter pendingPointsAdapter = this.host;
        switch (i) {
            case 0:
                Fragment fragment = pendingPointsAdapter.fragment;
                // Fails fast with a NullPointerException if the adapter holds no fragment.
                fragment.getClass();
                NavigationUtils navigationUtils = NavigationUtils.INSTANCE;
                FragmentActivity requireActivity = fragment.requireActivity();
                requireActivity.getClass();
                // Passes a fixed source label so the share page knows where it was opened from.
                navigationUtils.openSharePage(requireActivity, "Tab - Contribute");
                // Each branch records its own label, so the events show which detail row was
                // tapped.
                TrackHelper.INSTANCE.earnPointsDetailsClicked("Invite");
                return;
            case 1:
                // A new builder is made on every tap, so repeated taps open separate dialogs.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(pendingPointsAdapter.fragment.requireContext());
                alertDialogBuilder.setTitle(R.string.earn_title_contribute_availability);
                alertDialogBuilder.setMessage(R.string.earn_message_contribute_availability);
                // With a null listener the button only dismisses the dialog.
                alertDialogBuilder.setPositiveButton(R.string.action_got_it, null);
                alertDialogBuilder.show();
                TrackHelper.INSTANCE.earnPointsDetailsClicked("Availability");
                return;
            case 2:
                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(pendingPointsAdapter.fragment.requireContext());
                alertDialogBuilder2.setTitle(R.string.earn_title_contribute_picture);
                alertDialogBuilder2.setMessage(R.string.earn_message_contribute_picture);
                alertDialogBuilder2.setPositiveButton(R.string.action_got_it, null);
                alertDialogBuilder2.show();
                TrackHelper.INSTANCE.earnPointsDetailsClicked("Parking Sign");
                return;
            case 3:
                AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(pendingPointsAdapter.fragment.requireContext());
                alertDialogBuilder3.setTitle(R.string.earn_title_contribute_pay);
                alertDialogBuilder3.setMessage(R.string.earn_message_contribute_pay);
                alertDialogBuilder3.setPositiveButton(R.string.action_got_it, null);
                alertDialogBuilder3.show();
                TrackHelper.INSTANCE.earnPointsDetailsClicked("Pay");
                return;
            case 4:
                AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(pendingPointsAdapter.fragment.requireContext());
                alertDialogBuilder4.setTitle(R.string.earn_title_contribute_book);
                alertDialogBuilder4.setMessage(R.string.earn_message_contribute_book);
                alertDialogBuilder4.setPositiveButton(R.string.action_got_it, null);
                alertDialogBuilder4.show();
                TrackHelper.INSTANCE.earnPointsDetailsClicked("Book");
                return;
            default:
                PendingPointsFragment pendingPointsFragment = pendingPointsAdapter.fragment;
                pendingPointsFragment.getClass();
                // Any kind outside 0 to 4 lands here, and this branch neither shows a dialog nor
                // records an event.
                PointsHistoryUtils.INSTANCE.loadNextPendingPage(pendingPointsFragment);
                return;
        }
    }
}
