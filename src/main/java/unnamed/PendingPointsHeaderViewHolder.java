package unnamed;

import android.view.ViewGroup;

import com.welsaza.android.R;
import com.welsaza.android.util.AppViewBinding;
import com.welsaza.android.util.ViewBindingUtilsKt$viewBinding$3;

/**
 * View holder for the pending points header row, inflated from item_pending_points_header.
 */
public final class PendingPointsHeaderViewHolder
extends LayoutViewHolder {
    public static final xb5[] properties;
    public final AppViewBinding binding = new AppViewBinding<>(new ViewBindingUtilsKt$viewBinding$3(this), ItemPendingPointsHeaderBinding.class);

    public PendingPointsHeaderViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_pending_points_header);
    }

    static {
        // Built once at class load; entry 0 describes the binding property and its getter
        // signature.
        xb5[] propertyArray = new xb5[]{tl8.a.g(new b98(PendingPointsHeaderViewHolder.class, "binding", "getBinding()Lcom/welsaza/android/databinding/ItemPendingPointsHeaderBinding;", 0))};
        properties = propertyArray;
    }
}
