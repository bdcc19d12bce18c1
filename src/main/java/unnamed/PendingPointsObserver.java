/*
 * Observes two kinds of value on behalf of PendingPointsFragment and updates the fragment's
 * adapter. kind 0 receives paging states: it stores each state in the adapter and removes the
 * scroll listener once the state is Done. Any other kind receives a subscription and sets the
 * adapter's loaded flag from the entitlement's transient parking points. Both paths finish with
 * notifyDataSetChanged, which rebinds every row.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.welsaza.android.model.ws.PaginatedQueryState;
import com.welsaza.android.ui.PendingPointsFragment;
import com.welsaza.android.util.PurchasesUtils;

import java.util.ArrayList;
import androidx.lifecycle.Observer;

public final class PendingPointsObserver implements Observer {
    /**
     * 0 selects paging-state handling; any other value selects subscription handling.
     */
    public final int kind;

    /**
     * Fragment that owns the binding, scroll listener and adapter that both branches use.
     */
    public final PendingPointsFragment fragment;

    public PendingPointsObserver(PendingPointsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PendingPointsFragment pendingPointsFragment = this.fragment;
        switch (this.kind) {
            case 0:
                PaginatedQueryState state = (PaginatedQueryState) obj;
                // Once paging reports Done, the scroll listener is detached so it stops reacting
                // to scrolling.
                if (state instanceof PaginatedQueryState.Done) {
                    RecyclerView recycler = pendingPointsFragment.getBinding().recycler;
                    // If Done arrives again, remove is called a second time; RecyclerView ignores
                    // a listener that is not registered.
                    recycler.removeOnScrollListener(pendingPointsFragment.getScrollListener());
                }
                // The adapter receives every state, Done included, and is then refreshed.
                PendingPointsAdapter pendingPointsAdapter = pendingPointsFragment.getAdapter();
                pendingPointsAdapter.queryState = state;
                // Every visible row is rebound, because queryState can affect any of them.
                pendingPointsAdapter.notifyDataSetChanged();
                break;
            default:
                PurchasesUtils.Subscription subscription = (PurchasesUtils.Subscription) obj;
                // Stays 0 when the subscription or its entitlement is null, so a missing
                // entitlement counts as no points.
                int transientParkingPoints = 0;
                PendingPointsAdapter pendingPointsAdapter2 = pendingPointsFragment.getAdapter();
                PurchasesUtils.Entitlement permitAll;
                // The entitlement is assigned inside the condition and read only when the
                // subscription is non-null.
                if (subscription != null && (permitAll = subscription.getEntitlement()) != null) {
                    transientParkingPoints = permitAll.getTransientParkingPoints();
                }
                // Only a strictly positive count sets loaded; for example 3 gives true, and 0 or
                // -1 gives false.
                pendingPointsAdapter2.loaded = transientParkingPoints > 0;
                pendingPointsAdapter2.notifyDataSetChanged();
                break;
        }
    }
}
