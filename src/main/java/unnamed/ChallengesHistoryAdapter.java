/*
 * Feeds a RecyclerView that lists a user's challenge points history: a stats header first, then a
 * loading, empty or title row, one row per PointsHistory item, and, while more pages may follow, a
 * footer that offers more or shows an error. The public fields state and stats are set from
 * outside. getItemCount, getItemViewType and onBindViewHolder each read state at call time, so all
 * three must see the same state for row counts and types to agree. onCreateViewHolder turns the
 * view types 1 to 7 from getItemViewType into holders, and onBindViewHolder fills each holder by
 * its class.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welsaza.android.R;
import com.welsaza.android.model.business.PointsHistory;
import com.welsaza.android.model.business.User;
import com.welsaza.android.model.ws.PaginatedQueryState;
import com.welsaza.android.ui.ChallengesHistoryFragment;
import com.welsaza.android.ui.component.StaticFormItem;
import com.welsaza.android.util.FormatUtils;

import java.util.List;
import androidx.core.content.ContextCompat;
import android.util.Log;
import com.welsaza.android.util.extension.LocaleKt;
import kotlin.text.StringsKt;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.welsaza.android.util.AppViewBinding;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ChallengesHistoryAdapter extends RecyclerAdapterBase {
    public final ChallengesHistoryFragment fragment;
    /**
     * Current paginated query. While it is null the list is just the header plus a loading row,
     * because getItemCount counts no footer and getItemViewType gives row 1 type 2.
     */
    public PaginatedQueryState state;
    /**
     * Counts for the header row. When this is null, both count fields show "-".
     */
    public User.Stats stats;

    public ChallengesHistoryAdapter(ChallengesHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override // unnamed.RecyclerAdapterBase
    public final int getItemCount() {
        PaginatedQueryState paginatedQueryState = this.state;
        List result = paginatedQueryState != null ? paginatedQueryState.getResult() : null;
        // Two fixed rows precede the history items: the stats header at 0 and a row at 1 (title,
        // loading or empty placeholder). Until the query is Done, a footer row follows them, except
        // while loading before any page arrived. With 3 items the count is 5 once Done, 6 before.
        boolean hasFooter = paginatedQueryState != null && !(paginatedQueryState instanceof PaginatedQueryState.Done) && !((paginatedQueryState instanceof PaginatedQueryState.Loading) && result == null);
        return (result != null ? result.size() : 0) + 2 + (hasFooter ? 1 : 0);
    }

    @Override // unnamed.RecyclerAdapterBase
    public final int getItemViewType(int position) {
        // Row 0 is the stats header (type 1) in every state.
        if (position == 0) {
            return 1;
        }
        PaginatedQueryState paginatedQueryState = this.state;
        // With no state, or a first page still loading, the count is 2, so this case only ever
        // reaches row 1 and makes it the loading placeholder.
        if (paginatedQueryState == null || ((paginatedQueryState instanceof PaginatedQueryState.Loading) && paginatedQueryState.getResult() == null)) {
            return 2;
        }
        PaginatedQueryState paginatedQueryState2 = this.state;
        // A finished query with no items also gives a count of 2, so row 1 becomes the empty
        // placeholder built in onCreateViewHolder case 3.
        if ((paginatedQueryState2 instanceof PaginatedQueryState.Done) && (paginatedQueryState2.getResult() == null || paginatedQueryState2.getResult().isEmpty())) {
            return 3;
        }
        // Once items or a non-final state exist, row 1 is the section title.
        if (position == 1) {
            return 4;
        }
        // The footer exists only before Done and is always the last row. Success or Loading shows
        // "view more" (6), and any other state shows the error row (7). For example, Success with
        // 3 items gives a count of 6: rows 2 to 4 are items (5) and row 5 is the footer (6).
        if (!(this.state instanceof PaginatedQueryState.Done) && position >= getItemCount() - 1) {
            return ((this.state instanceof PaginatedQueryState.Success) || (this.state instanceof PaginatedQueryState.Loading)) ? 6 : 7;
        }
        return 5;
    }

    @Override // unnamed.RecyclerAdapterBase
    public final void onBindViewHolder(RecyclerViewHolderBase recyclerViewHolderBase, int position) {
        // State is read once here and used for both the item lookup and the error branch.
        PaginatedQueryState paginatedQueryState = this.state;
        if (recyclerViewHolderBase instanceof ChallengesCountViewHolder) {
            ChallengesCountViewHolder challengesCountViewHolder = (ChallengesCountViewHolder) recyclerViewHolderBase;
            // The binding is read through its delegate, using the property reference in
            // PROPERTIES[0].
            StaticFormItem challengesCountItem = ((ItemChallengesHistoryCountBinding) challengesCountViewHolder.binding.getValue(challengesCountViewHolder, ChallengesCountViewHolder.PROPERTIES[0])).challengesCountItem;
            User.Stats countStats = challengesCountViewHolder.adapter.stats;
            // The count is formatted for the view's locale. A null stats object falls through to
            // "-" below.
            String challengesCount = countStats != null ? LocaleKt.toLocaleString(countStats.getChallengesCount(), challengesCountViewHolder.itemView.getContext()) : null;
            challengesCountItem.setValue(challengesCount != null ? challengesCount : "-");
            StaticFormItem staticFormItem = ((ItemChallengesHistoryCountBinding) challengesCountViewHolder.binding.getValue(challengesCountViewHolder, ChallengesCountViewHolder.PROPERTIES[0])).lastMonthChallengesCountItem;
            User.Stats stats = challengesCountViewHolder.adapter.stats;
            String lastMonthCount = stats != null ? LocaleKt.toLocaleString(stats.getLastMonthChallengesCount(), challengesCountViewHolder.itemView.getContext()) : null;
            staticFormItem.setValue(lastMonthCount != null ? lastMonthCount : "-");
            return;
        }
        if (recyclerViewHolderBase instanceof CrowdsourcePointsGainViewHolder) {
            CrowdsourcePointsGainViewHolder crowdsourcePointsGainViewHolder = (CrowdsourcePointsGainViewHolder) recyclerViewHolderBase;
            PointsHistory.Item item = null;
            // History items begin after the two fixed rows, so row 4 maps to result index 2.
            List result = paginatedQueryState != null ? paginatedQueryState.getResult() : null;
            if (result != null) {
                item = (PointsHistory.Item) result.get(position - 2);
            }
            // With no result list, the row is logged and left unbound.
            if (item == null) {
                Log.e("ChallengesHistoryAdapter", "no activity at position " + position + " for ActivityViewHolder");
                return;
            }
            View view = crowdsourcePointsGainViewHolder.itemView;
            crowdsourcePointsGainViewHolder.getBinding().iconImage.setImageResource(item.getImageResId());
            crowdsourcePointsGainViewHolder.getBinding().titleText.setText(item.getName());
            // The sign picks the wording and color; zero hides the points text.
            if (item.getPoints() > 0) {
                TextView textView = crowdsourcePointsGainViewHolder.getBinding().pointsText;
                Resources resources = view.getResources();
                textView.setText(resources.getQuantityString(R.plurals.spotcoins_gained, item.getPoints(), LocaleKt.toLocaleString(Integer.valueOf(item.getPoints()), view.getContext())));
                crowdsourcePointsGainViewHolder.getBinding().pointsText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.banana));
                crowdsourcePointsGainViewHolder.getBinding().pointsText.setVisibility(View.VISIBLE);
            } else if (item.getPoints() < 0) {
                TextView textView2 = crowdsourcePointsGainViewHolder.getBinding().pointsText;
                Resources resources2 = view.getResources();
                textView2.setText(resources2.getQuantityString(R.plurals.spotcoins_lost, Math.abs(item.getPoints()), LocaleKt.toLocaleString(Integer.valueOf(Math.abs(item.getPoints())), view.getContext())));
                crowdsourcePointsGainViewHolder.getBinding().pointsText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.raspberry));
                crowdsourcePointsGainViewHolder.getBinding().pointsText.setVisibility(View.VISIBLE);
            } else {
                crowdsourcePointsGainViewHolder.getBinding().pointsText.setVisibility(View.GONE);
            }
            // Hint text depends on the context. A null or blank hint hides the view, so the row
            // takes no space for it.
            crowdsourcePointsGainViewHolder.getBinding().hintText.setText(item.getHintText(view.getContext()));
            TextView textView3 = crowdsourcePointsGainViewHolder.getBinding().hintText;
            CharSequence text = crowdsourcePointsGainViewHolder.getBinding().hintText.getText();
            textView3.setVisibility(text != null && !StringsKt.isBlank(text) ? View.VISIBLE : View.GONE);
            crowdsourcePointsGainViewHolder.getBinding().dateText.setText(FormatUtils.INSTANCE.dateTime(view.getContext(), item.getDate()));
            String pictureUrl = item.getPictureUrl();
            if (pictureUrl != null && !StringsKt.isBlank(pictureUrl)) {
                crowdsourcePointsGainViewHolder.getBinding().picture.setVisibility(View.VISIBLE);
                // Glide is tied to the application context, and the image is cropped to a circle
                // before it goes into the picture view.
                Glide.with(view.getContext().getApplicationContext()).as(Drawable.class).apply(RequestOptions.bitmapTransform(new CircleCrop())).load(Uri.parse(item.getPictureUrl().startsWith("http") ? item.getPictureUrl() : item.getPictureUrl().startsWith("//") ? "https:" + item.getPictureUrl() : "https://" + item.getPictureUrl())).into(crowdsourcePointsGainViewHolder.getBinding().picture);
                return;
            }
            // The view is hidden explicitly, because a recycled holder may still show an earlier
            // row's picture.
            crowdsourcePointsGainViewHolder.getBinding().picture.setVisibility(View.GONE);
            return;
        }
        if (recyclerViewHolderBase instanceof GenericErrorViewHolder) {
            // Error passes the server response on to the error row, while Failure has none and
            // passes null.
            if (paginatedQueryState instanceof PaginatedQueryState.Error) {
                ((GenericErrorViewHolder) recyclerViewHolderBase).showError(((PaginatedQueryState.Error) paginatedQueryState).getResponse());
                return;
            }
            if (paginatedQueryState instanceof PaginatedQueryState.Failure) {
                ((GenericErrorViewHolder) recyclerViewHolderBase).showError(null);
                return;
            }
            Log.e("ChallengesHistoryAdapter", "historyState not in error or failure for ErrorViewHolder");
        }
    }

    @Override // unnamed.RecyclerAdapterBase
    public final RecyclerViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // These cases must match the numbers returned by getItemViewType. Types 2, 4 and 6 are
        // plain layouts that onBindViewHolder never fills.
        switch (viewType) {
            case 1:
                return new ChallengesCountViewHolder(this, viewGroup);
            case 2:
                return new InflatedViewHolder(viewGroup, R.layout.item_points_history_loading);
            case 3:
                return new ChallengesHistoryEarnViewHolder(this, viewGroup);
            case 4:
                return new InflatedViewHolder(viewGroup, R.layout.item_challenges_history_title);
            case 5:
                return new CrowdsourcePointsGainViewHolder(viewGroup);
            case 6:
                return new InflatedViewHolder(viewGroup, R.layout.item_crowdsource_view_more);
            case 7:
                return new GenericErrorViewHolder(this, viewGroup);
            default:
                // An unknown type is logged and yields a null holder.
                Log.e("ChallengesHistoryAdapter", "unknown view type");
                return null;
        }
    }

    /**
     * The stats header row, showing the challenge counts of adapter.stats.
     */
    public static final class ChallengesCountViewHolder extends InflatedViewHolder {
        /**
         * A Kotlin property reference for binding. AppViewBinding.getValue is called with it to
         * get the ItemChallengesHistoryCountBinding.
         */
        public static final KProperty[] PROPERTIES = {Reflection.property1(new PropertyReference1Impl(ChallengesCountViewHolder.class, "binding", "getBinding()Lunnamed/ItemChallengesHistoryCountBinding;", 0))};
        public final ChallengesHistoryAdapter adapter;
        /**
         * The binding is made from this holder's itemView as an ItemChallengesHistoryCountBinding.
         */
        public final AppViewBinding binding = new AppViewBinding(() -> this.itemView, ItemChallengesHistoryCountBinding.class);

        public ChallengesCountViewHolder(ChallengesHistoryAdapter adapter, ViewGroup parent) {
            super(parent, R.layout.item_challenges_history_count);
            this.adapter = adapter;
        }
    }
}
