/*
 * Handles a button press on a dialog shown by the booking payment fragment; the action depends
 * only on the value fixed at construction, and the index passed to onClick is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.welsaza.android.ui.BookingPaymentFragment;

public final class BookingPaymentClickListener2 implements DialogInterface.OnClickListener {
    public final int which;
    public final BookingPaymentFragment fragment;

    public BookingPaymentClickListener2(BookingPaymentFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int which = this.which;
        BookingPaymentFragment fragment = this.fragment;
        // Values 0 and 2 (cancel) both go through the host activity's fragment manager; 1 and any
        // other value (retry) fetch the deal again.
        switch (which) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached, so the press must arrive while the fragment is still hosted.
                FragmentActivity activity = fragment.requireActivity();
                activity.getSupportFragmentManager().popBackStack();
                return;
            case 1:
                fragment.fetchSpotInfo();
                return;
            case 2:
                FragmentActivity hostActivity = fragment.requireActivity();
                hostActivity.getSupportFragmentManager().popBackStack();
                return;
            default:
                fragment.fetchSpotInfo();
                return;
        }
    }
}
