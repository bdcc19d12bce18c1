/*
 * Holder for the pending points header row. The superclass inflates item_pending_points_header
 * into the given parent. The binding field wraps this holder's itemView as an
 * ItemPendingPointsHeaderBinding through a supplier.
 */
package unnamed;

import android.view.ViewGroup;

import com.welsaza.android.R;
import com.welsaza.android.util.AppViewBinding;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PendingPointsHeaderViewHolder
extends InflatedViewHolder {
    public static final KProperty[] properties;
    public final AppViewBinding binding = new AppViewBinding<>(() -> this.itemView, ItemPendingPointsHeaderBinding.class);

    public PendingPointsHeaderViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_pending_points_header);
    }

    static {
        // Describes the binding property to Kotlin reflection by name and getter signature; it is
        // the only entry, at index 0 of properties.
        KProperty[] propertyArray = new KProperty[]{Reflection.property1(new PropertyReference1Impl(PendingPointsHeaderViewHolder.class, "binding", "getBinding()Lcom/welsaza/android/databinding/ItemPendingPointsHeaderBinding;", 0))};
        properties = propertyArray;
    }
}
