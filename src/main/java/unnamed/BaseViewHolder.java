package unnamed;

import android.view.ViewGroup;

public abstract class BaseViewHolder extends InflatedViewHolder {

    /**
     * Bind item data to view holder
     */
    public abstract void bindItem(Object item);
    
    
    /**
     * Subclasses supply the layout resource and receive the parent group.
     */
    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
