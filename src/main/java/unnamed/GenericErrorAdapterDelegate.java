/*
 * Builds a GenericErrorViewHolder for every view type, handing it this adapter for its retry
 * action.
 */
package unnamed;

import android.view.ViewGroup;

public final class GenericErrorAdapterDelegate extends ItemListAdapter {
    @Override
    public final RecyclerViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericErrorViewHolder(this, parent);
    }
}
