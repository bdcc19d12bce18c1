/*
 * Builds one of several values for a PlaceSearchFragment, choosing the value by the integer given
 * at construction. Selector 0 builds a PlaceSearchAdapter and 2 a vertical LinearLayoutManager,
 * while any value other than 0, 1 and 2 wraps the current map-filter vertical in
 * NonNullMutableLiveData. Selector 1 runs the add-calendar action: it requests calendar permission
 * for entitled users and shows an upsell dialog to everyone else. Each branch reads the fragment's
 * context or activity when invoke runs, so invoke throws if the fragment is not attached at that
 * moment.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welsaza.android.R;
import com.welsaza.android.model.business.RootMapFilters;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.PlaceSearchFragment;
import com.welsaza.android.util.NonNullMutableLiveData;
import com.welsaza.android.util.PurchasesUtils;
import com.welsaza.android.util.RootMapFiltersUtils;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class PlaceSearchSupplier implements Function0 {
    /**
     * Picks the branch of invoke: 0, 1, 2, or any other value for the default branch.
     */
    public final int switchingField;
    public final PlaceSearchFragment hostFragment;

    public PlaceSearchSupplier(PlaceSearchFragment placeSearchFragment, int st) {
        switchingField = st;
        hostFragment = placeSearchFragment;
    }

    @Override
    public final Object invoke() {
        switch(switchingField) {
            case 0:
                PlaceSearchLog placeSearchLog = PlaceSearchFragment.COMPANION;
                Context context = hostFragment.requireContext();
                return new PlaceSearchAdapter(Objects.requireNonNull(context));
            case 1:
                PlaceSearchLog placeSearchLog2 = PlaceSearchFragment.COMPANION;
                PurchasesUtils purchasesUtils = PurchasesUtils.INSTANCE;
                PlaceSearchFragment fragment = hostFragment;
                FragmentActivity fragmentActivity = fragment.requireActivity();
                PurchasesUtils.Subscription subscription = purchasesUtils.getSubscription(fragmentActivity);
                PurchasesUtils.Entitlement entitlement;
                // The permission path is taken only when a subscription exists and its entitlement
                // grants calendar recommendations; no subscription, no entitlement, or an
                // entitlement without that grant leads to the upsell.
                if(subscription == null || (entitlement = subscription.getEntitlement()) == null
                        || !entitlement.getCalendarRecommendations()) {
                    FragmentActivity localActivity = fragment.requireActivity();
                    Iterable<PurchasesUtils.Offering> offeringList = purchasesUtils.getOfferings(localActivity);
                    // With no offerings at all, the failure is logged and invoke returns null
                    // instead of Unit.
                    if(offeringList == null) {
                        LogDispatcher.e("PlaceSearchSupplier", "no relevant offering found for calendar recommendations");
                        return null;
                    }
                    PurchasesUtils.Offering offering = null;
                    // The first offering whose entitlement grants calendar recommendations is
                    // chosen, and its display name fills the dialog message.
                    for(PurchasesUtils.Offering offerings: offeringList)
                        if(offerings.getEntitlement().getCalendarRecommendations()) {
                            offering = offerings;
                            break;
                        }
                    if(offering!=null) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.requireContext());
                        String message = fragment.requireActivity().getString(R.string.upsell_dialog_calendar_recommendations, offering.getEntitlement().getDisplayName());
                        // The message is set directly on the builder's params object.
                        AlertParams params = (AlertParams) alertDialogBuilder.params;
                        params.message = message;
                        // The dialog cannot be dismissed without a button, and the listener learns
                        // which one was pressed: 0 for the negative button, 1 for the positive.
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setNegativeButton(R.string.upsell_dialog_calendar_recommendations_action_no, new PlaceSearchDialogListener(fragment, 0));
                        alertDialogBuilder.setPositiveButton(R.string.action_continue, new PlaceSearchDialogListener(fragment, 1));
                        alertDialogBuilder.show();
                        // Unit means an action ran; null is returned only in the two logged
                        // failure cases.
                        return UnitValue.INSTANCE;
                    }
                    else {
                        LogDispatcher.e("PlaceSearchSupplier", "no relevant offering found for calendar recommendations");
                        return null;
                    }
                } else {
                    TrackHelper.INSTANCE.searchAddCalendarClicked();
                    // Requests READ_CALENDAR with request code 24, supplying a rationale title and
                    // message.
                    PermissionHelper.requestPermission(R.string.rationale_calendar_permission_title, R.string.rationale_calendar_permission_message, 24, fragment, "android.permission.READ_CALENDAR", null);
                    return UnitValue.INSTANCE;
                }
            case 2:
                PlaceSearchLog placeSearchLog3 = PlaceSearchFragment.COMPANION;
                // Throws if the fragment is not attached; the returned context builds the layout
                // manager.
                Context layoutContext = hostFragment.requireContext();
                // Orientation 1 is vertical, and false keeps items in normal rather than reversed
                // order.
                return new LinearLayoutManager(layoutContext, 1, false);
            default:
                // Reached for every selector other than 0, 1 and 2.
                placeSearchLog = PlaceSearchFragment.COMPANION;
                RootMapFiltersUtils rootMapFiltersUtils = RootMapFiltersUtils.INSTANCE;
                FragmentActivity activity = hostFragment.requireActivity();
                RootMapFilters.Vertical vertical = rootMapFiltersUtils.get(activity).getVertical();
                // The live data starts with the vertical taken from the activity's current root
                // map filters.
                return new NonNullMutableLiveData<RootMapFilters.Vertical>(vertical);
        }
    }
}
