/*
 * Recycler adapter for a paginated points history, driven by the PaginatedQueryState held in
 * state. Row 0 is always the balance header. Row 1 is a loading row, an empty-state row or the
 * list title, depending on state. History entries follow from row 2, and while the query is not
 * Done one last row shows load-more progress or an error. getItemViewType picks the row type,
 * onCreateViewHolder maps it to a holder and onBindViewHolder fills that holder from state and
 * loadedCount.
 */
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
import com.welsaza.android.util.NavigationUtils;

import java.util.List;
import androidx.core.content.ContextCompat;
import android.util.Log;
import kotlin.text.StringsKt;
import com.welsaza.android.util.extension.LocaleKt;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.Glide;

public final class PointsHistoryAdapter extends RecyclerAdapterBase {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; each maps to
     * one holder kind.
     */
    private static final int TYPE_ACTIONS = 1;
    private static final int TYPE_LOADING = 2;
    private static final int TYPE_VOID = 3;
    private static final int TYPE_TITLE = 4;
    private static final int TYPE_ITEM = 5;
    private static final int TYPE_LOAD_MORE_ITEM = 6;
    private static final int TYPE_LOAD_MORE_ERROR = 7;

    public boolean isLoadingMore;
    /**
     * While null, only the header and a loading row are shown, since the count is 2 and row 1
     * resolves to the loading type.
     */
    public PaginatedQueryState state;
    public int loadedCount;
    public final PointsHistoryFragment fragment;

    public PointsHistoryAdapter(PointsHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        List items = state != null ? state.getResult() : null;
        // Two fixed rows are added to the result size, plus a load-more or error row while a
        // result is loaded and the query is not Done. Example: 5 entries give 7 rows once Done,
        // and no state or result gives 2.
        return (items != null ? items.size() + (state instanceof PaginatedQueryState.Done ? 0 : 1) : 0) + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the header in every state, before any state is checked.
        if (0 == position) {
            return TYPE_ACTIONS;
        }
        // Covers both a missing state and a first page still loading with no result; only row 1
        // can reach here, because the count is 2 in that case.
        if (state == null || ((state instanceof PaginatedQueryState.Loading)
                        && (state == null || state.getResult() == null))) {
            return TYPE_LOADING;
        }
        // A finished query with a null or empty result shows the empty-state row in row 1; the
        // count is 2 here, so no entry rows follow.
        if (state instanceof PaginatedQueryState.Done
                && (state == null || state.getResult() == null || state.getResult().isEmpty())) {
            return TYPE_VOID;
        }
        // With entries present, row 1 is the title, so entry i sits at row i + 2.
        if (1 == position) {
            return TYPE_TITLE;
        }
        // Until the query is Done, the extra final position shows a load-more or error row.
        if (!(state instanceof PaginatedQueryState.Done)
                && position >= getItemCount() - 1) {
            // Success or Loading gets the load-more row; any other state that is not Done, such as
            // Error or Failure, gets the error row.
            if ((state instanceof PaginatedQueryState.Success)
                    || (state instanceof PaginatedQueryState.Loading)) {
                return TYPE_LOAD_MORE_ITEM;
            } else {
                return TYPE_LOAD_MORE_ERROR;
            }
        }
        // Rows between the title and the optional last row are history entries.
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderBase holder, int position) {
        // state is read once, so every branch below works on the same value.
        PaginatedQueryState historyState = state;
        if (holder instanceof ActionsViewHolder) {
            // The balance (loadedCount, set from the observed points) and the redeem action, which
            // opens the PayPal payout.
            PointsHistoryHeaderBinding header = PointsHistoryHeaderBinding.bind(holder.itemView);
            header.balanceItem.setValue(LocaleKt.toLocaleString(Integer.valueOf(loadedCount), holder.itemView.getContext()));
            header.redeemButton.setOnClickListener(v -> NavigationUtils.INSTANCE.openPayoutDialog(fragment.requireActivity()));
        } else if (holder instanceof CrowdsourcePointsGainViewHolder) {
            CrowdsourcePointsGainViewHolder vh = (CrowdsourcePointsGainViewHolder) holder;
            PointsHistory.Item item = null;
            if (historyState != null
                    && historyState.getResult() != null) {
                // Rows 0 and 1 are header and title, so the entry index is position - 2; row 5
                // binds entry 3.
                item = (PointsHistory.Item) historyState.getResult().get(position - 2);
            }
            if (item != null) {
                View view = vh.itemView;
                vh.getBinding().iconImage.setImageResource(item.getImageResId());
                vh.getBinding().titleText.setText(item.getName());
                // Positive points use the gained plural in banana; negative points use the lost
                // plural with the absolute value, so -15 reads as 15 lost, in raspberry; zero
                // hides the text.
                if(item.getPoints() > 0){
                    TextView pointsText = vh.getBinding().pointsText;
                    Resources resources = view.getResources();
                    pointsText.setText(resources.getQuantityString(R.plurals.spotcoins_gained, item.getPoints(), LocaleKt.toLocaleString(Integer.valueOf(item.getPoints()), view.getContext())));
                    vh.getBinding().pointsText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.banana));
                    vh.getBinding().pointsText.setVisibility(View.VISIBLE);
                }
                else if (item.getPoints() < 0){
                    TextView pointsText = vh.getBinding().pointsText;
                    Resources resources = view.getResources();
                    pointsText.setText(resources.getQuantityString(R.plurals.spotcoins_lost, Math.abs(item.getPoints()), LocaleKt.toLocaleString(Integer.valueOf(Math.abs(item.getPoints())), view.getContext())));
                    vh.getBinding().pointsText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.raspberry));
                    vh.getBinding().pointsText.setVisibility(View.VISIBLE);
                }
                else {
                    vh.getBinding().pointsText.setVisibility(View.GONE);
                }
                vh.getBinding().hintText.setText(
                        item.getHintText(view.getContext()));
                // The hint is hidden when its text is null or blank.
                vh.getBinding().hintText.setVisibility(vh.getBinding().hintText.getText() != null
                        && !StringsKt.isBlank(
                        vh.getBinding().hintText.getText())
                        ? View.VISIBLE : View.GONE);
                vh.getBinding().dateText.setText(FormatUtils.INSTANCE.dateTime(view.getContext(),
                        item.getDate()));

                // A missing or blank picture URL hides the image view; the hide matters because
                // recycled holders keep the visibility set for an earlier row.
                if (item.getPictureUrl() != null
                        && !StringsKt.isBlank(item.getPictureUrl())) {
                    vh.getBinding().picture.setVisibility(View.VISIBLE);
                    Glide.with(view.getContext().getApplicationContext()).as(Drawable.class)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .load(Uri.parse(item.getPictureUrl().startsWith("http")
                                                    ? item.getPictureUrl()
                                                    : (item.getPictureUrl().startsWith("//")
                                                            ? "https:" + item.getPictureUrl()
                                                            : "https://" + item.getPictureUrl()))
                                    )
                                    .into(vh.getBinding().picture);

                } else {
                    vh.getBinding().picture.setVisibility(View.GONE);
                }
            } else {
                // Reached when state or its result is null at bind time; the row's views are left
                // as they were.
                Log.e("PointsHistoryAdapter", "no activity at position " + position + " for ActivityViewHolder");
            }
        } else if (holder instanceof GenericErrorViewHolder) {
            // Error passes its response to the holder; Failure has none, so null is passed.
            if (historyState instanceof PaginatedQueryState.Error) {
                ((GenericErrorViewHolder) holder)
                        .showError(((PaginatedQueryState.Error) historyState).getResponse());
            } else if (historyState instanceof PaginatedQueryState.Failure) {
                ((GenericErrorViewHolder) holder).showError(null);
            } else {
                Log.e("PointsHistoryAdapter", "historyState not in error or failure for ErrorViewHolder");
            }
        }
    }

    @Override
    public RecyclerViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // Title, loading, load-more and empty-state holders get no binding in onBindViewHolder;
        // their layouts are shown as inflated.
        switch (viewType) {
            case TYPE_ITEM:
                return new CrowdsourcePointsGainViewHolder(parent);
            case TYPE_TITLE:
                return new InflatedViewHolder(parent, R.layout.item_points_history_title);
            case TYPE_ACTIONS:
                return new ActionsViewHolder(this, parent);
            case TYPE_LOADING:
                return new InflatedViewHolder(parent, R.layout.item_points_history_loading);
            case TYPE_VOID:
                return new EmptyStateViewHolder(this, parent);
            case TYPE_LOAD_MORE_ERROR:
                return new GenericErrorViewHolder(this, parent);
            case TYPE_LOAD_MORE_ITEM:
                return new InflatedViewHolder(parent, R.layout.item_crowdsource_view_more);
        }
        // An unmapped view type is logged and null is returned as the holder.
        Log.e("PointsHistoryAdapter", "unknown view type");
        return null;
    }

    /**
     * Row 0: the balance header with its redeem action.
     */
    public static final class ActionsViewHolder extends InflatedViewHolder {
        public final PointsHistoryAdapter adapter;

        public ActionsViewHolder(PointsHistoryAdapter adapter, ViewGroup parent) {
            super(parent, R.layout.item_points_history_header);
            this.adapter = adapter;
        }
    }

    /**
     * Shown in row 1 when the query finished without any history entry.
     */
    public static final class EmptyStateViewHolder extends InflatedViewHolder {
        public final PointsHistoryAdapter adapter;

        public EmptyStateViewHolder(PointsHistoryAdapter adapter, ViewGroup parent) {
            super(parent, R.layout.item_points_history_empty);
            this.adapter = adapter;
        }
    }
}
