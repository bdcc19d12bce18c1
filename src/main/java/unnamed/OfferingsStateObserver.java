/*
 * Observes the offerings state and drives the fragment's screen. Loading shows the progress bar,
 * Error shows the error view, and Success shows the offering layout. On Success it filters
 * packages by the fragment's source offering id, fills the adapter, binds the offering and
 * schedules a delayed runnable. Equality and hashing go through a function reference to the
 * fragment's onOfferingsChanged, so observers are compared by the reference they wrap, not by
 * observer identity.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.OfferingFragment;
import com.welsaza.android.util.PurchasesUtils;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;

public final class OfferingsStateObserver implements Observer, FunctionAdapter {

    public final OfferingFragment fragment;

    public OfferingsStateObserver(OfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean equals(Object o) {
        // Any object that is both an Observer and a FunctionAdapter is compared by its delegate,
        // not only this class.
        if (o instanceof Observer && o instanceof FunctionAdapter)
            return Objects.equals(this.getFunctionDelegate(), ((FunctionAdapter) o).getFunctionDelegate());
        else
            return false;
    }

    @Override
    public Function getFunctionDelegate() {
        // A new reference is built on each call; the name and signature strings must match the
        // fragment's method.
        return new FunctionReferenceImpl(1, this.fragment, OfferingFragment.class, "onOfferingsChanged", "onOfferingsChanged(Lcom/welsaza/android/util/PurchasesUtils$OfferingsState;)V", 0);
    }

    @Override
    public int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public void onChanged(Object data) {
        OfferingFragment currentReceiver = this.fragment;
        String source = currentReceiver.getSource();
        PackageAdapter packageAdapter = currentReceiver.packageAdapter;
        // Loading is matched by type, Error by equality with its singleton, and Success by type.
        if (data instanceof PurchasesUtils.OfferingsState.Loading) {
            View progressBar = currentReceiver.getBinding().offeringProgress;
            progressBar.setVisibility(View.VISIBLE);
            View errorView = currentReceiver.getBinding().offeringErrorView;
            errorView.setVisibility(View.GONE);
            View offeringLayout = currentReceiver.getBinding().offeringLayout;
            offeringLayout.setVisibility(View.GONE);
        } else if (((PurchasesUtils.OfferingsState) data).equals(PurchasesUtils.OfferingsState.Error.INSTANCE)) {
            View progressBar = currentReceiver.getBinding().offeringProgress;
            progressBar.setVisibility(View.GONE);
            View errorView = currentReceiver.getBinding().offeringErrorView;
            errorView.setVisibility(View.VISIBLE);
            View offeringLayout = currentReceiver.getBinding().offeringLayout;
            offeringLayout.setVisibility(View.GONE);
        } else if (data instanceof PurchasesUtils.OfferingsState.Success) {
            View progressBar = currentReceiver.getBinding().offeringProgress;
            progressBar.setVisibility(View.GONE);
            View errorView = currentReceiver.getBinding().offeringErrorView;
            errorView.setVisibility(View.GONE);
            View offeringLayout = currentReceiver.getBinding().offeringLayout;
            offeringLayout.setVisibility(View.VISIBLE);
            PurchasesUtils.OfferingsState.Success state = (PurchasesUtils.OfferingsState.Success) data;
            Iterable offerings = state.getOfferings();
            // The list is presized to the offerings count, or 10 when that size is unknown.
            ArrayList packageLists = new ArrayList(CollectionsKt.collectionSizeOrDefault(offerings, 10));
            for (Object element : offerings) {
                PurchasesUtils.Offering offering = (PurchasesUtils.Offering) element;
                packageLists.add(offering.getPackages());
            }
            // All packages are flattened into one list, keeping offering order.
            Iterable allPackages = CollectionsKt.flatten(packageLists);
            ArrayList filteredPackages = new ArrayList<>();
            for (Object element : allPackages) {
                PurchasesUtils.Package pkg = (PurchasesUtils.Package) element;
                String value = source;
                // A missing or blank offering id keeps every package
                if (value == null || StringsKt.isBlank(value) || Objects.equals(pkg.getPresentedOfferingContext().getOfferingIdentifier(), source)) {
                    filteredPackages.add(element);
                }
            }
            List packages = filteredPackages;
            // If filtering leaves nothing, an IllegalStateException is reported, for example "Had
            // 0 packages to offer out of 2 state.offerings ([a, b])". The fragment is then told it
            // is not subscribed, and the adapter is left untouched.
            if (packages.isEmpty()) {
                TrackHelper trackHelper = TrackHelper.INSTANCE;
                StringBuilder sb = new StringBuilder().append("Had 0 packages to offer out of ").append(state.getOfferings().size()).append(" state.offerings (");
                Iterable offeringsToName = state.getOfferings();
                ArrayList identifiers = new ArrayList(CollectionsKt.collectionSizeOrDefault(offeringsToName, 10));
                for (Object item : offeringsToName) {
                    PurchasesUtils.Offering offering = (PurchasesUtils.Offering) item;
                    identifiers.add(offering.getIdentifier());
                }
                trackHelper.error(new IllegalStateException(sb.append(identifiers).append(')').toString()));
                currentReceiver.notifySubscribed(false);
                return;
            }
            // The selection callback is set before setItems, so it is in place when the new items
            // are shown.
            packageAdapter.onPackageSelected = new AppCallbackDispatcher(13, currentReceiver, data);
            packageAdapter.setItems(packages);
            // A package already selected in the adapter is kept; otherwise the first filtered
            // package is used, which exists because the empty case returned above.
            currentReceiver.bindOffering(state.getOfferings(), packageAdapter.selectedPackage != null ? packageAdapter.selectedPackage : (PurchasesUtils.Package) CollectionsKt.first(packages));
            // The runnable posts to the main looper after 3000 ms, and the same handler is passed
            // to the scroll listener.
            Handler handler = new Handler(Looper.getMainLooper());
            OfferingRunnable scroll = new OfferingRunnable(currentReceiver, 26);
            handler.postDelayed(scroll, 3000L);
            currentReceiver.getBinding().entitlementsScrollView.setOnScrollChangeListener(new AppListenerAdapter(handler, 17));
        } else {
            // Reached only by an OfferingsState subtype matched by none of the branches above.
            throw new NoWhenBranchMatchedException();
        }
    }
}
