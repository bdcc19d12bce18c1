package unnamed;

import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.widget.Toast;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import com.welsaza.android.R;
import com.welsaza.android.cache.UserCache;
import com.welsaza.android.model.business.BookingPayment;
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
 * The app's response callbacks: kind 7 tracks a recommendation whose deal was picked (target is
 * the ParkingRecommendation), any other kind records the device update of StartActivity.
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
		// Failures are ignored.
	}

	@Override
	public void onResponse(Call call, Response response) {
		Object obj = this.target;
		switch (this.kind) {
			case 7:
				// Uses the first deal's price; unsuccessful responses are ignored.
				if (response.raw().isSuccessful()) {
					TrackHelper.INSTANCE.recommendationWithDealSelected(
						(SpotInfo) response.body(),
						CollectionsKt.first(((ParkingRecommendation) obj).getDeals()).getPrice(),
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
