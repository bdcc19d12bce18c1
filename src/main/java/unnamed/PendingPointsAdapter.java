/*
 * Recycler adapter for a pending points screen. It shows a balance header, a list title, one row
 * per history item from a paginated query, and a trailing row for loading more or showing an
 * error. The caller sets queryState and balance, and the item count and view types are derived
 * from them on each call, so the list must be notified after every change. Loading and empty
 * states replace everything below the header with a single row.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welsaza.android.R;
import com.welsaza.android.model.business.PointsHistory;
import com.welsaza.android.model.ws.PaginatedQueryState;
import com.welsaza.android.ui.PendingPointsFragment;
import com.welsaza.android.ui.component.StaticFormItem;
import com.welsaza.android.util.AppViewBinding;
import com.welsaza.android.util.FormatUtils;
import com.welsaza.android.util.extension.LocaleKt;

import java.util.Collection;
import java.util.List;
import androidx.core.content.ContextCompat;
import android.util.Log;
import kotlin.text.StringsKt;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PendingPointsAdapter extends RecyclerAdapterBase {
    /**
     * View type codes. getItemViewType picks one for each position from the query state, and
     * onCreateViewHolder maps each code to a holder.
     */
    private static final int VIEW_TYPE_ACTIVITY = 5;
    private static final int VIEW_TYPE_ACTIVITY_EMPTY = 3;
    private static final int VIEW_TYPE_ACTIVITY_HEADER = 4;
    private static final int VIEW_TYPE_ACTIVITY_LIST_ERROR = 7;
    private static final int VIEW_TYPE_ACTIVITY_LIST_LOADING = 2;
    private static final int VIEW_TYPE_ACTIVITY_LIST_VIEW_MORE = 6;
    private static final int VIEW_TYPE_HEADER = 1;
    public final PendingPointsFragment fragment;

    /**
     * A null value means nothing has been requested yet, and the list then shows the loading row.
     */
    public PaginatedQueryState queryState;
    /**
     * Shown in the header row, formatted for the view's locale.
     */
    public int balance;
    public boolean loaded;

    public PendingPointsAdapter(PendingPointsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        PaginatedQueryState state = this.queryState;
        List result;
        // Two fixed rows plus one per result, plus one trailing status row while more pages may
        // come. A null state, or a load with no result yet, gives 2.
        return 2 + (state != null && !(state instanceof PaginatedQueryState.Done) && !(state instanceof PaginatedQueryState.Loading && state.getResult() == null) ? 1 : 0)
                + (state != null && (result = state.getResult()) != null ? result.size() : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        PaginatedQueryState state = this.queryState;
        // With no state, or with a first load still running, the count is 2, so this loading row
        // covers position 1 only.
        if (state == null || (state instanceof PaginatedQueryState.Loading && state.getResult() == null)) {
            return VIEW_TYPE_ACTIVITY_LIST_LOADING;
        }
        // A finished query with no items has a count of 2, and the empty row takes position 1 in
        // place of the title.
        if (this.queryState instanceof PaginatedQueryState.Done) {
            Collection result = this.queryState.getResult();
            if (result == null || result.isEmpty()) {
                return VIEW_TYPE_ACTIVITY_EMPTY;
            }
        }
        if (position == 1) {
            return VIEW_TYPE_ACTIVITY_HEADER;
        }
        // While more pages may come, the last position becomes view-more in Success or Loading and
        // the error row otherwise. With 3 results in Success, the count is 6 and position 5 is
        // view-more.
        if (!(this.queryState instanceof PaginatedQueryState.Done) && position >= getItemCount() - 1) {
            PaginatedQueryState state2 = this.queryState;
            return (!(state2 instanceof PaginatedQueryState.Success) && !(state2 instanceof PaginatedQueryState.Loading)) ? VIEW_TYPE_ACTIVITY_LIST_ERROR : VIEW_TYPE_ACTIVITY_LIST_VIEW_MORE;
        } else {
            // The remaining positions are items, and onBindViewHolder reads the item at position -
            // 2.
            return VIEW_TYPE_ACTIVITY;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolderBase holder, int position) {
        PaginatedQueryState state = this.queryState;
        // The header shows the current balance as a locale-formatted number; it is rebound each
        // time the row is bound.
        if (holder instanceof PendingPointsHeaderViewHolder) {
            PendingPointsHeaderViewHolder pendingPointsHeaderViewHolder = (PendingPointsHeaderViewHolder) holder;
            int balance = this.balance;
            StaticFormItem balanceItem = ((ItemPendingPointsHeaderBinding) pendingPointsHeaderViewHolder.binding.getValue(pendingPointsHeaderViewHolder, PendingPointsHeaderViewHolder.properties[0])).balanceItem;
            Context context = pendingPointsHeaderViewHolder.itemView.getContext();
            balanceItem.setValue(LocaleKt.toLocaleString(Integer.valueOf(balance), context));
        } else if (holder instanceof CrowdsourcePointsGainViewHolder) {
            CrowdsourcePointsGainViewHolder activityViewHolder = (CrowdsourcePointsGainViewHolder) holder;
            // Items start at position 2, after the header and the title. A null state, result or
            // item only logs an error and leaves the row as it was.
            if (!(state == null || state.getResult() == null || state.getResult().get(position - 2) == null)) {
                View itemView = activityViewHolder.itemView;
                PointsHistory.Item item = (PointsHistory.Item) state.getResult().get(position - 2);
                activityViewHolder.getBinding().iconImage.setImageResource(item.getImageResId());
                activityViewHolder.getBinding().titleText.setText(item.getName());
                // The sign picks the gained or lost plural, and zero hides the points text.
                if (item.getPoints() > 0) {
                    TextView pointsText = activityViewHolder.getBinding().pointsText;
                    Resources resources = itemView.getResources();
                    // getQuantityString picks the plural form from the count and inserts the
                    // locale-formatted number into it.
                    pointsText.setText(resources.getQuantityString(R.plurals.spotcoins_gained, item.getPoints(), LocaleKt.toLocaleString(Integer.valueOf(item.getPoints()), itemView.getContext())));
                    pointsText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.banana));
                    pointsText.setVisibility(View.VISIBLE);
                } else if (item.getPoints() < 0) {
                    TextView pointsText = activityViewHolder.getBinding().pointsText;
                    Resources resources = itemView.getResources();
                    // Lost points use the absolute value, so -3 shows as 3 with the lost plural
                    // and the raspberry color.
                    pointsText.setText(resources.getQuantityString(R.plurals.spotcoins_lost, Math.abs(item.getPoints()), LocaleKt.toLocaleString(Integer.valueOf(Math.abs(item.getPoints())), itemView.getContext())));
                    pointsText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.raspberry));
                    pointsText.setVisibility(View.VISIBLE);
                } else {
                    activityViewHolder.getBinding().pointsText.setVisibility(View.GONE);
                }
                TextView hintText = activityViewHolder.getBinding().hintText;
                hintText.setText(item.getHintText(itemView.getContext()));
                View hintView = activityViewHolder.getBinding().hintText;
                CharSequence text = activityViewHolder.getBinding().hintText.getText();
                // A null or blank hint hides the view instead of leaving an empty line.
                if (text == null || StringsKt.isBlank(text)) {
                    hintView.setVisibility(View.GONE);
                } else {
                    hintView.setVisibility(View.VISIBLE);
                }
                TextView dateText = activityViewHolder.getBinding().dateText;
                FormatUtils instance = FormatUtils.INSTANCE;
                dateText.setText(instance.dateTime(itemView.getContext(), item.getDate()));
                String pictureUrl = item.getPictureUrl();
                // A missing or blank picture value hides the image view and skips loading.
                if (pictureUrl == null || StringsKt.isBlank(pictureUrl)) {
                    activityViewHolder.getBinding().picture.setVisibility(View.GONE);
                } else {
                    activityViewHolder.getBinding().picture.setVisibility(View.VISIBLE);
                    String imageUrl;
                    if (item.getPictureUrl().startsWith("http")) {
                        imageUrl = item.getPictureUrl();
                    } else if (item.getPictureUrl().startsWith("//")) {
                        imageUrl = "https:" + item.getPictureUrl();
                    } else {
                        imageUrl = "https://" + item.getPictureUrl();
                    }
                    // Glide loads the image with the application context and a circle crop, into
                    // the row's picture view.
                    Glide.with(itemView.getContext().getApplicationContext()).as(Drawable.class)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .load(Uri.parse(imageUrl))
                            .into(activityViewHolder.getBinding().picture);
                }
                return;
            }
            Log.e("PendingPointsAdapter", "no activity at position " + position + " for ActivityViewHolder");
        } else if (holder instanceof GenericErrorViewHolder) {
            // An Error state passes its response to the holder, and a Failure state shows the
            // error with null; any other state only logs.
            if (state instanceof PaginatedQueryState.Error) {
                ((GenericErrorViewHolder) holder).showError(((PaginatedQueryState.Error) state).getResponse());
            } else if (state instanceof PaginatedQueryState.Failure) {
                ((GenericErrorViewHolder) holder).showError(null);
            } else {
                Log.e("PendingPointsAdapter", "historyState not in error or failure for ErrorViewHolder");
            }
        }
    }

    @Override
    public final RecyclerViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type logs and returns null.
        RecyclerViewHolderBase h = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                h = new PendingPointsHeaderViewHolder(parent);
                break;
            case VIEW_TYPE_ACTIVITY_LIST_LOADING:
                h = new InflatedViewHolder(parent, R.layout.item_points_history_loading);
                break;
            case VIEW_TYPE_ACTIVITY_EMPTY:
                h = new EmptyViewHolder(this, parent);
                break;
            case VIEW_TYPE_ACTIVITY_HEADER:
                TitleViewHolder titleViewHolder = new TitleViewHolder(parent, R.layout.item_points_history_title);
                // The title text is set once here, through a binding read from the holder's item
                // view.
                new AppViewBinding<>(() -> titleViewHolder.itemView, ItemPointsHistoryTitleBinding.class)
                        .getValue(titleViewHolder, TitleViewHolder.properties[0]).getRoot().setText(R.string.earn_spotcoins_pending_title);
                h = titleViewHolder;
                break;
            case VIEW_TYPE_ACTIVITY:
                h = new CrowdsourcePointsGainViewHolder(parent);
                break;
            case VIEW_TYPE_ACTIVITY_LIST_VIEW_MORE:
                h = new InflatedViewHolder(parent, R.layout.item_crowdsource_view_more);
                break;
            case VIEW_TYPE_ACTIVITY_LIST_ERROR:
                h = new GenericErrorViewHolder(this, parent);
                break;
            default:
                Log.e("PendingPointsAdapter", "unknown view type");
        }

        return h;
    }

    /**
     * Shown in place of the list title when the query finished without pending points.
     */
    public static final class EmptyViewHolder extends InflatedViewHolder {
        public final PendingPointsAdapter adapter;

        public EmptyViewHolder(PendingPointsAdapter adapter, ViewGroup parent) {
            super(parent, R.layout.item_pending_points_empty);
            this.adapter = adapter;
        }
    }

    /**
     * The list title row; its text is set once, when it is created.
     */
    public static final class TitleViewHolder extends InflatedViewHolder {
        /**
         * Property reference passed to the binding delegate's getValue when the title is set.
         */
        public static final KProperty[] properties = {Reflection.property1(new PropertyReference1Impl(TitleViewHolder.class, "binding", "getBinding()Lunnamed/ItemPointsHistoryTitleBinding;", 0))};

        public TitleViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }
}
