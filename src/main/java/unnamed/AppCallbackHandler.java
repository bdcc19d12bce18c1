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
 * The app's kinds of CallbackHandler (its other kinds are library copies): a single Function1
 * serving several callbacks; kind picks the branch, which casts target and the argument to its
 * own types.
 */
public final class AppCallbackHandler implements Function1 {
    public final int kind;
    public final Object target;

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
                preference.updateSummary(address);
                return unit;
            }
            case 23: {
                MonthlyBookingSearchFragment fragment = (MonthlyBookingSearchFragment) target;
                MonthlyBookingPayment payment = (MonthlyBookingPayment) p1;
                MonthlyBookingDetailsDialogFragment dialog = new MonthlyBookingDetailsDialogFragment();
                // This key has to match the one the dialog reads its payment from.
                dialog.setArguments(BundleKt.bundleOf(new Pair("com.welsaza.android.ui.GarageBookingDetailsDialogFragment.EXTRA_MONTHLY_BOOKING", payment)));
                dialog.show(fragment.requireActivity().getSupportFragmentManager(), null);
                return unit;
            }
            case 22: {
                MonthlyBookingPaymentFragment fragment = (MonthlyBookingPaymentFragment) target;
                Calendar calendar = (Calendar) p1;
                FormItem startDateItem = fragment.getBinding().startDateItem;
                startDateItem.setText(FormatUtils.INSTANCE.date(calendar));
                return unit;
            }
            case 19: {
                MapboxHelper helper = (MapboxHelper) target;
                LocationDisplaySettings settings = (LocationDisplaySettings) p1;
                settings.enabled = true;
                ImageHolder.Companion companion = ImageHolder.Companion;
                ImageHolder bearingImage = companion.from(helper.usePuckIcon
                        ? com.mapbox.maps.R.drawable.mapbox_user_puck_icon
                        : com.mapbox.maps.R.drawable.mapbox_user_icon);
                ImageHolder shadowImage = companion.from(com.mapbox.maps.R.drawable.mapbox_user_icon_shadow);
                // Builds interpolate(linear, zoom, 0, 0.6, 20, 1.0). The puck scales from 0.6 at
                // zoom 0 to 1.0 at zoom 20, for example 0.8 at zoom 10. The type and input must
                // come before the stop pairs.
                ExpressionBuilder builder = new InterpolateBuilder("interpolate");
                ExpressionNode linear = new ExpressionBuilder("linear").build();
                ArrayList arguments = builder.arguments;
                arguments.add(linear);
                arguments.add(new ExpressionBuilder("zoom").build());

                builder.addLiteral(0.0D);
                builder.addLiteral(0.6);
                builder.addLiteral(20.0D);
                builder.addLiteral(1.0);
                String scaleExpression = builder.build().toJson();
                settings.puck = new PuckSettings(null, bearingImage, shadowImage, scaleExpression, 17);
                return unit;
            }
            case 18: {
                ParkingRecommendation recommendation = (ParkingRecommendation) target;
                SpotInfoSheet sheet = (SpotInfoSheet) p1;
                sheet.loadSpot(recommendation.getSpotInfoId(), recommendation);
                return unit;
            }
            case 17: {
                Point point = (Point) target;
                SpotInfoSheet sheet = (SpotInfoSheet) p1;
                sheet.loadSpotAt(point);
                return unit;
            }
            case 16: {
                NotificationUtils.OpenSpotAlertNotification notification = (NotificationUtils.OpenSpotAlertNotification) target;
                SpotInfoSheet sheet = (SpotInfoSheet) p1;
                sheet.loadSpot(notification.getSegmentId(), null);
                return unit;
            }
            case 15: {
                Place place = (Place) target;
                RecommendationsSheet sheet = (RecommendationsSheet) p1;
                sheet.getAddressQuery().setValue(place.getAddress());
                return unit;
            }
            case 10: {
                InvitesFragment fragment = (InvitesFragment) target;
                List invites = (List) p1;
                // 0 is View.VISIBLE and 8 is View.GONE. The spinner stays until the fragment marks
                // invites as loaded.
                if (!fragment.getInvitesLoaded()) {
                    View progress = fragment.getBinding().progress;
                    progress.setVisibility(0);
                } else {
                    View progress = fragment.getBinding().progress;
                    progress.setVisibility(8);

                    // A null or empty list shows the empty-state title, hint and image instead of
                    // filling the adapter. The hint quotes both reward amounts in the device
                    // locale.
                    if (invites != null && !invites.isEmpty()) {
                        RecyclerView.Adapter adapter = fragment.getBinding().recycler.getAdapter();
                        ((InvitesAdapter) adapter).submitItems(invites);
                    } else {
                        View noInvitesTitleText = fragment.getBinding().noInvitesTitleText;
                        noInvitesTitleText.setVisibility(0);
                        View noInvitesHintText = fragment.getBinding().noInvitesHintText;
                        noInvitesHintText.setVisibility(0);
                        TextView hintText = fragment.getBinding().noInvitesHintText;
                        Integer senderPoints = ReferenceHolder.inviteFriendsReward().getPoints();
                        Context context = fragment.requireContext();
                        String senderPointsText = LocaleKt.toLocaleString(senderPoints, context);
                        Integer receiverPoints = ReferenceHolder.invitedByFriendsReward().getPoints();
                        Context context1 = fragment.requireContext();
                        hintText.setText(fragment.getString(R.string.earn_hint_share, senderPointsText,
                                LocaleKt.toLocaleString(receiverPoints, context1)));
                        View noInvitesImage = fragment.getBinding().noInvitesImage;
                        noInvitesImage.setVisibility(0);
                    }
                }

                return unit;
            }
            case 4: {
                GoogleLoginHelper helper = (GoogleLoginHelper) target;
                Throwable error = (Throwable) p1;
                LogDispatcher.e("GoogleLoginHelper", "Error logging in to Google", error);
                helper.onLoginFailed();
                return unit;
            }
            default: {
                // On each tick the timer is cancelled once no payment is active; otherwise the
                // time left is shown.
                PayFragment fragment = (PayFragment) target;
                CountDownTimer timer = (CountDownTimer) p1;
                Payment activePayment = PaymentUtils.INSTANCE.getActivePayment(fragment);
                if (activePayment == null) {
                    timer.cancel();
                } else {
                    TextView activePaymentTimeleftText = fragment.getBinding().activePaymentTimeleftText;
                    Context context = fragment.requireContext();
                    // Integer division truncates, so 90 500 ms left shows as 90 seconds. After the
                    // end time the value passed is negative.
                    activePaymentTimeleftText.setText(FormatUtils.INSTANCE.timeLeft(context,
                            (activePayment.getRequestedEndTime().getTimeInMillis()
                            - Calendar.getInstance().getTimeInMillis()) / 1000L, true));
                }

                return unit;
            }
        }
    }
}
