package unnamed;

import android.view.ViewGroup;

import com.welsaza.android.R;
import com.welsaza.android.util.AppViewBinding;
import com.welsaza.android.util.ViewBindingUtilsKt$viewBinding$3;

public final class CheckedEntryViewHolder extends BaseViewHolder {
    public final AppViewBinding binding;
    public static final PropertyReference[] PROPERTIES;

    static {
        // Holds the one property reference for the binding delegate. getValue receives it to
        // resolve ItemCheckedEntryBinding.
        PropertyReference[] propertyReferenceArr = new PropertyReference[1];
        PropertyReferenceImpl property = new PropertyReferenceImpl(CheckedEntryViewHolder.class, "binding", "getBinding()Lcom/welsaza/android/databinding/ItemCheckedEntryBinding;", 0);
        propertyReferenceArr[0] = PropertyFactory.INSTANCE.property(property);
        PROPERTIES = propertyReferenceArr;
    }

    public CheckedEntryViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_checked_entry);
        this.binding = new AppViewBinding(new ViewBindingUtilsKt$viewBinding$3(this), ItemCheckedEntryBinding.class);
    }

    @Override // unnamed.BaseViewHolder
    public final void bindItem(Object obj) {
        // Items must be strings; any other type throws ClassCastException.
        String item = (String) obj;
        PropertyReference property = PROPERTIES[0];
        ((ItemCheckedEntryBinding) this.binding.getValue(this, property)).titleText.setText(item);
    }
}
