/*
 * Adapter over the items list; each bound position passes its element to the view holder's
 * bindItem. setItems replaces the contents, runs the onDataChanged hook, and then reports the
 * change as ranges.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter extends RecyclerAdapterBase {

    public final ArrayList items = new ArrayList();

    public ItemListAdapter() {
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderBase viewHolderBase, int position) {
        this.bindItem((BaseViewHolder)viewHolderBase, position);
    }

    public final void clear() {
        // The count is taken before clearing, because afterwards it would be 0 and nothing would
        // be reported as removed.
        int wasItemCount = this.getItemCount();
        this.items.clear();
        this.notifyItemRangeRemoved(0, wasItemCount);
    }

    public void bindItem(BaseViewHolder baseViewHolder, int position) {
        Object value = this.items.get(position);
        baseViewHolder.bindItem(value);
    }

    public void onDataChanged() {
    }

    public final void setItems(List list) {
        // itemCount is the old size and wasItemCount is the new one. With 5 old and 3 new this
        // reports changed(0, 3) and removed(3, 2); with 3 old and 5 new it reports changed(0, 3)
        // and inserted(3, 2).
        int itemCount = this.getItemCount();
        this.items.clear();
        this.items.addAll(list);
        this.onDataChanged();
        int wasItemCount = this.getItemCount();
        if(wasItemCount < itemCount) {
            this.notifyItemRangeChanged(0, wasItemCount);
            this.notifyItemRangeRemoved(wasItemCount, itemCount - wasItemCount);
        } else if(wasItemCount == itemCount) {
            this.notifyItemRangeChanged(0, wasItemCount);
        } else {
            this.notifyItemRangeChanged(0, itemCount);
            this.notifyItemRangeInserted(itemCount, wasItemCount - itemCount);
        }
    }

    public ItemListAdapter(List itemData) {
        this();
        this.setItems(itemData);
    }
}
