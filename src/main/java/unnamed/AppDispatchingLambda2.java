/*
 * Turns two one-argument callbacks into work on the captured objects. Index 2 saves a location
 * once a payment arrives, and index 14 switches a review toolbar's send item between its normal
 * state and a loading view. Any other index throws IllegalArgumentException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import com.mapbox.common.location.Location;
import com.mapbox.geojson.Point;
import com.welsaza.android.R;
import com.welsaza.android.model.business.Payment;
import com.welsaza.android.model.business.SpotInfo;
import com.welsaza.android.ui.UserReviewFragment;
import com.welsaza.android.ui.VenueSearchFragment;
import com.welsaza.android.ui.mapsheet.SaveLocationSheet;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import com.welsaza.android.util.ActiveParkUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

/**
 * One Function1 class serving several call sites. switchIndex picks the branch, and the types held
 * in capturedA and capturedB depend on that branch. Pairing an index with other captured types
 * throws ClassCastException.
 */
public final class AppDispatchingLambda2 implements Function1 {
    public final Object capturedA;
    public final Object capturedB;
    public final int switchIndex;

    public AppDispatchingLambda2(int switchIndex, Object capturedA, Object capturedB) {
        this.switchIndex = switchIndex;
        this.capturedA = capturedA;
        this.capturedB = capturedB;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchIndex) {
            case 2:
                // For index 2, capturedA is the sheet and capturedB is the Point to save.
                SaveLocationSheet saveLocationSheet = (SaveLocationSheet) this.capturedA;
                ((Payment) obj).getClass();
                // The payment is only checked for null, through getClass. The save uses the
                // captured point and nothing from the payment.
                saveLocationSheet.saveLocation((Point) this.capturedB);
                return Unit.INSTANCE;
            case 14:
                UserReviewFragment userReviewFragment = (UserReviewFragment) this.capturedA;
                View parentView = (View) this.capturedB;
                // Unboxing throws NullPointerException if obj is null.
                boolean loading = (Boolean) obj;
                // findItem returns null if the menu has no sendItem, and the next line would then
                // throw.
                MenuItem menuItem = userReviewFragment.getBinding().toolbar.getMenu().findItem(R.id.sendItem);
                // The send item stays disabled while loading, so it can't start a second send. A
                // false value enables it again and clears the action view.
                menuItem.setEnabled(!loading);
                // While sending, show a progress view in place of the send action
                menuItem.setActionView(loading
                        ? LayoutInflater.from(userReviewFragment.getContext())
                        .inflate(R.layout.menu_item_loading_inverse, (ViewGroup) parentView, false) : null);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("unknown kind " + this.switchIndex);
        }
    }
}
