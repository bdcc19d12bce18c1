/*
 * Adapter for a list of choice rows. Each row shows a CardItem's label and optional badge icon,
 * and passes the item's value to onClick when tapped. When footer is set, one extra text row is
 * appended at the end, showing messageResId in the secondary text colour. getItemCount,
 * getItemViewType and onCreateViewHolder agree on this layout: type 0 for item rows and type 1 for
 * the footer at the last position. Item rows are bound on every bind, while the footer is filled
 * only once, when it is created.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaza.android.R;
import com.welsaza.android.util.AppViewBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.core.content.ContextCompat;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class ChoiceListAdapter extends ItemListAdapter {
    public final Function1 onClick;
    /**
     * Read only when the footer holder is created, so a later change does not update an existing
     * footer row.
     */
    public int messageResId;
    /**
     * These methods read only whether it is null, to decide whether a footer row exists.
     */
    public Function0 footer;

    public ChoiceListAdapter(Function1 onClick) {
        this.onClick = onClick;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, int position) {
        // The footer holder is not a ChoiceViewHolder, so it is skipped here; this also stops its
        // position, one past the last item, from indexing items.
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
        // Example: three items plus a footer give a count of 4, so position 3 is type 1 and
        // positions 0 to 2 are type 0.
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
        if (viewType == 0) {
            holder = new ChoiceViewHolder(this, parent);
        } else {
            final BindingViewHolder footerHolder = new BindingViewHolder(parent, R.layout.item_list_choice);
            holder = footerHolder;
            // The binding reads from the footer holder's item view; each getValue call below goes
            // through the same delegated property.
            AppViewBinding binding = new AppViewBinding(
                    () -> footerHolder.itemView, ItemListChoiceBinding.class
            );
            KProperty[] properties = BindingViewHolder.delegatedProperties;
            ((ItemListChoiceBinding) binding.getValue(holder, properties[0])).getRoot().setText(messageResId);
            TextView root = ((ItemListChoiceBinding) binding.getValue(holder, properties[0])).getRoot();
            View itemView = holder.itemView;
            Context context = itemView.getContext();
            context.getClass();
            root.setTextColor(ContextCompat.getColor(context, R.color.textSecondary));
            ((ItemListChoiceBinding) binding.getValue(holder, properties[0])).getRoot().setOnClickListener(new AppClickActionListener(this, 16));
        }

        return holder;
    }

    /**
     * A choice row: shows the item's label and badge, and reports its value to onClick.
     */
    public static final class ChoiceViewHolder extends BaseViewHolder<CardItem> {
        public final ChoiceListAdapter adapter;

        public ChoiceViewHolder(ChoiceListAdapter adapter, ViewGroup parent) {
            super(parent, R.layout.item_list_choice);
            this.adapter = adapter;
        }

        public final void bind(CardItem item) {
            TextView text = (TextView) this.itemView;
            text.setText(item.getLabel());
            Object badge = item.getBadge();
            // A badge that is not an Integer, including null, gives 0, which sets no end drawable.
            text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, badge instanceof Integer ? (Integer) badge : 0, 0);
            // The listener is set again on each bind, so a recycled row reports the value of the
            // item it now shows.
            text.setOnClickListener(view -> this.adapter.onClick.invoke(item.getValue()));
        }

        @Override
        public final void bindItem(CardItem item) {
            bind(item);
        }
    }

    /**
     * The footer row; everything it shows is set when it is created.
     */
    public static final class BindingViewHolder extends BaseViewHolder<Object> {
        /**
         * Property metadata that is passed to the binding delegate's getValue in
         * onCreateViewHolder.
         */
        public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(BindingViewHolder.class, "binding", "getBinding()Lunnamed/ItemListChoiceBinding;", 0))};

        public BindingViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        /**
         * Left empty because the footer's content is set in onCreateViewHolder.
         */
        @Override
        public final void bindItem(Object item) {
        }
    }
}
