/*
 * Binds one day group from a SpotCalendar into a recycled list row that shows an optional title
 * above a vertical list of days. The constructor inflates the row layout, sets up a view binding
 * resolved from itemView, and attaches a days adapter that the inner RecyclerView keeps for the
 * holder's whole life. Each bindItem call then shows or hides the title and replaces the adapter's
 * items, so nothing is rebuilt per bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsaza.android.R;
import com.welsaza.android.model.business.SpotCalendar;
import com.welsaza.android.util.AppViewBinding;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class CalendarMonthsViewHolder extends BaseViewHolder {
    public static final KProperty[] $$delegatedProperties;
    public final CalendarDaysAdapter adapter;
    public final AppViewBinding binding;

    public CalendarMonthsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_calendar_months);
        this.binding = new AppViewBinding<>(() -> this.itemView, CalendarMonthsBinding.class);
        this.adapter = new CalendarDaysAdapter();

        this.getBinding().daysRecycler.setNestedScrollingEnabled(false);
        // The adapter and layout manager are attached once here, and later binds only swap the
        // adapter's items.
        this.getBinding().daysRecycler.setAdapter(this.adapter);
        RecyclerView recyclerView = this.getBinding().daysRecycler;
        Context context = this.itemView.getContext();
        // getClass() is used as a null check on the context before the layout manager is built
        // from it.
        context.getClass();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    @Override
    public final void bindItem(Object obj) {
        // A non-DaysGroup item fails this cast with ClassCastException, and the getClass() call
        // after it rejects null.
        SpotCalendar.DaysGroup daysGroup = (SpotCalendar.DaysGroup) obj;
        daysGroup.getClass();
        String title = daysGroup.getTitle();
        // A null or blank title is hidden with GONE, so it takes no space. Otherwise it is
        // made VISIBLE again, because recycled holders keep their last visibility.
        if (title == null || StringsKt.isBlank(title)) {
            View titleText = this.getBinding().titleText;
            titleText.getClass();
            titleText.setVisibility(View.GONE);
        } else {
            View titleText = this.getBinding().titleText;
            titleText.getClass();
            titleText.setVisibility(View.VISIBLE);
            this.getBinding().titleText.setText(daysGroup.getTitle());
        }
        // Days are replaced on every bind, so a recycled holder never shows the previous group's
        // days.
        this.adapter.setItems(daysGroup.getDays());
    }

    public final CalendarMonthsBinding getBinding() {
        // The KProperty from the static block is passed as the property this binding delegate
        // serves.
        return (CalendarMonthsBinding)this.binding.getValue(this, CalendarMonthsViewHolder.$$delegatedProperties[0]);
    }

    static {
        // Built once when the class loads and shared by every holder; it names the binding
        // property and its getter signature.
        KProperty property = Reflection.property1(new PropertyReference1Impl(CalendarMonthsViewHolder.class, "binding", "getBinding()Lcom/welsaza/android/databinding/ItemCalendarMonthsBinding;", 0));
        $$delegatedProperties = new KProperty[]{property};
    }
}
