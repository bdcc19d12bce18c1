package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's RecyclerView adapters, all of which create RecyclerViewHolderBase holders.
 */
public abstract class RecyclerAdapterBase extends RecyclerView.Adapter<RecyclerViewHolderBase> {
}
