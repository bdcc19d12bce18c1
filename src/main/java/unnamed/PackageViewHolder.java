/*
 * Shows one purchasable package as a selectable card. bindItem fills the savings, duration, price
 * and monthly-price texts from the item and wires the card's click handler. It then calls
 * updateSelection, which restyles the card according to whether the item equals the adapter's
 * selected package. Both methods read the adapter's package list, and getBinding resolves the view
 * binding from itemView through the delegated property metadata on every access.
 */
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
     * Property metadata for binding; getBinding passes entry 0 of this array to the binding
     * delegate.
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
        // Casts the bound object to a package; a null item fails the null check on the next line.
        final PurchasesUtils.Package item = (PurchasesUtils.Package) obj;
        item.getClass();
        final PackageAdapter adapter = this.adapterData;
        getBinding().card.setOnClickListener(new ClickHandler(this, adapter, item, 2));
        int durationRes = 0;
        View view = this.itemView;
        ArrayList others = new ArrayList();
        // Collects the other packages by Objects.equals, so savings are measured only against the
        // rest; any duplicate equal to the item is dropped too.
        for (Object other : adapter.packages) {
            if (!Objects.equals((PurchasesUtils.Package) other, item)) {
                others.add(other);
            }
        }
        int savings = item.getSavings(others);
        // Zero savings hides the label but keeps its space.
        if (savings != 0) {
            TextView saveText = getBinding().saveText;
            Context context = view.getContext();
            context.getClass();
            // The savings value reaches the string resource as an Integer format argument.
            saveText.setText(context.getString(R.string.upsell_savings, Integer.valueOf(savings)));
            View saveView = getBinding().saveText;
            saveView.getClass();
            saveView.setVisibility(View.VISIBLE);
        } else {
            View saveView = getBinding().saveText;
            saveView.getClass();
            saveView.setVisibility(View.INVISIBLE);
        }
        TextView durationText = getBinding().durationText;
        // Each package type selects its own duration string.
        switch (item.getType()) {
            case WEEKLY:
                durationRes = R.string.upsell_package_type_weekly;
                break;
            case MONTHLY:
                durationRes = R.string.upsell_package_type_monthly;
                break;
            case TWO_MONTH:
                durationRes = R.string.upsell_package_type_two_month;
                break;
            case THREE_MONTH:
                durationRes = R.string.upsell_package_type_three_month;
                break;
            case SIX_MONTH:
                durationRes = R.string.upsell_package_type_six_month;
                break;
            case ANNUAL:
                durationRes = R.string.upsell_package_type_annual;
                break;
            case LIFETIME:
                durationRes = R.string.upsell_package_type_lifetime;
                break;
            default:
                durationRes = 0;
                break;
        }
        durationText.setText(durationRes);
        // The price text is the product price's preformatted string, set as is.
        getBinding().priceText.setText(item.getProduct().getPrice().getFormatted());
        // Without a monthly price the line is removed from layout, unlike the savings
        // label.
        if (item.getPricePerMonth() != null) {
            TextView monthlyPriceText = getBinding().monthlyPriceText;
            Context context = view.getContext();
            context.getClass();
            monthlyPriceText.setText(context.getString(R.string.upsell_monthly_price, item.getPricePerMonth()));
            View monthlyPriceView = getBinding().monthlyPriceText;
            monthlyPriceView.getClass();
            monthlyPriceView.setVisibility(View.VISIBLE);
        } else {
            View monthlyPriceView = getBinding().monthlyPriceText;
            monthlyPriceView.getClass();
            monthlyPriceView.setVisibility(View.GONE);
        }
        // Selection is decided by equals against the adapter's selected package, so a null
        // selection compares unequal and the card shows as unselected.
        updateSelection(item.equals(adapter.selectedPackage));
    }

    /**
     * Restyles the card for a change in selection, using durationText's checked state as the
     * record of the style last applied.
     */
    public final void updateSelection(boolean selected) {
        float dimension;
        ArrayList arrayList = this.adapterData.packages;
        // Restyles only when the wanted state differs from the applied one: a first bind with
        // selected false on an unchecked text changes nothing.
        if (selected != getBinding().durationText.isChecked()) {
            MaterialCardView materialCardView = getBinding().card;
            View view = this.itemView;
            Resources resources = view.getResources();
            resources.getClass();
            // The raised elevation needs both selection and more than one package: with 3 packages
            // a selected card uses the selected elevation, while a lone package never does.
            if (arrayList.size() <= 1 || !selected) {
                dimension = resources.getDimension(R.dimen.elevation_card);
            } else {
                dimension = resources.getDimension(R.dimen.elevation_selected_card);
            }
            materialCardView.setCardElevation(dimension);
            Context context = view.getContext();
            context.getClass();
            // Selected texts use the weight-700 font and unselected texts the weight-500 one.
            Typeface typeface = ResourcesCompat.getFont(context, selected ? R.font.museo_sans_rounded_700 : R.font.museo_sans_rounded_500);
            // The duration and price texts get both the checked state and the typeface; the
            // monthly price text gets only its checked state.
            getBinding().durationText.setChecked(selected);
            getBinding().durationText.setTypeface(typeface);
            getBinding().priceText.setChecked(selected);
            getBinding().priceText.setTypeface(typeface);
            getBinding().monthlyPriceText.setChecked(selected);
            View saveText = getBinding().saveText;
            Resources resources3 = view.getResources();
            resources3.getClass();
            // The savings label's elevation follows the same rule as the card's, using the header
            // dimensions.
            saveText.setElevation(arrayList.size() > 1 && selected ? resources3.getDimension(R.dimen.elevation_selected_card_header) : resources3.getDimension(R.dimen.elevation_card_header));
        }
    }
}
