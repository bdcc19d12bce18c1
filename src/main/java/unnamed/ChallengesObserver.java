/*
 * Passes observed updates for a challenges history screen into its adapter, with the `kind` given
 * at construction choosing the branch. Kind 0 takes a query state, stores its result as the
 * adapter's stats (`maybeResult` may yield none) and redraws item 0. Any other kind takes a
 * paginated state, removes the recycler's scroll listener once the state is `Done`, then stores
 * the state and redraws the whole list.
 */
package unnamed;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.welsaza.android.model.business.User;
import com.welsaza.android.model.ws.PaginatedQueryState;
import com.welsaza.android.model.ws.QueryState;
import com.welsaza.android.model.ws.QueryStateKt;
import com.welsaza.android.ui.ChallengesHistoryFragment;

public final class ChallengesObserver implements Observer {
  public final int kind;
  public final ChallengesHistoryFragment fragment;

  public ChallengesObserver(ChallengesHistoryFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object o) {
    int kind = this.kind;
    ChallengesHistoryFragment fragment = this.fragment;
    switch (kind) {
      case 0:
        {
          QueryState state = (QueryState) o;
          ChallengesHistoryAdapter adapter = fragment.getAdapter();
          adapter.stats = (User.Stats) QueryStateKt.maybeResult(state);
          // Only item 0 is redrawn, since only the stats changed.
          adapter.notifyItemChanged(0);
          return;
        }
      default:
        {
          PaginatedQueryState state = (PaginatedQueryState) o;
          if (state instanceof PaginatedQueryState.Done) {
            RecyclerView recycler = fragment.getBinding().recycler;
            // the last page arrived, so paging no longer needs to listen
            recycler.removeOnScrollListener(fragment.getScrollListener());
          }
          ChallengesHistoryAdapter adapter = fragment.getAdapter();
          adapter.state = state;
          // The page state can change any row or the row count, so every item is redrawn.
          adapter.notifyDataSetChanged();
          return;
        }
    }
  }
}
