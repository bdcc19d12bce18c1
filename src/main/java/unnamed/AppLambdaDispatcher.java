/*
 * Routes a two-argument callback by kind to one of six fragments. Kinds 1, 5, 6, 16 and every kind
 * that is not listed take a View and a MotionEvent and pass the raw X and Y of a touch release to
 * two setters. Kind 4 takes a CompoundButton and its checked state and either warns and unchecks
 * the points switch or refreshes the price for the current deal.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.welsaza.android.R;
import com.welsaza.android.model.business.GarageDeal;
import com.welsaza.android.model.business.ParkingRecommendation;
import com.welsaza.android.model.business.SpotPicture;
import com.welsaza.android.ui.AirportParkingSearchFragment;
import com.welsaza.android.ui.BookingPaymentFragment;
import com.welsaza.android.ui.BookingSearchFragment;
import com.welsaza.android.ui.BookingVenueFragment;
import com.welsaza.android.ui.EventParkingSearchFragment;
import com.welsaza.android.ui.MonthlyBookingSearchFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each kind expects its own argument types and casts them without checks, so a mismatch throws
 * ClassCastException. The touch kinds keep the raw position of the last ACTION_UP in two fields of
 * their screen.
 */
public final class AppLambdaDispatcher implements Function2 {

    /**
     * Selects the branch in invoke. Kinds 1, 4, 5, 6 and 16 have their own cases, and any other
     * value takes the MonthlyBookingSearchFragment branch.
     */
    public final int kind;
    /**
     * The object the chosen branch casts to and updates, so it must match kind.
     */
    public final Object target;

    public AppLambdaDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        switch (kind) {
            case 1: {
                AirportParkingSearchFragment that = (AirportParkingSearchFragment) target;
                View view = (View) a1;
                MotionEvent event = (MotionEvent) a2;
                // Dereferences both arguments, so a null View or MotionEvent throws
                // NullPointerException before the action is read.
                view.getClass();
                event.getClass();
                // Remember where the last touch was released
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The int cast truncates the float raw coordinates, so a release at 412.8,
                    // 903.2 stores 412 and 903.
                    that.setPendingUpcomingCount((int) event.getRawX());
                    that.setPendingHistoryCount((int) event.getRawY());
                }
                // FALSE is returned for every action, ACTION_UP included, whether or not a
                // position was stored.
                return Boolean.FALSE;
            }
            case 4: {
                BookingPaymentFragment that = (BookingPaymentFragment) target;
                CompoundButton button = (CompoundButton) a1;
                boolean isChecked = (Boolean) a2;
                button.getClass();
                // Both the warning path and the price update need the current deal, so a null deal
                // ends the call with a log line and a null result instead of Unit.
                GarageDeal deal = that.getDeal();
                if (deal != null) {
                    // Checking the switch for a deal whose isWelsaZaBookingProvider() is false
                    // shows the insufficient-spotcoins dialog. Unchecking, or checking for a
                    // provider deal, refreshes the price. For example, isChecked false with a
                    // non-provider deal still calls updatePriceDisplay.
                    if (isChecked && !deal.isWelsaZaBookingProvider()) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(that.requireContext());
                        alertDialogBuilder.setTitle(R.string.booking_title_insufficient_spotcoins);
                        alertDialogBuilder.setMessage(R.string.booking_message_insufficient_spotcoins);
                        alertDialogBuilder.setPositiveButton(R.string.action_close, null);
                        alertDialogBuilder.show();
                        // This resets the binding's redeemPointsItem, not the button argument,
                        // right after show() returns, because show() does not wait for the dialog
                        // to close.
                        that.getBinding().redeemPointsItem.setChecked(false);
                    } else {
                        that.updatePriceDisplay(deal);
                    }
                    return Unit.INSTANCE;
                } else {
                    LogDispatcher.e("BookingPaymentFragment", "tried to active pay with points with no active deal");
                    return null;
                }
            }
            case 5: {
                BookingSearchFragment that = (BookingSearchFragment) target;
                View view = (View) a1;
                MotionEvent event = (MotionEvent) a2;
                view.getClass();
                event.getClass();
                // Same pattern as kind 1: raw X goes to setSearchRadius and raw Y goes to
                // setSearchLimit.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    that.setSearchRadius((int) event.getRawX());
                    that.setSearchLimit((int) event.getRawY());
                }
                return Boolean.FALSE;
            }
            case 6: {
                BookingVenueFragment that = (BookingVenueFragment) target;
                View view = (View) a1;
                MotionEvent event = (MotionEvent) a2;
                view.getClass();
                event.getClass();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    that.setSelectedYear((int) event.getRawX());
                    that.setSelectedMonth((int) event.getRawY());
                }
                return Boolean.FALSE;
            }
            case 16: {
                EventParkingSearchFragment that = (EventParkingSearchFragment) target;
                View view = (View) a1;
                MotionEvent event = (MotionEvent) a2;
                view.getClass();
                event.getClass();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    that.setHistoryPage((int) event.getRawX());
                    that.setNearbyPage((int) event.getRawY());
                }
                return Boolean.FALSE;
            }
            // Every kind not listed above, such as 0 or 2, is handled as a
            // MonthlyBookingSearchFragment touch.
            default: {
                MonthlyBookingSearchFragment that = (MonthlyBookingSearchFragment) target;
                View view = (View) a1;
                MotionEvent event = (MotionEvent) a2;
                view.getClass();
                event.getClass();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    that.setSpotCount((int) event.getRawX());
                    that.setStayDuration((int) event.getRawY());
                }
                return Boolean.FALSE;
            }
        }
    }
}
