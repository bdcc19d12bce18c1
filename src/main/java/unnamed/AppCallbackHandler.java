/*
 * Adapts several UI callbacks to one Function1. Each branch casts the captured target and the
 * argument p1 to its own types and returns Unit. Some branches write a value from p1 into a
 * preference or form field. Others load a spot into the SpotInfoSheet passed as p1, using data
 * captured in target, and one opens a monthly booking details dialog. The default branch updates a
 * PayFragment's time-left text and cancels the CountDownTimer passed as p1 once no payment is
 * active.
 */
package unnamed;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Point;
import com.mapbox.maps.ImageHolder;
import com.welsaza.android.R;
import com.welsaza.android.model.business.FavoritePlace;
import com.welsaza.android.model.business.MonthlyBookingPayment;
import com.welsaza.android.model.business.ParkingRecommendation;
import com.welsaza.android.model.business.Payment;
import com.welsaza.android.model.business.Place;
import com.welsaza.android.ui.InvitesFragment;
import com.welsaza.android.ui.MonthlyBookingDetailsDialogFragment;
import com.welsaza.android.ui.MonthlyBookingPaymentFragment;
import com.welsaza.android.ui.MonthlyBookingSearchFragment;
import com.welsaza.android.ui.PayFragment;
import com.welsaza.android.ui.component.FavoritePlacePreference;
import com.welsaza.android.ui.component.FormItem;
import com.welsaza.android.ui.mapsheet.RecommendationsSheet;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import com.welsaza.android.util.FormatUtils;
import com.welsaza.android.util.NotificationUtils;
import com.welsaza.android.util.PaymentUtils;
import com.welsaza.android.util.extension.LocaleKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A single Function1 serving several callbacks; kind picks the branch, which casts target and the
 * argument to its own types.
 */
public final class AppCallbackHandler implements Function1 {
    /**
     * Fixed at construction. A value with no case of its own runs the default branch, which casts
     * target to PayFragment.
     */
    public final int kind;
    /**
     * The captured object. Depending on kind, it is a preference, fragment, recommendation, point,
     * notification or place.
     */
    public final Object target;

    /**
     * Arguments come in the order target, kind, the reverse of the field declarations.
     */
    public AppCallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final Object invoke(Object p1) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 26: {
                FavoritePlacePreference preference = (FavoritePlacePreference) target;
                FavoritePlace place = (FavoritePlace) p1;
                String address = null;
                // A null place clears the summary by passing a null address.
                if (place != null) {
                    address = place.getAddress();
                }
                preference.setAddress(address);
                return unit;
            }
            // Shows the payment chosen in the search results in a details dialog.
            case 23: {
                MonthlyBookingSearchFragment fragment = (MonthlyBookingSearchFragment) target;
                MonthlyBookingPayment payment = (MonthlyBookingPayment) p1;
                MonthlyBookingDetailsDialogFragment dialog = new MonthlyBookingDetailsDialogFragment();
                // This key has to match the one the dialog reads its payment from.
                dialog.setArguments(BundleKt.bundleOf(new Pair("com.welsaza.android.ui.GarageBookingDetailsDialogFragment.EXTRA_MONTHLY_BOOKING", payment)));
                // The dialog goes on the activity's fragment manager with no tag. requireActivity
                // throws if the fragment is detached.
                dialog.show(fragment.requireActivity().getSupportFragmentManager(), null);
                return unit;
            }
            // Formats the picked calendar with FormatUtils.date and writes it to the start date
            // item.
            case 22: {
                MonthlyBookingPaymentFragment fragment = (MonthlyBookingPaymentFragment) target;
                Calendar calendar = (Calendar) p1;
                FormItem startDateItem = fragment.getBinding().startDateItem;
                startDateItem.setText(FormatUtils.INSTANCE.date(calendar));
                return unit;
            }
            // Loads the recommended spot by its spot info id and hands the recommendation to
            // loadSpot as well.
            case 18: {
                ParkingRecommendation recommendation = (ParkingRecommendation) target;
                SpotInfoSheet sheet = (SpotInfoSheet) p1;
                sheet.loadSpot(recommendation.getSpotInfoId(), recommendation);
                return unit;
            }
            // Loads whatever spot lies at the captured point.
            case 17: {
                Point point = (Point) target;
                SpotInfoSheet sheet = (SpotInfoSheet) p1;
                sheet.loadSpotAt(point);
                return unit;
            }
            // Loads the spot by the notification's segment id, with no recommendation.
            case 16: {
                NotificationUtils.OpenSpotAlertNotification notification = (NotificationUtils.OpenSpotAlertNotification) target;
                SpotInfoSheet sheet = (SpotInfoSheet) p1;
                sheet.loadSpot(notification.getSegmentId(), null);
                return unit;
            }
            // Writes the captured place's address into the sheet's address value, replacing what
            // it held.
            case 15: {
                Place place = (Place) target;
                RecommendationsSheet sheet = (RecommendationsSheet) p1;
                sheet.getAddress().setValue(place.getAddress());
                return unit;
            }
            default: {
                // On each tick the timer is cancelled once no payment is active; otherwise the
                // time left is shown.
                PayFragment fragment = (PayFragment) target;
                CountDownTimer timer = (CountDownTimer) p1;
                // Looked up again on every call, so a payment that ends between calls stops the
                // timer on the next one.
                Payment activePayment = PaymentUtils.INSTANCE.getActivePayment(fragment);
                if (activePayment == null) {
                    timer.cancel();
                } else {
                    TextView activePaymentTimeleftText = fragment.getBinding().activePaymentTimeleftText;
                    // requireContext needs the fragment to be attached whenever a payment is still
                    // active.
                    Context context = fragment.requireContext();
                    // Integer division truncates, so 90 500 ms left shows as 90 seconds. After the
                    // end time the value passed is negative.
                    activePaymentTimeleftText.setText(FormatUtils.INSTANCE.timeLeft(context,
                            (activePayment.getRequestedEndTime().getTimeInMillis()
                            - Calendar.getInstance().getTimeInMillis()) / 1000L, true));
                }

                // The same Unit is returned whether the timer was cancelled or the text was
                // updated.
                return unit;
            }
        }
    }
}
