package unnamed;

import android.view.ViewGroup;

import com.welsaza.android.util.PurchasesUtils;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * The subscription packages of an offering, one PackageViewHolder row each. selectedPackage is
 * the highlighted row; onPackageSelected is told when the user picks another one.
 */
public final class PackageAdapter extends ItemListAdapter {
    /**
     * The same list as items.
     */
    public final ArrayList packages = this.items;
    public PurchasesUtils.Package selectedPackage;
    public Function1 onPackageSelected;

    @Override
    public final RecyclerViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackageViewHolder(this, parent);
    }

    /**
     * Redraws count rows from start.
     */
    public final void refreshRange(int start, int count) {
        notifyItemRangeChanged(start, count);
    }
}
