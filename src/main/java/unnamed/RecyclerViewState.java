/*
 * Mutable holder for a RecyclerView with a pending position and offset, inner padding and a
 * remeasure flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewState {
    public boolean needsRemeasure;
    public int pendingPosition;
    public int pendingOffset;
    public RecyclerView recyclerView;
    public int innerPadding;
}
