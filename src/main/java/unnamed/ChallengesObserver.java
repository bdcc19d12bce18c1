package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.welsaza.android.model.business.User;
import com.welsaza.android.model.ws.PaginatedQueryState;
import com.welsaza.android.model.ws.QueryState;
import com.welsaza.android.model.ws.QueryStateKt;
import com.welsaza.android.ui.ChallengesHistoryFragment;

import java.util.ArrayList;

public final class ChallengesObserver implements StateObserver {
  /**
   * Selects the state this observer handles: 0 means user stats, and any other value means
   * paginated history.
   */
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
          ChallengesAdapter adapter = fragment.adapter;
          // The stats are read from the state on every change, so a state without a result
          // replaces earlier stats.
          adapter.stats = (User.Stats) QueryStateKt.maybeResult(state);
          adapter.e(0);
          return;
        }
      default:
        {
          PaginatedQueryState state = (PaginatedQueryState) o;
          if (state instanceof PaginatedQueryState.Done) {
            HistoryFragmentCompanion companion = ChallengesHistoryFragment.Companion;
            RecyclerView recycler = fragment.getBinding().recycler;
            PagingListener pagingListener = fragment.pagingListener;
            // the last page arrived, so paging no longer needs to listen
            ArrayList listeners = recycler.u0;
            // The listener list may not exist yet when no listener was ever added.
            if (listeners != null) {
              listeners.remove(pagingListener);
            }
          }
          ChallengesAdapter adapter = fragment.adapter;
          // The new state is stored on every emission, whether or not paging is done, before the
          // adapter call below.
          adapter.state = state;
          adapter.d();
          return;
        }
    }
  }
}
