/*
 * Row holder built on item_checked_entry that writes a String item into the layout's titleText
 * through an AppViewBinding.
 */
package unnamed;

import android.view.ViewGroup;

import com.welsaza.android.R;
import com.welsaza.android.util.AppViewBinding;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class CheckedEntryViewHolder extends BaseViewHolder {
    public final AppViewBinding binding;
    public static final KProperty[] PROPERTIES;

    static {
        // One Kotlin property reference for binding, passed to the delegate as the property
        // argument in bindItem.
        KProperty[] propertyReferenceArr = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(CheckedEntryViewHolder.class, "binding", "getBinding()Lcom/welsaza/android/databinding/ItemCheckedEntryBinding;", 0);
        propertyReferenceArr[0] = Reflection.property1(property);
        PROPERTIES = propertyReferenceArr;
    }

    public CheckedEntryViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_checked_entry);
        // The lambda yields itemView, the view the binding is resolved against.
        this.binding = new AppViewBinding(() -> this.itemView, ItemCheckedEntryBinding.class);
    }

    @Override // unnamed.BaseViewHolder
    public final void bindItem(Object obj) {
        // Items must be Strings; any other type fails here with ClassCastException.
        String item = (String) obj;
        KProperty property = PROPERTIES[0];
        ((ItemCheckedEntryBinding) this.binding.getValue(this, property)).titleText.setText(item);
    }
}
