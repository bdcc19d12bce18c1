package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's RecyclerView holders; RecyclerAdapterBase works with this type.
 */
public abstract class RecyclerViewHolderBase extends RecyclerView.ViewHolder {

    public RecyclerViewHolderBase(View itemView) {
        super(itemView);
    }
}
