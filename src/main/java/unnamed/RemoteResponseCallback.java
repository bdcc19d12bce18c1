package unnamed;

import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.widget.Toast;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import com.welsaza.android.R;
import com.welsaza.android.cache.UserCache;
import com.welsaza.android.model.business.BookingPayment;
import com.welsaza.android.model.business.GarageDeal;
import com.welsaza.android.model.business.ParkingRecommendation;
import com.welsaza.android.model.business.SpotInfo;
import com.welsaza.android.model.ws.TransactionHistoryResponse;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.PlaceSearchFragment;
import com.welsaza.android.ui.StartActivity;
import com.welsaza.android.ui.component.HintPreference;
import com.welsaza.android.ui.preference.PaymentPreferenceFragment;
import com.welsaza.android.util.FormatUtils;
import com.welsaza.android.util.ParkingRecommendationsUtils;
import com.welsaza.android.util.extension.GisKt;
import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's response callbacks that stood in TaskDispatcher2 (the rest of it is library code):
 * kind 0 loads the payment history of PaymentPreferenceFragment, 1 geocodes a place for
 * PlaceSearchFragment, 7 tracks a recommendation whose deal was picked (target is the
 * ParkingRecommendation), any other kind records the device update of StartActivity.
 */
public class RemoteResponseCallback implements Callback {
	public final Object target;
	public final int kind;

	public RemoteResponseCallback(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void onFailure(Call call, Throwable th) {
		// Kinds other than 0 and 1 ignore failures.
		switch (this.kind) {
			case 0:
				PaymentPreferenceFragment.showHistoryError((PaymentPreferenceFragment) this.target);
				break;
			case 1:
				PlaceSearchFragment placeSearchFragment = (PlaceSearchFragment) this.target;
				if (placeSearchFragment.isVisible()) {
					Toast.makeText(placeSearchFragment.requireContext(), R.string.error_getting_place_info, 0).show();
				}
				break;
		}
	}

	@Override
	public void onResponse(Call call, Response response) {
		Object obj = this.target;
		switch (this.kind) {
			case 0: {
				PaymentPreferenceFragment fragment = (PaymentPreferenceFragment) obj;
				// Responses arriving after the fragment has left are dropped.
				if (fragment.isAdded()) {
					if (response.raw().isSuccessful()) {
						List history = ((TransactionHistoryResponse) response.body()).getHistory();
						if (fragment.isAdded()) {
							// Clears the group before rebuilding so repeated loads don't duplicate
							// entries.
							fragment.getHistoryGroup().removeAll();
							// An empty history shows a single hint entry instead of a blank group.
							if (history.isEmpty()) {
								PreferenceGroup group = fragment.getHistoryGroup();
								HintPreference preference = new HintPreference(fragment.requireContext());
								preference.setTitle(R.string.payment_history_hint_empty);
								group.addPreference(preference);
							} else {
								for (BookingPayment payment : (List<BookingPayment>) history) {
									PreferenceGroup group = fragment.getHistoryGroup();
									Preference preference = new Preference(fragment.requireContext(), null);
									preference.setTitle(payment.getSpotName());
									// Two decimals, e.g. a rate of 12.5 shows as "$12.50".
									String rate = String.format("$%.2f", payment.getRate());
									Context context = preference.getContext();
									preference.setSummary(fragment.getString(R.string.summary_payment_history_item, rate,
											FormatUtils.INSTANCE.dateTime(context, payment.getStartTime())));
									preference.setOnPreferenceClickListener(new ClickDispatcher(23, payment, fragment));
									group.addPreference(preference);
								}
							}
						}
					} else {
						PaymentPreferenceFragment.showHistoryError(fragment);
					}
				}
				break;
			}
			case 1:
				Object body = response.body();

				PlaceSearchFragment placeSearchFragment = (PlaceSearchFragment) obj;
				if (placeSearchFragment.isVisible()) {
					if (response.raw().isSuccessful()) {
						List<PoiData> list = ((GeocodingResponse) body).results;
						// Only the first geocoding result is shown; an empty list is handled the
						// same as a failed call.
						if (!list.isEmpty()) {
							placeSearchFragment.showPlace(GisKt.toPlace((PoiData) list.get(0), null, null));
							break;
						} else {
							TrackHelper.INSTANCE.searchGeocodeError();

							Toast.makeText(placeSearchFragment.requireContext(), R.string.error_getting_place_info, 0).show();
							break;
						}
					} else {
						TrackHelper.INSTANCE.searchGeocodeError();
						Toast.makeText(placeSearchFragment.requireContext(), R.string.error_getting_place_info, 0).show();
					}
				}
				break;
			case 7:
				// Uses the first deal's price; unsuccessful responses are ignored.
				if (response.raw().isSuccessful()) {
					TrackHelper.INSTANCE.recommendationWithDealSelected(
						(SpotInfo) response.body(),
						((GarageDeal) CollectionsKt.first(((ParkingRecommendation) obj).getDeals())).getPrice(),
						ParkingRecommendationsUtils.INSTANCE.getRequestSource()
					);
				}
				break;
			default:
				// The reported app version is recorded only on success; after a failure the device
				// update is sent again on the next start.
				if (response.raw().isSuccessful()) {
					UserCache.INSTANCE.saveFirebaseToken(((StartActivity) obj), null);
				}
				break;
		}
	}
}
