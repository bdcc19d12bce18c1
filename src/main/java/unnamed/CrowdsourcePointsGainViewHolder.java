/*
 * Recycler row holder for the crowdsource points-gain item: the superclass receives the layout
 * resource, and the row's views are reached through a property-delegated view binding.
 */
package unnamed;

import android.view.ViewGroup;

import com.welsaza.android.R;
import com.welsaza.android.util.AppViewBinding;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CrowdsourcePointsGainViewHolder extends InflatedViewHolder {
    /**
     * Kotlin property metadata for the binding field, built once in the static block; its single
     * entry is what getBinding hands to the delegate.
     */
    public static final KProperty[] properties;
    /**
     * The lambda reads itemView only when called, so the binding resolves against the view the
     * superclass constructor set up.
     */
    public final AppViewBinding binding = new AppViewBinding(() -> this.itemView, ItemCrowdsourcePointsGainBinding.class);


    static {
        PropertyReference1Impl property = new PropertyReference1Impl(CrowdsourcePointsGainViewHolder.class, "binding", "getBinding()Lcom/welsaza/android/databinding/ItemCrowdsourcePointsGainBinding;", 0);
        properties = new KProperty[]{Reflection.property1(property)};
    }

    public CrowdsourcePointsGainViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_crowdsource_points_gain);
    }

    public final ItemCrowdsourcePointsGainBinding getBinding() {
        KProperty prop = properties[0];
        return (ItemCrowdsourcePointsGainBinding) binding.getValue(this, prop);
    }
}
