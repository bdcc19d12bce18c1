package unnamed;

import com.welsaza.android.ui.UpsellFragment;
import com.welsaza.android.util.PurchasesUtils;

import java.util.ArrayList;
import java.util.List;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import com.welsaza.android.ui.OfferingFragment;

public final class UpsellPagerAdapter extends FragmentStateAdapter {

    @Override
    public int getItemCount() {
        // One page per purchase only when purchase types conflict. Otherwise there is a single
        // page, even for an empty list.
        return this.hasConflictingTypes ? this.purchases.size() : 1;
    }

    public final List purchases;
    public final boolean showAll;
    public final String source;
    public final boolean hasConflictingTypes;
    public final ArrayList fragments;

    public UpsellPagerAdapter(UpsellFragment owner, List purchases, boolean showAll, String source) {
        super(owner);
        // Both arguments are null-checked before anything is stored.
        purchases.getClass();
        source.getClass();

        this.purchases = purchases;
        this.showAll = showAll;
        this.source = source;
        this.hasConflictingTypes = PurchasesUtils.INSTANCE.getHasConflictingTypes(purchases);
        this.fragments = new ArrayList();
    }

    /**
     * Each page is an OfferingFragment with the same onboarding flag; the pages are kept in
     * fragments. With one page per offering, a page's EXTRA_FROM names its offering, whose packages
     * alone it offers; the single page has none and offers every package.
     */
    @Override
    public Fragment createFragment(int position) {
        OfferingFragment fragment = new OfferingFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("OfferingFragment.EXTRA_IN_ONBOARDING", this.showAll);
        if (this.hasConflictingTypes) {
            arguments.putString("OfferingFragment.EXTRA_FROM", ((PurchasesUtils.Offering) this.purchases.get(position)).getIdentifier());
        }
        fragment.setArguments(arguments);
        this.fragments.add(fragment);
        return fragment;
    }
}
