/*
 * Fills one row from the item_meter_rate layout with a PaymentItemDetail.Rate. The row's binding
 * comes from an AppViewBinding delegate built from itemView and the ItemMeterRateBinding class,
 * and it is read through getValue with the property reference at delegatedProperties[0]. bindItem
 * writes an interval label and a rate label.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaza.android.R;
import com.welsaza.android.model.business.PaymentItemDetail;
import com.welsaza.android.util.AppViewBinding;
import com.welsaza.android.util.FormatUtils;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class RateItemViewHolder extends BaseViewHolder {
   public static final KProperty[] delegatedProperties;
   public final AppViewBinding binding = new AppViewBinding<>(() -> this.itemView, ItemMeterRateBinding.class);

   static {
      // Describes the binding property for the delegate; index 0 is the only entry and each
      // getValue call passes it.
      PropertyReference1Impl bindingProperty = new PropertyReference1Impl(RateItemViewHolder.class, "binding", "getBinding()Lcom/welsaza/android/databinding/ItemMeterRateBinding;",
            0);
      delegatedProperties = new KProperty[]{Reflection.property1(bindingProperty)};
   }

   public RateItemViewHolder(ViewGroup parent) {
      super(parent, R.layout.item_meter_rate);
   }

   @Override
   public final void bindItem(Object item) {
      // An item that is not a Rate throws ClassCastException; the getClass call throws for a null
      // item.
      PaymentItemDetail.Rate rate = (PaymentItemDetail.Rate)item;
      rate.getClass();
      ItemMeterRateBinding intervalBinding = (ItemMeterRateBinding)this.binding.getValue(this, delegatedProperties[0]);
      TextView intervalText = intervalBinding.intervalText;
      FormatUtils formatUtils = FormatUtils.INSTANCE;
      Context context = this.itemView.getContext();
      context.getClass();
      // The interval text comes from the rate's start and end, formatted with the row's own
      // context.
      intervalText.setText(formatUtils.compactInterval(context, rate.getStart(), rate.getEnd()));
      // Read through the delegate a second time rather than reusing intervalBinding.
      ItemMeterRateBinding rateBinding = (ItemMeterRateBinding)this.binding.getValue(this, delegatedProperties[0]);
      TextView rateText = rateBinding.rateText;
      String rateFmt;
      // A rate of exactly 0.0 shows the preformatted text as is; any other value puts that text
      // into the detail-rate string resource as its one format argument.
      if (rate.getRate() == 0.0F) {
         rateFmt = rate.getRateFmt();
      } else {
         Context rateContext = this.itemView.getContext();
         rateContext.getClass();
         rateFmt = rateContext.getString(R.string.payment_meter_price_detail_rate, rate.getRateFmt());
         rateFmt.getClass();
      }

      rateText.setText(rateFmt);
   }
}
