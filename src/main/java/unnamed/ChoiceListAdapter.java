package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaza.android.R;
import com.welsaza.android.util.AppViewBinding;
import com.welsaza.android.util.ViewBindingUtilsKt$viewBinding$3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Shows one row per item, plus a trailing footer row whenever footer is non-null.
 */
public final class ChoiceListAdapter extends ItemListAdapter {
    public final Function1 onClick;
    public int messageResId;
    public Function0 footer;

    public ChoiceListAdapter(Function1 onClick) {
        this.onClick = onClick;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, int position) {
        // Only ChoiceViewHolder rows are bound. Any other holder keeps what it got at creation.
        if (holder instanceof ChoiceViewHolder) {
            Object item = items.get(position);
            item.getClass();
            ((ChoiceViewHolder) holder).bind((CardItem) item);
        }
    }

    @Override
    public final int getItemCount() {
        int itemCount = items.size();
        int footerCount;
        // A footer adds exactly one row. For example, 3 items with a footer give a count of 4.
        if (footer != null) {
            footerCount = 1;
        } else {
            footerCount = 0;
        }
        return itemCount + footerCount;
    }

    // The last row is the footer when one is set.
    @Override
    public final int getItemViewType(int position) {
        // Type 1 marks the footer and 0 a choice row. onCreateViewHolder branches on these same
        // values.
        if (footer != null && position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolderBase holder, int position) {
        this.bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public final RecyclerViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolderBase holder;
        // The footer's text, color and click listener are set only here. Changing messageResId
        // later does not update a footer that already exists.
        if (viewType == 0) {
            holder = new ChoiceViewHolder(this, parent);
        } else {
            holder = new BindingViewHolder(parent, R.layout.item_list_choice);
            AppViewBinding binding = new AppViewBinding(
                    new ViewBindingUtilsKt$viewBinding$3(holder), ItemListChoiceBinding.class
            );
            PropertyReference[] properties = BindingViewHolder.delegatedProperties;
            ((ItemListChoiceBinding) binding.getValue(holder, properties[0])).getRoot().setText(messageResId);
            TextView root = ((ItemListChoiceBinding) binding.getValue(holder, properties[0])).getRoot();
            View itemView = holder.itemView;
            Context context = itemView.getContext();
            context.getClass();
            root.setTextColor(ColorCompat.getColor(context, R.color.textSecondary));
            ((ItemListChoiceBinding) binding.getValue(holder, properties[0])).getRoot().setOnClickListener(new ClickActionListener(this, 16));
        }

        return holder;
    }
}
