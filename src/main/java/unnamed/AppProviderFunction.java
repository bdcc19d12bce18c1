/*
 * Hands out one value on demand for the activity, fragment or view model held in target. value()
 * switches on caseId and either pops the activity back stack, builds a date formatter, reads a
 * required parcelable from fragment arguments, creates a city list adapter or returns a view
 * model's reports. invoke casts that result to T without a check, so a caller that declares the
 * wrong T gets ClassCastException where it uses the value, not here. A caseId with no branch
 * throws IllegalArgumentException on every call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.welsaza.android.R;
import com.welsaza.android.model.business.BookingParams;
import com.welsaza.android.model.business.BookingPayment;
import com.welsaza.android.model.business.User;
import com.welsaza.android.ui.ActiveSubscriptionFragment;
import com.welsaza.android.ui.AirportParkingSearchFragment;
import com.welsaza.android.ui.BookingDetailsDialogFragment;
import com.welsaza.android.ui.BookingPaymentConfirmationDialogFragment;
import com.welsaza.android.ui.BookingSearchFragment;
import com.welsaza.android.ui.BookingVenueFragment;
import com.welsaza.android.ui.CelebrationDialogFragment;
import com.welsaza.android.ui.CitySearchFragment;
import com.welsaza.android.ui.preference.CarLocatorPreferenceFragment;
import com.welsaza.android.util.BookingUtils;
import com.welsaza.android.util.CrowdsourceUtils;
import com.welsaza.android.util.PrefUtils;
import com.welsaza.android.util.extension.LocaleKt;
import java.text.SimpleDateFormat;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lazy values: a Function0 whose behaviour is chosen by caseId, with target cast to that case's
 * type.
 */
public final class AppProviderFunction<T> implements Function0<T> {
    /**
     * Fixed at construction, like target. It picks the branch on every call, and nothing is cached
     * here, so each invoke computes its result again.
     */
    public final int caseId;
    public final Object target;

    public AppProviderFunction(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T invoke() {
        // The cast to T is erased at runtime and never fails inside this method. For example, an
        // instance typed as Function0<Bundle> with caseId 3 returns a SimpleDateFormat and only
        // fails at the caller's use of it.
        return (T) value();
    }

    /**
     * Returns Object so that each case can give its own type. Cases that act only by side effect
     * return Unit.
     */
    private Object value() {
        switch (caseId) {
            case 0:
                FragmentActivity activity = (FragmentActivity) target;
                // Pops the back stack of the activity's fragment manager.
                activity.getSupportFragmentManager().popBackStack();
                return Unit.INSTANCE;
            case 3:
                AirportParkingSearchFragment airportFragment = (AirportParkingSearchFragment) target;
                // A new formatter on each call, in the locale of the fragment's current
                // configuration. requireContext throws if the fragment is not attached. Cases 11
                // and 13 do the same.
                return new SimpleDateFormat("EEE, MMM d - h:mm a", LocaleKt.getActiveLocale(airportFragment.requireContext().getResources().getConfiguration()));
            case 9:
                Bundle detailsArguments = ((BookingDetailsDialogFragment) target).getArguments();
                if (detailsArguments != null) {
                    // Null arguments and a missing extra both throw IllegalStateException. Cases 10
                    // and 18 follow the same rule.
                    BookingPayment payment = detailsArguments.getParcelable("com.welsaza.android.ui.GarageBookingDetailsDialogFragment.EXTRA_GARAGE_BOOKING");
                    if (payment != null) {
                        return payment;
                    }
                }
                throw new IllegalStateException("no payment given");
            case 10:
                Bundle confirmationArguments = ((BookingPaymentConfirmationDialogFragment) target).getArguments();
                if (confirmationArguments != null) {
                    BookingParams bookingParams = confirmationArguments.getParcelable("extra_booking_params");
                    if (bookingParams != null) {
                        return bookingParams;
                    }
                }
                throw new IllegalStateException("Missing booking params");
            case 11:
                BookingSearchFragment searchFragment = (BookingSearchFragment) target;
                return new SimpleDateFormat("EEE, MMM d - h:mm a", LocaleKt.getActiveLocale(searchFragment.requireContext().getResources().getConfiguration()));
            case 13:
                BookingVenueFragment venueFragment = (BookingVenueFragment) target;
                return new SimpleDateFormat("EEE, MMM d - h:mm a", LocaleKt.getActiveLocale(venueFragment.requireContext().getResources().getConfiguration()));
            case 18:
                CelebrationDialogFragment celebrationFragment = (CelebrationDialogFragment) target;
                Bundle celebrationArguments = celebrationFragment.getArguments();
                // Null arguments give a null celebration here, so the absent bundle and the absent
                // extra both reach the same exception below.
                CelebrationDialogState celebration;
                if (celebrationArguments != null) {
                    celebration = (CelebrationDialogState) celebrationArguments.getParcelable("CelebrationDialogFragment.EXTRA_CELEBRATION");
                } else {
                    celebration = null;
                }
                if (celebration != null) {
                    return celebration;
                }
                throw new IllegalStateException("no celebration given");
            case 20:
                CitySearchFragment citySearchFragment = (CitySearchFragment) target;
                // The adapter reports selections back to this fragment's onCitySelected.
                FragmentReceiverLambda onCitySelected = new FragmentReceiverLambda(citySearchFragment, 12);
                // Each call builds a new adapter with its own callback, so two invokes give two
                // unrelated adapters.
                return new CitiesAdapter(onCitySelected);
            case 25:
                // The result comes straight from the view model's getter. Nothing is done here
                // beyond the cast.
                return ((CrowdsourceUtils.AvailabilityReportsViewModel) target).getReports();
            default:
                // Any id without a branch, such as 1 or 2, lands here, and the message names that
                // id.
                throw new IllegalArgumentException("Unknown caseId " + caseId);
        }
    }
}
