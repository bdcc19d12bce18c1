package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.welsaza.android.R;
import com.welsaza.android.util.AppViewBinding;
import com.welsaza.android.util.PurchasesUtils;

import java.util.ArrayList;
import java.util.Objects;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import androidx.core.content.res.ResourcesCompat;

public final class PackageViewHolder extends BaseViewHolder {
    /**
     * Property reference handed to the binding delegate; index 0 is the binding property.
     */
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(PackageViewHolder.class, "binding", "getBinding()Lcom/welsaza/android/databinding/ItemPackageBinding;", 0))};
    public final PackageAdapter adapterData;
    public final AppViewBinding binding;

    public PackageViewHolder(PackageAdapter adapter, ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_package);
        this.binding = new AppViewBinding(() -> this.itemView, ItemPackageBinding.class);
        this.adapterData = adapter;
    }

    public final ItemPackageBinding getBinding() {
        return (ItemPackageBinding) this.binding.getValue(this, delegatedProperties[0]);
    }

    @Override
    public final void bindItem(Object obj) {
        final PurchasesUtils.Package item = (PurchasesUtils.Package) obj;
        item.getClass();
        final PackageAdapter adapter = this.adapterData;
        getBinding().card.setOnClickListener(new ClickHandler(this, adapter, item, 2));
        int i2 = 0;
        View view = this.itemView;
        // Savings are computed against every other package. Entries equal to this item, duplicates
        // included, are left out.
        ArrayList others = new ArrayList();
        for (Object other : adapter.packages) {
            if (!Objects.equals((PurchasesUtils.Package) other, item)) {
                others.add(other);
            }
        }
        int savings = item.getSavings(others);
        // Zero savings hides the label but keeps its space (INVISIBLE).
        if (savings != 0) {
            TextView textView = getBinding().saveText;
            Context context = view.getContext();
            context.getClass();
            textView.setText(context.getString(R.string.upsell_savings, Integer.valueOf(savings)));
            View view2 = getBinding().saveText;
            view2.getClass();
            view2.setVisibility(0);
        } else {
            View view3 = getBinding().saveText;
            view3.getClass();
            view3.setVisibility(4);
        }
        TextView textView2 = getBinding().durationText;
        switch (item.getType()) {
            case WEEKLY:
                i2 = R.string.upsell_package_type_weekly;
                break;
            case MONTHLY:
                i2 = R.string.upsell_package_type_monthly;
                break;
            case TWO_MONTH:
                i2 = R.string.upsell_package_type_two_month;
                break;
            case THREE_MONTH:
                i2 = R.string.upsell_package_type_three_month;
                break;
            case SIX_MONTH:
                i2 = R.string.upsell_package_type_six_month;
                break;
            case ANNUAL:
                i2 = R.string.upsell_package_type_annual;
                break;
            case LIFETIME:
                i2 = R.string.upsell_package_type_lifetime;
                break;
            default:
                i2 = 0;
                break;
        }
        textView2.setText(i2);
        getBinding().priceText.setText(item.getProduct().getPrice().getFormatted());
        // Without a monthly price the line is removed from layout (GONE), unlike the savings
        // label.
        if (item.getPricePerMonth() != null) {
            TextView textView3 = getBinding().monthlyPriceText;
            Context context2 = view.getContext();
            context2.getClass();
            textView3.setText(context2.getString(R.string.upsell_monthly_price, item.getPricePerMonth()));
            View view4 = getBinding().monthlyPriceText;
            view4.getClass();
            view4.setVisibility(0);
        } else {
            View view5 = getBinding().monthlyPriceText;
            view5.getClass();
            view5.setVisibility(8);
        }
        // Selection follows equality with the adapter's selected package, so a null selection
        // leaves the card unselected.
        updateSelection(item.equals(adapter.selectedPackage));
    }

    /**
     * Applies the selected or unselected look. durationText's checked state records the current
     * look, so a call with the same value does nothing.
     */
    public final void updateSelection(boolean z) {
        float dimension;
        ArrayList arrayList = this.adapterData.packages;
        if (z != getBinding().durationText.isChecked()) {
            MaterialCardView materialCardView = getBinding().card;
            View view = this.itemView;
            Resources resources = view.getResources();
            resources.getClass();
            // Raised elevation needs both selection and more than one package; a lone package
            // always keeps normal card elevation.
            if (arrayList.size() <= 1 || !z) {
                dimension = resources.getDimension(R.dimen.elevation_card);
            } else {
                dimension = resources.getDimension(R.dimen.elevation_selected_card);
            }
            materialCardView.setCardElevation(dimension);
            Context context = view.getContext();
            context.getClass();
            // Selected text uses the heavier font weight.
            Typeface typeface = ResourcesCompat.getFont(context, z ? R.font.museo_sans_rounded_700 : R.font.museo_sans_rounded_500);
            getBinding().durationText.setChecked(z);
            getBinding().durationText.setTypeface(typeface);
            getBinding().priceText.setChecked(z);
            getBinding().priceText.setTypeface(typeface);
            getBinding().monthlyPriceText.setChecked(z);
            View view2 = getBinding().saveText;
            Resources resources3 = view.getResources();
            resources3.getClass();
            view2.setElevation(arrayList.size() > 1 && z ? resources3.getDimension(R.dimen.elevation_selected_card_header) : resources3.getDimension(R.dimen.elevation_card_header));
        }
    }
}
