package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Holder whose item view is inflated from layoutId into parent's layout params, unattached.
 * Used as is for rows that bind nothing (loading, titles, view more).
 */
public class InflatedViewHolder extends RecyclerViewHolderBase {

    public InflatedViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }
}
