package unnamed;

import android.view.ViewGroup;

public abstract class BaseViewHolder<T> extends InflatedViewHolder {

    /**
     * Bind item data to view holder
     */
    public abstract void bindItem(T item);
    
    
    /**
     * Subclasses supply the layout resource and receive the parent group.
     */
    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
