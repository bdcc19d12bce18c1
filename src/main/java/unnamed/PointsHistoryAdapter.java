package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaza.android.R;
import com.welsaza.android.model.business.PointsHistory;
import com.welsaza.android.model.ws.PaginatedQueryState;
import com.welsaza.android.ui.PointsHistoryFragment;
import com.welsaza.android.util.FormatUtils;

import java.util.List;

/**
 * Row layout: row 0 holds actions. Row 1 holds the title, loading or empty state. Rows from 2 map
 * to result entries, and the final row may become a load-more or error row.
 */
public final class PointsHistoryAdapter extends RecyclerAdapterBase {
    private static final int TYPE_ACTIONS = 1;
    private static final int TYPE_LOADING = 2;
    private static final int TYPE_VOID = 3;
    private static final int TYPE_TITLE = 4;
    private static final int TYPE_ITEM = 5;
    private static final int TYPE_LOAD_MORE_ITEM = 6;
    private static final int TYPE_LOAD_MORE_ERROR = 7;

    public boolean isLoadingMore;
    public PaginatedQueryState state;
    public int loadedCount;
    public final PointsHistoryFragment fragment;

    public PointsHistoryAdapter(PointsHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        List items = state != null ? state.getResult() : null;
        // Two fixed rows are added to the result size. Example: 5 entries give 7 rows, and no
        // state or result gives 2.
        return (items != null ? items.size() : 0) + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The actions row comes first in every state.
        if (0 == position) {
            return TYPE_ACTIONS;
        }
        // With no state, or loading with no result yet, the count is 2 and row 1 shows the loading
        // view.
        if (state == null || ((state instanceof PaginatedQueryState.Loading)
                        && (state == null || state.getResult() == null))) {
            return TYPE_LOADING;
        }
        // A finished query with no entries shows the empty state in row 1.
        if (state instanceof PaginatedQueryState.Done
                && (state == null || state.getResult() == null || state.getResult().isEmpty())) {
            return TYPE_VOID;
        }
        if (1 == position) {
            return TYPE_TITLE;
        }
        // Until the query is Done, the final position, which would otherwise map to the last
        // entry, shows a load-more or error row.
        if (!(state instanceof PaginatedQueryState.Done)
                && position >= getItemCount() - 1) {
            // Success and Loading get the load-more row. Any other state gets the error row.
            if ((state instanceof PaginatedQueryState.Success)
                    || (state instanceof PaginatedQueryState.Loading)) {
                return TYPE_LOAD_MORE_ITEM;
            } else {
                return TYPE_LOAD_MORE_ERROR;
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderBase holder, int position) {
        PaginatedQueryState historyState = state;
        if (holder instanceof PointsItemViewHolder) {
            PointsItemViewHolder vh = (PointsItemViewHolder) holder;
            PointsHistory.Item item = null;
            if (historyState != null
                    && historyState.getResult() != null) {
                // Subtracts the two fixed rows. Example: position 2 reads entry 0.
                item = (PointsHistory.Item) historyState.getResult().get(position - 2);
            }
            if (item != null) {
                View view = vh.itemView;
                vh.binding().iconImage.setImageResource(item.getImageResId());
                vh.binding().titleText.setText(item.getName());
                // Positive points show as gained, negative as lost, and zero hides the text.
                if(item.getPoints() > 0){
                    TextView pointsText = vh.binding().pointsText;
                    Resources resources = view.getResources();
                    pointsText.setText(resources.getQuantityString(R.plurals.spotcoins_gained, item.getPoints(), StringFormatter.formatCount(view, Integer.valueOf(item.getPoints()))));
                    vh.binding().pointsText.setTextColor(ColorCompat.getColor(view.getContext(), R.color.banana));
                    vh.binding().pointsText.setVisibility(View.VISIBLE);
                }
                else if (item.getPoints() < 0){
                    TextView pointsText = vh.binding().pointsText;
                    Resources resources = view.getResources();
                    // The absolute value gives the plural a positive count. Example: -5 is shown
                    // as 5 lost.
                    pointsText.setText(resources.getQuantityString(R.plurals.spotcoins_lost, Math.abs(item.getPoints()), StringFormatter.formatCount(view, Integer.valueOf(Math.abs(item.getPoints())))));
                    vh.binding().pointsText.setTextColor(ColorCompat.getColor(view.getContext(), R.color.raspberry));
                    vh.binding().pointsText.setVisibility(View.VISIBLE);
                }
                else {
                    vh.binding().pointsText.setVisibility(View.GONE);
                }
                vh.binding().hintText.setText(
                        item.getHintText(view.getContext()));
                // The hint is hidden when it is null or blank.
                vh.binding().hintText.setVisibility(vh.binding().hintText.getText() != null
                        && !StringUtils.isBlank(
                        vh.binding().hintText.getText())
                        ? View.VISIBLE : View.GONE);
                vh.binding().dateText.setText(FormatUtils.INSTANCE.dateTime(view.getContext(),
                        item.getDate()));

                if (item.getPictureUrl() != null
                        && !StringUtils.isBlank(item.getPictureUrl())) {
                    vh.binding().picture.setVisibility(View.VISIBLE);
                    com.bumptech.glide.a.d(view.getContext().getApplicationContext()).a(Drawable.class)
                                    .J(CircularJavaUtils.transformOptions(new MultiTypeHolder(13, false)))
                                    .H(Uri.parse(item.getPictureUrl().startsWith("http")
                                                    ? item.getPictureUrl()
                                                    : (item.getPictureUrl().startsWith("//")
                                                            ? "https:" + item.getPictureUrl()
                                                            : "https://" + item.getPictureUrl()))
                                    )
                                    .E(vh.binding().picture);

                } else {
                    vh.binding().picture.setVisibility(View.GONE);
                }
            } else {
                // Reached when there is no state or result to take the entry from.
                Logger2.error("no activity at position " + position + " for ActivityViewHolder");
            }
        } else if (holder instanceof GenericErrorViewHolder) {
            // An Error state passes its response to the error row. A Failure state passes null.
            if (historyState instanceof PaginatedQueryState.Error) {
                ((GenericErrorViewHolder) holder)
                        .showError(((PaginatedQueryState.Error) historyState).getResponse());
            } else if (historyState instanceof PaginatedQueryState.Failure) {
                ((GenericErrorViewHolder) holder).showError(null);
            } else {
                Logger2.error("historyState not in error or failure for ErrorViewHolder");
            }
        }
    }

    @Override
    public RecyclerViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                return new PointsItemViewHolder(parent);
            case TYPE_TITLE:
                return new SimpleViewHolder(parent, R.layout.item_points_history_title);
            case TYPE_ACTIONS:
                return new ActionsViewHolder(this, parent);
            case TYPE_LOADING:
                return new SimpleViewHolder(parent, R.layout.item_points_history_loading);
            case TYPE_VOID:
                return new EmptyStateViewHolder(this, parent);
            case TYPE_LOAD_MORE_ERROR:
                return new GenericErrorViewHolder(this, parent);
            case TYPE_LOAD_MORE_ITEM:
                return new SimpleViewHolder(parent, R.layout.item_crowdsource_view_more);
        }
        // Unmapped view types are logged and return null.
        Logger2.error("unknown view type");
        return null;
    }

}
