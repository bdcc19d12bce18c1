package unnamed;

import android.view.ViewGroup;

import com.welsaza.android.R;
import com.welsaza.android.util.AppViewBinding;
import com.welsaza.android.util.ViewBindingUtilsKt$viewBinding$3;

public final class CrowdsourcePointsGainViewHolder extends LayoutViewHolder {
    public static final PropertyReference[] properties;
    public final AppViewBinding binding = new AppViewBinding(new ViewBindingUtilsKt$viewBinding$3(this), ItemCrowdsourcePointsGainBinding.class);


    static {
        // Reference to the "binding" property with its getter signature. getValue receives it from
        // properties[0].
        PropertyReferenceImpl property = new PropertyReferenceImpl(CrowdsourcePointsGainViewHolder.class, "binding", "getBinding()Lcom/welsaza/android/databinding/ItemCrowdsourcePointsGainBinding;", 0);
        properties = new PropertyReference[]{ReflectionSupport.factory.wrapProperty(property)};
    }

    public CrowdsourcePointsGainViewHolder(ViewGroup parent) {
        // Inflates item_crowdsource_points_gain, and the binding class must match this layout.
        super(parent, R.layout.item_crowdsource_points_gain);
    }

    public final ItemCrowdsourcePointsGainBinding getBinding() {
        PropertyReference prop = properties[0];
        // Each call goes through the delegate with properties[0], so that index must match the
        // static array.
        return (ItemCrowdsourcePointsGainBinding) binding.getValue(this, prop);
    }
}
